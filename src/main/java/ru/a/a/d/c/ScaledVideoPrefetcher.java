/*
 * Downloads a segment with no preview image, no realize step and no display setup. Its quality
 * choice also caps the children value at 317440. The returned speed becomes averageSpeed in run()
 * for the next choice.
 */
package ru.a.a.d.c;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import ru.talrolor.config.DeviceProperties;
import ru.a.a.d.VideoHttpClient;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.error.PlaybackException;

public class ScaledVideoPrefetcher extends AbstractPrefetcher
{
    /**
     * Выбирает качество с учетом скорости загрузки и размера фрагмента.
     */
    public final void selectQuality()
    {
        // номер начинается с 1, а не с 0 как нам надо
        bestIndex = 0;
        quality = "1";
        // выбираем из максимального качества
        int maxQuality = DeviceProperties.maxQuality;
        if (maxQuality > playlist.children.size())
        {
            maxQuality = playlist.children.size();
        }

        // выбираем самое лучшее качество с учетом максимального качества, скорости загрузки и размера фрагмента
        if (averageSpeed != -1)
        {
            for (int i = maxQuality - 1; i >= 0; i--)
            {
                // Walks from the highest allowed index down and takes the first quality that is
                // both fast enough and at most 317440. With children 100000, 200000, 400000,
                // action 1 and averageSpeed 500, index 2 needs 390.6 but exceeds the cap, so index
                // 1 (195.3) wins and quality becomes "2". If none fits, index 0 and "1" remain.
                if (averageSpeed >= (((Integer) playlist.children.elementAt(i)).floatValue()) / playlist.action / 1024
                        && ((Integer) playlist.children.elementAt(i)).intValue() <= 317440)
                {
                    bestIndex = i;
                    quality = i + 1 + "";
                    break;
                }
            }
        }
    }

    protected float measureSpeed() throws PlaybackException
    {
        try
        {
            // Timing covers only the download and player creation, so this speed tends to run
            // higher than in the prefetchers that also fetch an image and realize the player.
            long startLoadingTime = System.currentTimeMillis();
            byte[] data = VideoHttpClient.downloadBytes(buildVideoUrl(), 0);
            Player p = Manager.createPlayer(new ByteArrayInputStream(data), "video/3gpp");
            p.addPlayerListener(session);
            result = new VideoPlayerHolder();
            result.paused = false;
            result.player = p;
            result.image = null;
            result.title = playlist.title;
            result.url = playlist.hint;
            // A stopped session gets its player closed here, and run() then leaves the holder
            // unqueued.
            if (session.isStopped())
            {
                result.videoControl = null;
                result.player.deallocate();
                result.player.close();
            }
            long finishLoadingTime = System.currentTimeMillis();
            // For 51200 loaded in 1024 ms: 51200 * 0.9 = 46080, divided by (1024 / 1024) * 1000,
            // gives 46.08.
            float speed = (((Integer) playlist.children.elementAt(bestIndex)).floatValue() *
                    0.9F) /
                    ((((float) (finishLoadingTime - startLoadingTime)) / 1024) * 1000);
            return speed;
        }
        catch (Exception ex)
        {
            throw new PlaybackException(ex.toString());
        }
    }
}
