/*
 * Builds a download address for the current catalogue video in the chosen quality and asks the
 * platform to open it. If the platform has no handler, it falls back to the video menu with a
 * notice page. The file name is the video id, an underscore, the quality and .3gp. The query
 * repeats the quality and id and adds the two stored user fields.
 */
package ru.a.a.tasks;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

import ru.TVMIDlet;
import ru.talrolor.tv.MidletHolder;
import ru.talrolor.core.StringPair;
import ru.a.a.e.a.screens.VideoMenuScreen;
import ru.tv.client.ui.dialog.page.ItemPage;

public final class DownloadVideoAction extends BaseAction {
    private String quality;

    public DownloadVideoAction(String quality) {
        this.quality = quality;
    }

    public final boolean execute() {
        if (state == 0) {
            // File name sits in the same folder as the stored base address
            String videoUrl = new StringBuffer().append("").append(TVMIDlet.getAppState().streamControlUrl.substring(0, TVMIDlet.getAppState().streamControlUrl.lastIndexOf(47) + 1)).append(TVMIDlet.getAppState().videoCatalogue.video.id).append("_").append(quality).append(".3gp").toString();
            StringBuffer requestBuffer = new StringBuffer();
            requestBuffer.append(videoUrl);
            requestBuffer.append("?user_id=");
            requestBuffer.append(TVMIDlet.getAppState().user.text);
            requestBuffer.append("&user_key=");
            requestBuffer.append(TVMIDlet.getAppState().user.url);
            requestBuffer.append("&quality=");
            requestBuffer.append(quality);
            requestBuffer.append("&client_type=");
            requestBuffer.append("java");
            requestBuffer.append("&query_type=");
            requestBuffer.append("getvid_ondemand");
            requestBuffer.append("&video_id=");
            requestBuffer.append(TVMIDlet.getAppState().videoCatalogue.video.id);
            videoUrl = requestBuffer.toString();
            try {
                ((MIDlet) MidletHolder.midlet).platformRequest(videoUrl);
            } catch (ConnectionNotFoundException e) {
                // When no handler exists for the address, the video menu is shown again before the
                // notice page appears over it.
                VideoMenuScreen.show(MidletHolder.midlet);
                new ItemPage(new StringPair("...", "...")).show();
            }
            return true;
        }
        return false;
    }
}
