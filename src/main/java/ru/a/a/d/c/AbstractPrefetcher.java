package ru.a.a.d.c;

import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.talrolor.tv.MidletHolder;
import ru.talrolor.config.DeviceProperties;
import ru.talrolor.core.MenuItem;
import ru.talrolor.core.StringPair;
import ru.a.a.d.VideoHttpClient;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.error.VideoException;
import ru.a.a.d.error.PlaybackException;
import ru.a.a.d.player.VideoPlayer;
import ru.a.a.image.ImageUtils;
import ru.a.a.storage.ExceptionReporter;
import ru.a.a.storage.LocalizedStrings;
import ru.tv.client.ui.dialog.page.ItemPage;
import ru.a.a.e.a.screens.ProgramScreen;

/**
 * Внимание! В любой непонятной ситуации = отменяем запрос!
 */
public abstract class AbstractPrefetcher extends Thread
{
    /**
     * Средняя скорость, -1 - ещё не измерялась
     */
    protected float averageSpeed = -1;

    /**
     * Номер выбранного качества (начиная с 1)
     */
    protected String quality;

    /**
     * Индекс выбранного качества в списке
     */
    protected int bestIndex = 0;

    /**
     * Информация о видео
     */
    protected MenuItem playlist;
    
    /**
     * Результаты загрузки видео
     */
    protected VideoPlayerHolder result;
    
    /**
     * Must be set through setSession before start(); run() dereferences it without a null check.
     */
    protected VideoPlayer session;
    
    /**
     * Subclasses are built reflectively by PrefetcherFactory, so they need a public no-argument
     * constructor.
     */
    protected AbstractPrefetcher()
    {
        super();
    }

    /**
     * Устанавливает сессию плеера.
     * @param value сессия плеера
     */
    public final void setSession(final VideoPlayer value)
    {
        session = value;
    }

    /**
     * Цикл предзагрузки видео.
     */
    public void run()
    {
        // если игрок еще жив - надо загрузить и запустить
        while (!session.isStopped())
        {


            // Each pass waits for room in the queue, fetches the setup list, picks a quality,
            // measures speed and queues result. Any Throwable stops the session and shows the
            // error page, and the outer loop then rechecks isStopped.
            try
            {
                // если в нашей очереди есть  ечего и она не закрыта - ждем пока поиграет хоть один
                while (session.getItems().size() >= VideoPlayer.getSessionFlag() && !session.isStopped())
                {
                    // спим по 500 мс и проверяем 
                    try
                    {
                        // спим 500 мс
                        Thread.sleep(500);
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }
                
                System.gc();
                
                // если канал закрыли - нет смысла грузить и можно выходить
                if (!session.isStopped())
                {
                    // получаем информацию о списке воспроизведения
                    try
                    {
                        // The timestamp makes every request URL distinct. session.frameCount is
                        // sent as channel_id.
                        String url = new StringBuffer().append(TVMIDlet.getAppState().streamControlUrl)
                            .append("?user_id=").append(TVMIDlet.getAppState().user.text).append("&user_key=")
                            .append(TVMIDlet.getAppState().user.url).append("&channel_id=")
                            .append(session.frameCount).append("&setup_type=").append("bcast")
                            .append("&lng_id=")
                            .append(TVMIDlet.getLanguageId()).append("&query_type=").append("setup")
                                .append("&client_type=").append("java")
                                .append("&timestamp=").append(System.currentTimeMillis()).toString();
                        // A quality name that is not a number throws NumberFormatException here,
                        // which the outer handler turns into a stopped session.
                        Integer.valueOf(TVMIDlet.getAppState().quality.name).intValue();
                        // загружаем контрольные данные
                        playlist = VideoHttpClient.fetchVideoInfo(url);
                    }
                    catch (VideoException ex)
                    {
                        throw new PlaybackException(ex.toString());
                    }
                    // A null playlist counts as a failure, so selectQuality never sees a null
                    // playlist.
                    if (playlist == null)
                    {
                        throw new PlaybackException();
                    }
                    if (playlist != null)
                    {
                        // From here the wait loop above pauses once two items are queued.
                        int actionPoint = playlist.action;

                        // настройка получена - меняем флаг сессии
                        VideoPlayer.setSessionFlag(2);
                    }
                    
                    // выбираем качество
                    selectQuality();
                }
                
                // измеряем скорость закачки
                float speed = 0;
                // speed stays 0 if the session stopped, and it is then never stored.
                if (!session.isStopped())
                {
                    // измеряем скорость трафика
                    speed = measureSpeed();
                }
                
                // если здесь канал всеже закрыли - то ничего не делаем (то есть - ничего не выбрасываем)
                if (!session.isStopped())
                {
                    // если очередь пустая
                    if (session.getItems().size() == 0)
                    {
                        // добавляем элемент и запускаем видео
                        session.getItems().addElement(result);

                        // запускаем воспроизведение
                        session.play();
                    }
                    else
                    {
                        // иначе просто кладем элемент в очередь
                        session.getItems().addElement(result);
                    }

                    // помечаем свежую скорость закачки - ее используем
                    averageSpeed = speed;
                }
            }
            catch (Throwable ex)
            {
                // если мы это все закрыли, не трогаем уже ничего, можно вылетать
                if (!session.isStopped())
                {
                    // если ошибка - надо закрыть сессию
                    session.stop();
                    // отправляем отчет об ошибке
                    new Thread(new ExceptionReporter(ex.toString())).start();
                    
                    // This line and the dialog below run only when this thread stopped the session
                    // itself.
                    ProgramScreen.show(MidletHolder.midlet);
                    
                    ItemPage action = new ItemPage(
                            new StringPair(LocalizedStrings.menuStrings[23],
                                LocalizedStrings.menuStrings[24]));
                        action.show();
                }
            }
        }
    }

    /**
     * Измеряет скорость
     * @return скорость загрузки
     */
    protected abstract float measureSpeed() throws PlaybackException;
    
    /**
     * Выбирает качество.
     */
    public void selectQuality()
    {
        // номер начинается с 1, а не с 0 как нам надо
        this.bestIndex = 0;
        // The lowest quality is the fallback when speed is still unmeasured (-1) or no entry is
        // fast enough.
        this.quality = "1";

        // выбираем из максимального качества
        int maxQuality = DeviceProperties.maxQuality;
        // The cap keeps elementAt inside the list when the device allows more qualities than the
        // server offers.
        if (maxQuality > playlist.children.size())
        {
            maxQuality = playlist.children.size();
        }

        // выбираем самое лучшее качество с учетом максимального качества и скорости загрузки
        if (averageSpeed != -1)
        {
        	// Scans from the best allowed quality downwards, and the first one that fits wins.
        	// With maxQuality of 0 or less, the loop never runs.
        	for (int i = maxQuality-1; i >= 0; i--) 
            {
                // For example, an entry of 262144 with action 2 needs 262144 / 2 / 1024 = 128, so
                // a speed of 130 selects it. An action of 0 gives Infinity or NaN, so no entry
                // matches.
                if (averageSpeed >= (((Integer) playlist.children.elementAt(i)).floatValue()) / playlist.action / 1024)
                {
                    this.bestIndex = i;
                    this.quality = i + 1 + "";
                    break;
                }
            }
        }
    }
    
    /**
     * Пытается загрузить картинку.
     */
    public final Image fetchImage()
    {
        // Returns null on any download or decoding failure. In full screen the picture is scaled
        // to the display size.
        Image image = null;
        try
        {
            // загружаем данные
            byte[] data = VideoHttpClient.downloadBytes(
                new StringBuffer().append(TVMIDlet.getAppState().streamControlUrl)
                    .append("?user_id=").append(TVMIDlet.getAppState().user.text).append("&user_key=")
                    .append(TVMIDlet.getAppState().user.url).append("&query_type=")
                    .append("getpic").append("&client_type=").append("java")
                    .append("&quality=").append(quality)
                    .append("&timestamp=").append(System.currentTimeMillis()).toString(), 0);
            // пытаемся получить картинку
            if (session.isFullScreen())
            {
                image = ImageUtils.scaleImage(Image.createImage(data, 0, data.length),
                	session.getDisplayWidth(), session.getDisplayHeight());
            }
            else
            {
                image = Image.createImage(data, 0, data.length);
            }
        }
        catch (Exception ex)
        {
        }
        return image;
    }
    
    /**
     * quality is null until selectQuality runs, and StringBuffer then appends the text "null".
     */
    public final String buildVideoUrl()
    {
        return new StringBuffer().append(TVMIDlet.getAppState().streamControlUrl).append("?user_id=")
            .append(TVMIDlet.getAppState().user.text).append("&user_key=").append(TVMIDlet.getAppState().user.url)
            .append("&query_type=").append("getvid")
            .append("&client_type=").append("java").append("&quality=")
            .append(quality).append("&timestamp=").append(System.currentTimeMillis()).toString();
    }
}
