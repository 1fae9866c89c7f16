/*
 * Plays queued videos in a canvas-wide area with 176:144 aspect and does not swap screens. play
 * waits until the shared queue holds a holder and shows its UTF-8-decoded title and a play action.
 * For an unpaused holder it sets up direct video at the left edge below the header and top panel.
 * It then starts playback and makes the holder current, and rethrows any failure as a
 * LoadException.
 */
package ru.a.a.d.player;

import javax.microedition.media.Controllable;
import javax.microedition.media.control.VideoControl;

import ru.TVMIDlet;
import ru.talrolor.tv.MidletHolder;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.PlayVideoAction;
import ru.ui.item.ItemBase;
import ru.ui.item.LabeledItem;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.error.LoadException;

public class ScaledVideoPlayer extends VideoPlayer {

    public ScaledVideoPlayer() {
        super();
        displayWidth = TVMIDlet.getCanvas().getWidth();
        // Integer aspect scaling: width 240 gives 240 × 144 / 176 = 196, and width 176 gives 144.
        displayHeight = displayWidth * 144 / 176;
        fullScreen = true;
    }

    public final void play() {
        try {
            // Ждем подготовки видео
            while (items.size() == 0 && !stopped) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            if (!stopped) {
                // Выбираем висящий первым
                VideoPlayerHolder holder;
                ((ItemBase) TVMIDlet.getCanvas().getBottomPanel()).title = new String(((holder = (VideoPlayerHolder) items
                        .firstElement()).title.getBytes("ISO-8859-1")), "UTF-8");
                ((LabeledItem) TVMIDlet.getCanvas().getContent())
                        .setHint(LocalizedStrings.menuStrings[87]);
                ((LabeledItem) TVMIDlet.getCanvas().getContent())
                        .setAction(new PlayVideoAction(MidletHolder.midlet,
                                SoftKeys.leftKey, holder.url));
                // Realize and layout run only for an unpaused holder; a paused one keeps its
                // earlier control.
                if (!holder.paused) {
                    holder.player.realize();
                    VideoControl video = null;
                    if ((video = (VideoControl) ((Controllable) holder.player)
                            .getControl("VideoControl")) != null) {
                        video.initDisplayMode(VideoControl.USE_DIRECT_VIDEO,
                                TVMIDlet.getCanvas());
                        video.setDisplaySize(displayWidth, displayHeight);
                        // y = header height + top panel height (each 0 when absent) + half the
                        // spare remaining height, e.g. 20 + 16 + (260 − 196) / 2 = 68.
                        video.setDisplayLocation(
                                0,
                                (TVMIDlet.getCanvas().getHeader() != null ? TVMIDlet
                                        .getCanvas().getHeader().getHeight()
                                        : 0)
                                        + (TVMIDlet.getCanvas()
                                                .getTopPanel() != null ? TVMIDlet
                                        .getCanvas().getTopPanel().getHeight() : 0)
                                        + (TVMIDlet.getCanvas()
                                                .getRemainingHeight() - displayHeight)
                                        / 2);
                        holder.videoControl = video;
                    }
                }
                // Throws when the holder never got a video control, which ends up as a
                // LoadException.
                holder.videoControl.setVisible(true);
                holder.player.prefetch();
                holder.player.start();
                TVMIDlet.setVideoPlayerHolder(holder);
            }
        } catch (Throwable e) {
            // Keeps only the failure's text.
            throw sneakyThrow(new LoadException(e.toString()));
        }
    }

    public final boolean swapScreen() {
        return false;
    }

    public final void onStart() {
    }

    public final void onEnd() {
    }

    // Бросает проверяемое исключение без объявления throws
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
