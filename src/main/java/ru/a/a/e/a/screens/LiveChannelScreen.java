/*
 * Opens the live channel screen. It stops any running player, sets the sound and pause flags, and
 * builds the header, panels and right-key action. It then creates the device's player, registers
 * it and starts it on its own thread.
 */
package ru.a.a.e.a.screens;

import ru.TVMIDlet;
import ru.a.a.d.player.PlayerControlFactory;
import ru.a.a.d.player.VideoPlayer;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.ChannelAction;
import ru.a.a.tasks.ResetStateAction;
import ru.a.a.ui.TVCanvas;
import ru.talrolor.config.DeviceProperties;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.Channel;
import ru.ui.item.IconTextItem;
import ru.ui.item.ItemData;
import ru.ui.item.LabeledItem;
import ru.ui.item.MarqueeItem;
import ru.ui.row.TextImageItem;

/**
 * The live channel: the screen, then the video player of this phone.
 */
public final class LiveChannelScreen {
	public static void build(TVMIDlet midlet) {
		AppState state = TVMIDlet.getAppState();
		if (TVMIDlet.getVideoPlayer() != null) {
			TVMIDlet.getVideoPlayer().stop();
		}
		state.soundOn = true;
		state.paused = false;
		Channel theme = state.channels.theme;
		// The image is loaded before the top panel is built from theme.image.
		theme.loadImage();
		TVCanvas canvas = TVMIDlet.getCanvas();
		canvas.reset();
		TVMIDlet.getEventBus().subscriptions.removeAllElements();
		System.gc();
		// The header shows the url of channels.player, the folder that MenuBuilder lists, which
		// FoldersTask fills with the folder's display name.
		canvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(25), state.channels.player.url));
		canvas.setTopPanel(new IconTextItem(new ItemData(theme.title, theme.language, theme.image, null)));
		// the player writes the programme title into the bottom panel
		canvas.setBottomPanel(new MarqueeItem("", 16777215, false));
		LabeledItem actionItem = new LabeledItem();
		actionItem.setFooter(LocalizedStrings.menuStrings[2]);
		if (state.loggedIn) {
			actionItem.setSecondaryAction(new ResetStateAction(midlet, SoftKeys.rightKey));
		} else {
			actionItem.setSecondaryAction(new ChannelAction(midlet, SoftKeys.rightKey, theme));
		}
		canvas.setContent(actionItem);
		VideoPlayer player = PlayerControlFactory.getInstance().createPlayer(DeviceProperties.deviceVendorId);
		// theme.id must be numeric; otherwise parseInt throws before setVideoPlayer, leaving the
		// stopped player registered.
		player.frameCount = Integer.parseInt(theme.id);
		// The player is registered before its thread starts, so the next call of this method can
		// find and stop it.
		TVMIDlet.setVideoPlayer(player);
		new Thread(player).start();
		TVMIDlet.getCanvas().refresh();
	}
}
