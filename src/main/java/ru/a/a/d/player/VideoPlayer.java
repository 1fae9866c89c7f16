/*
 * Base for the players: shares a queue of holders with a prefetcher and plays them in order. run
 * creates a prefetcher for the device vendor, binds it to this session, calls onStart and starts
 * it, and each subclass's play takes the queue's first holder. At end of media the finished player
 * is closed, the first holder removed and play called for the next one; when the queue is empty
 * the current holder is cleared instead. stop marks the session stopped, which ends play's wait
 * loops, and releases every queued player.
 */
package ru.a.a.d.player;

import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import ru.TVMIDlet;
import ru.talrolor.tv.MidletHolder;
import ru.talrolor.config.DeviceProperties;
import ru.talrolor.core.StringPair;
import ru.a.a.storage.ExceptionReporter;
import ru.a.a.storage.LocalizedStrings;
import ru.tv.client.ui.dialog.page.ItemPage;
import ru.a.a.e.a.screens.ProgramScreen;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.c.AbstractPrefetcher;
import ru.a.a.d.error.LoadException;
import ru.a.a.d.c.PrefetcherFactory;

public abstract class VideoPlayer implements Runnable, PlayerListener {

    public int frameCount;
    /**
     * Queue of VideoPlayerHolder entries; getItems hands out this same Vector, and its head is the
     * clip playing or about to play.
     */
    protected Vector items;
    protected boolean stopped = false;
    protected boolean fullScreen = true;
    protected int displayHeight;
    protected int displayWidth;
    private AbstractPrefetcher handler;
    /**
     * Static, so all players share it; each constructor resets it to 2.
     */
    private static int sessionFlag;

    protected VideoPlayer() {
        this.items = new Vector();
        VideoPlayer.sessionFlag = 2;
    }

    public void run() {
        if (!stopped) {
            handler = PrefetcherFactory.getInstance()
                    .createPrefetcher(String.valueOf(DeviceProperties.deviceVendorId));

            handler.setSession(this);
            onStart();
            // stop() may run during onStart, and this check keeps a stopped session from starting
            // the prefetcher.
            if (!stopped) {
                handler.start();
            }
        }
    }

    public void playerUpdate(Player player, String event, Object eventData) {
        // Identity comparison against the constant; only end of media is handled.
        if (event == PlayerListener.END_OF_MEDIA) {
            onEnd();
            player.close();

            if (!stopped) {
                try {
                    //Удаляем первый элемент

                    if (player != null) {
                        // Removes the finished clip, which play took from the head of the queue.
                        items.removeElementAt(0);
                    }
                    if (items.size() != 0) {
                        play();
                        System.gc();
                    } else {
                        // Queue exhausted: there is no current holder, and the canvas is redrawn.
                        TVMIDlet.setVideoPlayerHolder(null);
                        TVMIDlet.getCanvas().refresh();
                    }
                } catch (Throwable e) {
                    //Показываем ошибку, если плеер не остановлен
                    if (!stopped) {
                        // A failed next play stops the session, reports the error on its own
                        // thread, and returns to the program screen with a message page.
                        stop();
                        new Thread(new ExceptionReporter(e.toString())).start();
                        
                        ProgramScreen.show(MidletHolder.midlet);
                        
                        ItemPage blogPage = new ItemPage(
                            new StringPair(LocalizedStrings.menuStrings[23],
                            LocalizedStrings.menuStrings[24]));
                        blogPage.show();
                    }
                    return;
                }
            }
        }
    }

    public final Vector getItems() {
        return items;
    }

    public abstract void play() throws LoadException;

    public abstract void onStart();

    public abstract void onEnd();

    public abstract boolean swapScreen();

    public final void stop() {
        stopped = true;
        handler = null;
        TVMIDlet.getCanvas().refresh();
        /* Отключаем текущий проигрываемый */
        if (TVMIDlet.getVideoPlayerHolder() != null) {
            TVMIDlet.getVideoPlayerHolder().image = null;
            if (TVMIDlet.getVideoPlayerHolder().videoControl != null) {
                TVMIDlet.getVideoPlayerHolder().videoControl.setVisible(false);
            }
        }
        // Every queued holder, played or not, has its player closed unless already closed, and its
        // player, control, data and image references dropped.
        for (int i = 0; i < items.size(); i++) {
            VideoPlayerHolder holder = (VideoPlayerHolder) items
                    .elementAt(i);
            if (holder.player.getState() != Player.CLOSED) {
                holder.player.close();
            }
            holder.player = null;
            holder.videoControl = null;
            holder.data = null;
            holder.image = null;
        }
        /* Нуллим элемент и плеер */
        TVMIDlet.setVideoPlayerHolder(null);
        TVMIDlet.setVideoPlayer(null);
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final boolean isFullScreen() {
        return fullScreen;
    }

    public static int getSessionFlag() {
        return VideoPlayer.sessionFlag;
    }

    public static void setSessionFlag(int aSessionFlag) {
        VideoPlayer.sessionFlag = aSessionFlag;
    }

    public final int getDisplayHeight() {
        return displayHeight;
    }

    public final int getDisplayWidth() {
        return displayWidth;
    }
}
