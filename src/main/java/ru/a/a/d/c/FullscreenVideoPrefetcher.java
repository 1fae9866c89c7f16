/*
 * Downloads one video segment at the selected quality, prepares its preview image for the current
 * screen mode and only realizes the player, with no VideoControl set up. The raw downloaded bytes
 * are kept in result.data. The returned speed is stored by run() as averageSpeed and drives the
 * next selectQuality call.
 */
package ru.a.a.d.c;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import ru.TVMIDlet;
import ru.a.a.d.VideoHttpClient;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.error.PlaybackException;
import ru.a.a.image.ImageUtils;

public class FullscreenVideoPrefetcher extends AbstractPrefetcher
{
    protected final float measureSpeed() throws PlaybackException
    {
        try
        {
            // ставим счетчик на замер скорости
            long startLoadingTime = System.currentTimeMillis();

            // загружаем картинку
            Image image = fetchImage();

            // загружаем видео
            byte[] data = VideoHttpClient.downloadBytes(buildVideoUrl(), 0);
            Player p = Manager.createPlayer(new ByteArrayInputStream(data), "video/3gpp");
            p.addPlayerListener(session);

            result = new VideoPlayerHolder();

            result.data = data;

            // готовим картинку под режим экрана
            if (session.isFullScreen())
            {
                if (image != null)
                {
                    // In fullscreen the preview is turned 90 degrees before being scaled to the
                    // whole canvas. loaded becomes true in this mode even when no image arrived.
                    Image temp = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(),
                        Sprite.TRANS_ROT90);
                    image = temp;
                    result.image = ImageUtils.scaleImage(image,
                        TVMIDlet.getCanvas().getWidth(), TVMIDlet.getCanvas().getHeight());
                }

                result.loaded = true;
            }
            else
            {
                if (image != null)
                {
                    // In windowed mode the preview is scaled to the display size, and loaded stays
                    // false.
                    result.image = ImageUtils.scaleImage(image,
                        session.getDisplayWidth(), session.getDisplayHeight());
                }
                result.loaded = false;
            }

            // Only MediaException is caught, so paused ends up true exactly when realize succeeds.
            // Any other exception reaches the outer catch and becomes a PlaybackException.
            try
            {
                p.realize();

                result.paused = true;
            }
            catch (MediaException ex)
            {
                result.paused = false;
            }

            result.player = p;
            result.title = playlist.title;
            result.url = playlist.hint;

            // When the session stopped during loading, both the player and the downloaded bytes
            // are dropped so the holder keeps no memory, and run() then skips queuing it.
            if (session.isStopped())
            {
                result.videoControl = null;
                result.player.deallocate();
                result.player.close();
                result.player = null;
                result.data = null;
            }
            
            long finishLoadingTime = System.currentTimeMillis();
            
            // For a children value of 204800 loaded in 4096 ms: 204800 * 0.9 = 184320, divided by
            // (4096 / 1024) * 1000 = 4000, gives 46.08.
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
