/*
 * Loads application settings from the setup endpoint and copies them into the shared application
 * state, then starts a folders task. The base constructor calls buildUrl and appends the common
 * query parameters; the base run downloads the body and calls parse. When parse returns a Label,
 * run shows an error page; otherwise it calls apply. Catalog is used only as a container here: its
 * fields hold settings values that apply copies into the application state.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.DateParts;
import ru.talrolor.core.model.Catalog;
import ru.talrolor.core.model.Quality;
import ru.talrolor.core.model.KeyValue;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Options;
import ru.talrolor.core.model.Period;
import ru.a.a.storage.RecordStores;

public final class SetupRequest extends HttpRequest {

	/**
	 * The base constructor calls buildUrl before this constructor's body runs, so buildUrl may
	 * rely only on its params argument.
	 */
	public SetupRequest(Hashtable params, TVMIDlet midlet, int type) {
		super(midlet, params, type);
	}

	/**
	 * Метод парсит ответ в объект Catalog
	 */
	protected final Object parse(byte[] source) throws UnsupportedEncodingException {
		int i = 0;
		// декодируем
		String resXML = new String(source, "UTF-8");

		Catalog cat = null;

		JsonNode json = new JsonParser().parse(resXML);

		// Index 1 picks the first child of a given name; the loops below count from 1 to enumerate
		// repeated children.
		int[] content = new int[] { 1 };

		JsonNode n;
		// The error id goes into text and the message into color; the base run parses text as an
		// integer and treats codes 1501 and 1701 separately.
		if ((n = json.child("error", content)) != null) {
			Label err = new Label();

			err.text = (String) n.attributes.get("id");
			err.color = n.text();

			return err;
		}

		JsonNode parent;
		// заполняем настройки
		if ((parent = json.child("settings", content)) != null) {
			// With neither an error node nor a settings node, parse returns null.
			cat = new Catalog();

			if ((n = parent.child("time", content)) != null) {
				// The time gap is kept in title, and apply copies it to timeOffset.
				cat.title = (String) n.attributes.get("gap");
			}

			if ((n = parent.child("control", content)) != null) {
				cat.description = (String) n.attributes.get("link");
			}

			if ((n = parent.child("shortnumbers", content)) != null) {
				JsonNode m = new JsonNode();
				// Concatenating with "" turns a missing attribute into the string "null" rather
				// than null.
				cat.category = "" + (String) n.attributes.get("message");

				i = 1;
				// Because m starts non-null, the loop probes at least once; with two shortnumber
				// children, indices 1 and 2 succeed and index 3 returns null, which ends the loop.
				while (m != null) {
					if ((m = n.child("shortnumber", new int[] { i++ })) != null) {
						Period per = new Period();
						per.start = (String) m.attributes.get("credit");
						per.date = (String) m.attributes.get("number");
						per.end = (String) m.attributes.get("price");
						per.label = (String) m.attributes.get("prefix");

						cat.movies.addElement(per);
					}
				}
			}

			if ((n = parent.child("qualities", content)) != null) {
				JsonNode m = new JsonNode();

				i = 1;
				while (m != null) {
					if ((m = n.child("quality", new int[] { i++ })) != null) {
						// The quality id goes into name; apply later parses it as an integer.
						Quality q = new Quality();
						q.name = (String) m.attributes.get("id");
						q.description = (String) m.attributes.get("name");
						q.version = (String) m.attributes.get("spd_req");

						cat.series.addElement(q);
					}
				}
			}

			if ((n = parent.child("paypal", content)) != null) {
				JsonNode m = new JsonNode();
				cat.imageUrl = "" + (String) n.attributes.get("message");

				i = 1;
				while (m != null) {
					if ((m = n.child("payment", new int[] { i++ })) != null) {
						Options opt = new Options();
						opt.url = (String) m.attributes.get("price");
						opt.format = (String) m.attributes.get("credit");
						opt.quality = (String) m.attributes.get("link");

						cat.genres.addElement(opt);
					}
				}
			}

			if ((n = parent.child("bango", content)) != null) {
				JsonNode m = new JsonNode();

				cat.sortOrder = "" + (String) n.attributes.get("message");

				i = 1;
				while (m != null) {
					// Bango entries are also read from children named payment, but under the bango
					// node.
					if ((m = n.child("payment", new int[] { i++ })) != null) {
						KeyValue opt = new KeyValue();
						opt.key = (String) m.attributes.get("price");
						opt.value = (String) m.attributes.get("link");

						cat.banners.addElement(opt);
					}
				}
			}

		}
		return cat;
	}

	/**
	 * Метод формирует адрес запроса
	 */
	protected final void buildUrl(Hashtable params) {
		Object lng_id = params.get("lng_id");
		Object zone_id = params.get("zone_id");
		Object provider_id = params.get("provider_id");
		Object agregator_id = params.get("agregator_id");
		Object country_code = params.get("country_code");

		// The device's current local date and time are sent as separate y, m, d, hour, min and sec
		// parameters.
		DateParts date = DateParts.fromDate(Calendar.getInstance().getTime());

		// Only these three keys decide the URL form, so a missing zone_id or agregator_id is sent
		// as the text "null".
		if (country_code == null || lng_id == null || provider_id == null) {
			// The bare URL ends in "?", so the common parameters added by the base constructor
			// start the query as "?&client=java".
			url = "http://mobapi.tvservice.example/setup.php?";
		} else {
			url = ("http://mobapi.tvservice.example/setup.php?" + "provider_id="
					+ provider_id + "&lng_id=" + lng_id + "&zone_id=" + zone_id
					+ "&country_code=" + country_code + "&agregator_id="
					+ agregator_id + "&y=" + date.year + "&m=" + date.month + "&d="
					+ date.day + "&hour=" + date.hour + "&min=" + date.minute + "&sec="
					+ date.second).toString();
		}
	}

	@Override
	protected final void apply(int type) {
		Catalog cat = (Catalog) result;

		TVMIDlet.getAppState().timeOffset = cat.title;
		TVMIDlet.getAppState().shortNumbers = cat.movies;
		TVMIDlet.getAppState().paypalPayments = cat.genres;
		TVMIDlet.getAppState().bangoPayments = cat.banners;

		TVMIDlet.getAppState().streamControlUrl = cat.description;
		TVMIDlet.getAppState().shortNumbersMessage = cat.category;
		TVMIDlet.getAppState().paypalMessage = cat.imageUrl;
		TVMIDlet.getAppState().bangoMessage = cat.sortOrder;

		// Example: if the stored quality id is 3 and the last listed id is 2, then 3 > 2, so the
		// first listed quality replaces it and is saved. A stored id of 1 is kept. A non-numeric
		// id throws, and run catches the exception.
		if (cat.series != null && cat.series.isEmpty() == false) {
			Quality q = (Quality) cat.series.firstElement();

			Quality notice = TVMIDlet.getAppState().quality;
			if (notice == null) {
				TVMIDlet.getAppState().quality = q;
				RecordStores.saveQuality(q);
			} else if (Integer.parseInt(TVMIDlet.getAppState().quality.name) > Integer
					.parseInt(((Quality) cat.series.lastElement()).name)) {
				TVMIDlet.getAppState().quality = q;
				RecordStores.saveQuality(q);
			}
		}

		Hashtable params = new Hashtable();
		params.put("lng_id", TVMIDlet.getLanguageId());
		// The follow-up folders request gets only the language id and reuses this request's type.
		FoldersTask folders = new FoldersTask(params, midlet, type);

		new Thread(folders).start();
	}
}
