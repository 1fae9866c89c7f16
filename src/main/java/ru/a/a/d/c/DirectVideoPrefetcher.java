/*
 * Downloads one video segment at the quality chosen by selectQuality and wraps it in a realized
 * Player whose VideoControl draws directly on the application canvas. The filled holder is left in
 * result, which run() adds to the session queue, starting playback when the queue was empty. The
 * returned speed becomes averageSpeed for the next quality choice.
 */
package ru.a.a.d.c;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import ru.TVMIDlet;
import ru.a.a.d.VideoHttpClient;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.error.PlaybackException;

public class DirectVideoPrefetcher extends AbstractPrefetcher
{
    protected final float measureSpeed() throws PlaybackException
    {
        try
        {
            // The timer covers the preview image, the video download and realizing the player, so
            // each of these lowers the returned speed.
            long startLoadingTime = System.currentTimeMillis();

            // загружаем картинку
            Image image = fetchImage();

            // загружаем видео
            byte[] data = VideoHttpClient.downloadBytes(buildVideoUrl(), 0);
            Player p = Manager.createPlayer(new ByteArrayInputStream(data), "video/3gpp");
            p.addPlayerListener(session);

            result = new VideoPlayerHolder();

            // запускаем плеер на реализацию, даже если не получили изображение
            try
            {
                // Any exception from realizing or setting up the control is swallowed here, so the
                // segment is still queued, only without a videoControl.
                p.realize();

                // если получилось - получаем из плеера видео контрол и настраиваем его
                VideoControl control = (VideoControl) ((Controllable)p).getControl("VideoControl");
                if (control != null)
                {
                    control.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, TVMIDlet.getCanvas());
                    control.setDisplaySize(session.getDisplayWidth(), session.getDisplayHeight());
                    // Centres the video vertically in the space below the header and top panel.
                    // With header 20, top panel 30, remaining height 200 and display height 150, y
                    // = 20 + 30 + 25 = 75.
                    control.setDisplayLocation(0, (TVMIDlet.getCanvas().getHeader() != null
                        ? TVMIDlet.getCanvas().getHeader().getHeight() : 0) +
                        (TVMIDlet.getCanvas().getTopPanel() != null ? TVMIDlet.getCanvas().getTopPanel().getHeight() : 0) +
                        (TVMIDlet.getCanvas().getRemainingHeight() - session.getDisplayHeight()) / 2);

                    result.paused = false;
                    result.videoControl = control;
                }
            }
            catch (Exception ex)
            {
                result.paused = false;
            }

            result.player = p;
            result.image = image;
            result.title = playlist.title;
            result.url = playlist.hint;

            // If the channel closed while loading, the player is released here, and run() sees the
            // stopped session and does not queue result.
            if (session.isStopped())
            {
                result.videoControl = null;
                result.player.deallocate();
                result.player.close();
            }
            
            long finishLoadingTime = System.currentTimeMillis();
            
            // Takes the children value at bestIndex times 0.9, divided by (elapsed ms / 1024) *
            // 1000. For 102400 loaded in 2048 ms that is 92160 / 2000 = 46.08.
            return (((Integer) playlist.children.elementAt(bestIndex)).floatValue() *
                0.9F) /
                ((((float) (finishLoadingTime - startLoadingTime)) / 1024) * 1000);
        }
        catch (Exception ex)
        {
            throw new PlaybackException(ex.toString());
        }
    }
}
