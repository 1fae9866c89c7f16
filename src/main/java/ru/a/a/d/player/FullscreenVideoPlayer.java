/*
 * Plays queued videos either in a windowed area or full screen, and can switch between the two
 * while a clip plays. play waits for the shared queue and takes its first holder, showing its
 * title and a play action. It lays the video out for the current mode, rotates and rescales the
 * holder's image for that mode, starts playback and makes the holder current. swapScreen flips the
 * mode and, when enough of the clip remains, rebuilds the player from the holder's buffered bytes
 * at the same media time, because a VideoControl's display mode can be initialised only once. The
 * player starts in windowed mode.
 */
package ru.a.a.d.player;

import com.nokia.mid.ui.DeviceControl;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import ru.TVMIDlet;
import ru.talrolor.tv.MidletHolder;
import ru.a.a.image.ImageUtils;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.PlayVideoAction;
import ru.ui.item.ItemBase;
import ru.ui.item.LabeledItem;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.error.LoadException;

public class FullscreenVideoPlayer extends VideoPlayer {

    /**
     * Guards swapScreen against re-entry; it is false only while a swap is in progress.
     */
    private boolean toggling = true;

    /**
     * Least playback left, in milliseconds, for swapScreen to rebuild the player.
     */
    private static long minRemainingMillis = 2000;

    public FullscreenVideoPlayer() {
        super();
        this.displayWidth = TVMIDlet.getCanvas().getWidth();
        // Keeps the 176:144 aspect; integer division truncates, e.g. width 240 gives 240 × 144 /
        // 176 = 196.
        this.displayHeight = displayWidth * 144 / 176;
        this.fullScreen = false;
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
                final VideoPlayerHolder holder = (VideoPlayerHolder) items
                        .firstElement();
                ((ItemBase) TVMIDlet.getCanvas().getBottomPanel()).title = new String(holder.title.getBytes("ISO-8859-1"), "UTF-8");
                ((LabeledItem) TVMIDlet.getCanvas().getContent()).setHint(LocalizedStrings.menuStrings[87]);
                ((LabeledItem) TVMIDlet.getCanvas().getContent()).setAction(new PlayVideoAction(MidletHolder.midlet, SoftKeys.leftKey, holder.url));
                // Realizing is skipped for a paused holder; the layout below runs either way.
                if (!holder.paused) {
                    holder.player.realize();
                }
                VideoControl video = null;
                if ((video = (VideoControl) ((Controllable)holder.player)
                        .getControl("VideoControl")) != null) {
                    holder.videoControl = video;
                    // Full screen hides the header, content and bottom panel and covers the whole
                    // canvas from (0, 0); the windowed branch re-enables them and centres the
                    // area.
                    if (fullScreen) {
                        TVMIDlet.getCanvas().getHeader()
                                .setEnabled(false);
                        TVMIDlet.getCanvas().getContent().setEnabled(
                                false);
                        TVMIDlet.getCanvas().getBottomPanel()
                                .setEnabled(false);
                        holder.videoControl.initDisplayMode(
                                81,
                                TVMIDlet.getCanvas());
                        holder.videoControl.setDisplaySize(
                                TVMIDlet.getCanvas().getWidth(), TVMIDlet.getCanvas()
                                        .getHeight());
                        holder.videoControl.setDisplayLocation(0, 0);
                    } else {
                        TVMIDlet.getCanvas().getHeader()
                                .setEnabled(true);
                        TVMIDlet.getCanvas().getContent().setEnabled(
                                true);
                        TVMIDlet.getCanvas().getBottomPanel()
                                .setEnabled(true);
                        video.initDisplayMode(VideoControl.USE_DIRECT_VIDEO,
                                TVMIDlet.getCanvas());
                        video.setDisplaySize(displayWidth, displayHeight);
                        // x centres the area horizontally and is 0 when it spans the canvas width;
                        // y stacks the header and top panel heights (0 when absent) and centres in
                        // the remaining height, e.g. 20 + 16 + (260 − 196) / 2 = 68.
                        video.setDisplayLocation(
                                (TVMIDlet.getCanvas().getWidth() - displayWidth)
                                        / 2,
                                (TVMIDlet.getCanvas().getHeader() != null ? TVMIDlet
                                        .getCanvas().getHeader().getHeight()
                                        : 0)
                                        + (TVMIDlet.getCanvas()
                                                .getTopPanel() != null ? TVMIDlet
                                        .getCanvas().getTopPanel().getHeight() : 0)
                                        + (TVMIDlet.getCanvas()
                                                .getRemainingHeight() - displayHeight)
                                        / 2);
                    }
                }
                /* Скейлим изображение */
                if (holder.image != null) {
                    // In full screen, an image whose holder is not marked loaded is turned by
                    // TRANS_ROT90 and scaled to the whole canvas. In windowed mode, a loaded one
                    // is turned back by TRANS_ROT270 and scaled to the display area. Other cases
                    // keep the image as it is.
                    if (fullScreen && !holder.loaded) {
                        holder.image = ImageUtils.scaleImage(Image
                                .createImage(holder.image, 0, 0,
                                        holder.image.getWidth(),
                                        holder.image.getHeight(),
                                        Sprite.TRANS_ROT90), TVMIDlet.getCanvas()
                                .getWidth(), TVMIDlet.getCanvas().getHeight());

                    }
                    if (!fullScreen && holder.loaded) {
                        holder.image = ImageUtils.scaleImage(Image
                                .createImage(holder.image, 0, 0,
                                        holder.image.getWidth(),
                                        holder.image.getHeight(),
                                        Sprite.TRANS_ROT270), displayWidth,
                                displayHeight);

                    }
                }
                // Throws if the holder never got a video control; the outer catch turns that into
                // a LoadException.
                holder.videoControl.setVisible(true);
                holder.player.prefetch();
                    // A failing first start is retried once; a second failure reaches the outer
                    // catch.
                    try {
                        holder.player.start();
                    } catch (Exception e) {
                        holder.player.start();
                    }
                // Drops the player, buffered data and control of the previously current holder
                // before this one replaces it.
                if (TVMIDlet.getVideoPlayerHolder() != null) {
                    TVMIDlet.getVideoPlayerHolder().player = null;
                    TVMIDlet.getVideoPlayerHolder().data = null;
                    TVMIDlet.getVideoPlayerHolder().videoControl = null;
                }
                TVMIDlet.setVideoPlayerHolder(holder);
                // Sets the backlight (light 0) to full level through the Nokia UI API.
                DeviceControl.setLights(0, 100);
            }
        } catch (Throwable e) {
            throw sneakyThrow(new LoadException(e.toString()));
        }
    }

    public final boolean swapScreen() {
        // While a swap runs, a nested call skips the work and only reports the mode; toggling is
        // reset to true at the end either way.
        if (toggling) {
            // Frees memory before a second player is created next to the current one.
            System.gc();
            toggling = false;
            // The mode flips here, before any check, so it stays flipped even when the rebuild
            // below is skipped or fails.
            fullScreen = !fullScreen;
            Player transPlayer = null;
            VideoControl transVideoControl = null;
            Image transImage = null;
            try {
                // Duration and media time are in microseconds, so 2000 ms × 1000 = 2,000,000 µs,
                // and the rebuild runs only when more than two seconds remain.
                if (TVMIDlet.getVideoPlayerHolder() != null && !stopped
                        && (TVMIDlet.getVideoPlayerHolder().player.getDuration()
                        - TVMIDlet.getVideoPlayerHolder().player.getMediaTime() > minRemainingMillis * 1000)) {
                    // The new player is built from the held bytes as 3GPP, and this listener
                    // receives its end-of-media event.
                    transPlayer = Manager.createPlayer(new ByteArrayInputStream(
                            TVMIDlet.getVideoPlayerHolder().data), "video/3gpp");
                    transPlayer.addPlayerListener(this);
                    transPlayer.realize();
                    transVideoControl = (VideoControl) ((Controllable) transPlayer)
                            .getControl("VideoControl");
                    if (fullScreen) {
                        TVMIDlet.getCanvas().getHeader()
                                .setEnabled(false);
                        TVMIDlet.getCanvas().getContent().setEnabled(
                                false);
                        TVMIDlet.getCanvas().getBottomPanel()
                                .setEnabled(false);
                        // Applies the same full-screen layout and rotation as play, to the new
                        // player.
                        transVideoControl.initDisplayMode(
                                81,
                                TVMIDlet.getCanvas());
                        transVideoControl.setDisplaySize(TVMIDlet.getCanvas()
                                .getWidth(), TVMIDlet.getCanvas().getHeight());
                        transVideoControl.setDisplayLocation(0, 0);
                        if (TVMIDlet.getVideoPlayerHolder().image != null) {
                            transImage = ImageUtils.scaleImage(Image
                                    .createImage(TVMIDlet.getVideoPlayerHolder().image, 0, 0,
                                            TVMIDlet.getVideoPlayerHolder().image.getWidth(),
                                            TVMIDlet.getVideoPlayerHolder().image.getHeight(),
                                            Sprite.TRANS_ROT90), TVMIDlet
                                    .getCanvas().getWidth(), TVMIDlet
                                    .getCanvas().getHeight());
                        }
                    } else {
                        // Applies the same windowed layout and rotation as play.
                        TVMIDlet.getCanvas().getHeader()
                                .setEnabled(true);
                        TVMIDlet.getCanvas().getContent().setEnabled(
                                true);
                        TVMIDlet.getCanvas().getBottomPanel()
                                .setEnabled(true);
                        transVideoControl.initDisplayMode(
                                VideoControl.USE_DIRECT_VIDEO,
                                TVMIDlet.getCanvas());
                        transVideoControl.setDisplaySize(displayWidth,
                                displayHeight);
                        transVideoControl.setDisplayLocation(
                                (TVMIDlet.getCanvas().getWidth() - displayWidth) / 2,
                                (TVMIDlet.getCanvas().getHeader() != null ? TVMIDlet
                                        .getCanvas().getHeader().getHeight()
                                        : 0)
                                        + (TVMIDlet.getCanvas()
                                                .getTopPanel() != null ? TVMIDlet
                                        .getCanvas().getTopPanel().getHeight()
                                        : 0)
                                        + (TVMIDlet.getCanvas()
                                                .getRemainingHeight() - displayHeight) / 2);
                        if (TVMIDlet.getVideoPlayerHolder().image != null) {
                            transImage = ImageUtils.scaleImage(Image
                                    .createImage(TVMIDlet.getVideoPlayerHolder().image, 0, 0,
                                            TVMIDlet.getVideoPlayerHolder().image.getWidth(),
                                            TVMIDlet.getVideoPlayerHolder().image.getHeight(),
                                            Sprite.TRANS_ROT270), displayWidth,
                                    displayHeight);
                        }
                    }
                    // Media time is read from the old player before that player is closed, so
                    // playback resumes where it was.
                    transPlayer
                            .setMediaTime(TVMIDlet.getVideoPlayerHolder().player.getMediaTime());
                    // The old player is released and closed, then the holder takes the new player,
                    // control and image; the image becomes null when there was none.
                    TVMIDlet.getVideoPlayerHolder().player.deallocate();
                    TVMIDlet.getVideoPlayerHolder().player.close();
                    TVMIDlet.getVideoPlayerHolder().player = null;
                    TVMIDlet.getVideoPlayerHolder().videoControl = null;
                    TVMIDlet.getVideoPlayerHolder().player = transPlayer;
                    TVMIDlet.getVideoPlayerHolder().videoControl = transVideoControl;
                    TVMIDlet.getVideoPlayerHolder().image = transImage;
                    // The video is shown, prefetched and started only after the holder refers to
                    // the new player.
                    transVideoControl.setVisible(true);
                    transPlayer.prefetch();
                    transPlayer.start();
                }
            } catch (Exception e) {
            }
        }
        // Reached after a swap, a skipped swap or a swallowed failure; the result is the mode
        // after the flip, or the unchanged mode when a nested call skipped it.
        toggling = true;

        return fullScreen;
    }

    /**
     * This player does no extra work at session start or at clip end.
     */
    public final void onStart() {
    }

    public final void onEnd() {
    }

    // Бросает проверяемое исключение без объявления throws
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the given exception is thrown as it is, and the
        // caller's throw statement is never reached.
        throw (T) thrown;
    }
}
