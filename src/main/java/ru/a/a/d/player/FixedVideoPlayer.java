/*
 * Plays queued videos in a fixed 240×196 area and does not swap screens. play waits until the
 * shared queue has a holder and shows the first holder's title and a play action. It then sets up
 * direct video below the canvas header and top panel, starts the player and records the holder as
 * current. Any failure is rethrown as a LoadException, and the base class calls play again after
 * each clip ends.
 */
package ru.a.a.d.player;

import com.nokia.mid.ui.DeviceControl;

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

public class FixedVideoPlayer extends VideoPlayer {

    public FixedVideoPlayer() {
        super();
        // The size is fixed and does not follow the canvas width.
        this.displayHeight = 196;
        this.displayWidth = 240;
        this.fullScreen = true;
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
            ((ItemBase) TVMIDlet.getCanvas().getBottomPanel()).title = (holder = (VideoPlayerHolder) items
                    .firstElement()).title;
            ((LabeledItem) TVMIDlet.getCanvas().getContent())
                    .setHint(LocalizedStrings.menuStrings[87]);
            ((LabeledItem) TVMIDlet.getCanvas().getContent())
                    .setAction(new PlayVideoAction(MidletHolder.midlet,
                            SoftKeys.leftKey, holder.url));
            // A paused holder skips realize and display setup and reuses the video control it
            // already carries.
            if (!holder.paused) {
                holder.player.realize();
                // Logs free heap in kilobytes to standard output.
                System.out.print(new StringBuffer().append(" ").append(
                        Runtime.getRuntime().freeMemory() / 1024).toString());
                VideoControl video = null;
                if ((video = (VideoControl) ((Controllable) holder.player)
                        .getControl("VideoControl")) != null) {
                    video.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, TVMIDlet.getCanvas());
                    video.setDisplaySize(displayWidth, displayHeight);
                    // x is 0; y stacks the header and top panel heights (0 when absent) and
                    // centres the area in the rest, e.g. 20 + 16 + (260 − 196) / 2 = 68.
                    video.setDisplayLocation(
                            0,
                            (TVMIDlet.getCanvas()
                                    .getHeader() != null ? TVMIDlet.getCanvas()
                                    .getHeader().getHeight() : 0)
                                    + (TVMIDlet.getCanvas()              //Берем высоту верхней полосы 
                                            .getTopPanel() != null ? TVMIDlet.getCanvas().getTopPanel().getHeight() : 0)
                                    + (TVMIDlet.getCanvas()
                                            .getRemainingHeight() - displayHeight) / 2);
                    holder.videoControl = video;
                }
            }
            // Needs holder.videoControl to be set, either above or on an earlier call; otherwise
            // this throws and becomes a LoadException.
            holder.videoControl.setVisible(true);

            holder.player.prefetch();
            holder.player.start();

            TVMIDlet.setVideoPlayerHolder(holder);
            TVMIDlet.getCanvas().refresh();
            // Nokia UI call that sets the display backlight (light 0) to full level while video
            // plays.
            DeviceControl.setLights(0, 100);
        }
        } catch (Throwable e) {
            // Wraps any Throwable and keeps only its text.
            throw sneakyThrow(new LoadException(e.toString()));
        }
    }

    public final boolean swapScreen() {
        return false;
    }

    public final void onEnd() {
        
    }

    public final void onStart() {

    }

    // Бросает проверяемое исключение без объявления throws
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
