package ru.a.a.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import com.json.parser.JsonNode;

import ru.TVMIDlet;
import ru.talrolor.config.DeviceProperties;
import ru.talrolor.core.StringPair;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Link;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.ShowAccountAction;
import ru.tv.client.ui.dialog.page.FormPage;
import ru.tv.client.ui.dialog.page.ItemPage;

/**
 * Вспомогательный класс для построения HTTP запросов к API
 */
public abstract class HttpRequest extends Thread {
	protected TVMIDlet midlet;
	protected String url;
	protected int type;
	private boolean done = false;
	private HttpConnection connection;
	private Hashtable params;

	protected Object result;

	/**
	 * Runs buildUrl before the shared parameters are appended. Each subclass's buildUrl must
	 * therefore leave url ending in a query (at least "?"), because every shared parameter starts
	 * with "&".
	 */
	public HttpRequest(TVMIDlet midlet, Hashtable params, int type) {
		this.params = params;
		this.type = type;
		this.midlet = midlet;

		this.buildUrl(params);
		
		String settingUserMedia = "-1";
		String settingGatewayId = "-1";
		
		// Without a signed-in user, both user_id and key are sent as -1. Otherwise user.text
		// becomes user_id and user.url becomes key.
		Link suser = TVMIDlet.getAppState().user;
		if (suser != null) {
			settingUserMedia = suser.text;			
		}
		if (suser != null) {
			settingGatewayId = suser.url;
		}
		
		// добавляем общие параметры запроса
		StringBuffer sb = new StringBuffer(url);
		
		sb.append("&client=java");
		sb.append("&affiliate_id=").append(DeviceProperties.affiliateId);
		sb.append("&codepage=utf8");
		sb.append("&user_id=").append(settingUserMedia);
		sb.append("&key=").append(settingGatewayId);
		sb.append("&distr_number=").append(DeviceProperties.distName);
		url = sb.toString();
	}

	/**
	 * Метод выполняет запрос к удалённому серверу (в отдельном потоке)
	 * После чего парсит ответ и применяет его
	 */
	public void run() {
		// скачиваем содержимое по указанному url
		byte[] source = null;

		// обрабатываем результат
		// вырезаем элементы и отдаём их в парсилку, которая возвращает нам
		// конкретный объект для отображения в форме
		try {
			source = download();
			this.result = this.parse(source);
			
			// если возвращена ошибка
			if (this.result instanceof Label) {
				Label error = (Label) this.result;
				
				// коды 1501 и 1701 обрабатываются отдельно
				int code = 0;
				// The error Label carries the numeric code in text and the server message in
				// color. A non-numeric code throws here and ends in the generic error page below.
				if ((code = Integer.parseInt(error.text)) == 1501 || code == 1701) {
					FormPage page = new FormPage(new StringPair(LocalizedStrings.menuStrings[44], error.color));
					
					// Only codes 1501 and 1701 reach this branch; they map to 19 and 0 for the
					// account action.
					int rate = 4;
					if (code == 1501) {
						rate = 19;
					}
					if (code == 1701) {
						rate = 0;
					}
					
					page.setFooter(LocalizedStrings.menuStrings[22]);
					page.setHint(LocalizedStrings.menuStrings[21]);
					page.setAction(new ShowAccountAction(midlet, ""+rate, SoftKeys.leftKey));
					page.show();
				} else {
					new ItemPage(new StringPair(LocalizedStrings.menuStrings[23], error.color)).show();	
				}				
			} else {
				this.apply(type);
			}
			
		} catch (Exception e) {
			String error = new StringBuffer().append("Request error occured - ").append(e).toString();
			String message = new StringBuffer().append("Method - Request.run(), uri - ").append(url).append(" ").append(e).toString();
			ItemPage page = new ItemPage(new StringPair(LocalizedStrings.menuStrings[23],
					LocalizedStrings.menuStrings[24]));
			page.show();
			
		} finally {
			if (connection != null) {
	            try {
	                connection.close();
	            } catch (IOException e) {}
	        }
		}
		
	}

	/**
	 * Метод скачивает ответ сервера по адресу url
	 * 
	 * @return содержимое ответа
	 */
	private byte[] download() throws Exception {
		
		InputStream is = null;
		int code = 0;

		try {
			// открываем соединение
			connection = (HttpConnection) Connector.open(url);

			// ждём
			Thread.yield();

			// пытаемся считать код ответа
			if ((code = connection.getResponseCode()) != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP response code: " + code);
			}

			// следующий xml_size
			int rsize = Integer.valueOf(connection.getHeaderField("xml_size"));

			// открываем поток и считываем данные
			is = ((InputConnection) connection).openInputStream();

			
			
			int read = 0, red = 0;
			byte[] data = new byte[rsize];

			// считываем размер, указанный в заголовке ответа или до тех пор,
			// пока не встретим конец файла
			while (red != rsize && read != -1) {
				// Вычитываем данные в data
				read = is.read(data, red, rsize - red);
				red += read;
			}

			// возвращаем бинарный файл
			return data;

		} catch (Exception e) {
			throw e;

		} finally {
			// закрываем поток
			if (is != null) {
				try {
					is.close();
				} catch (Exception exception) {
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception exception) {
				}
			}
		}

	}

	/**
	 * Ошибка из ответа сервера или null
	 */
	protected static Label parseError(JsonNode root) {
		// Only the first error node is read. Its id attribute becomes the Label text and its body
		// becomes the Label color.
		JsonNode node = root.child("error", new int[] { 1 });
		if (node == null) {
			return null;
		}
		Label error = new Label();
		error.text = (String) node.attributes.get("id");
		error.color = node.text();
		return error;
	}

	/**
	 * A Label result means a server error, and apply is then skipped.
	 */
	protected abstract Object parse(byte[] xmlSource) throws UnsupportedEncodingException;
	protected abstract void buildUrl(Hashtable params);
	protected abstract void apply(int type);
	
	protected final Hashtable getParams() {
		return params;
	}
}
