/*
 * Subscribes the user to a channel and refreshes the stored balance. buildUrl builds the query
 * from channel_id and lng_id. parse turns the response into either an error Label or a ChannelRef
 * that holds the server message and the channel. apply copies the returned balance onto the
 * current theme channel and starts a BillTask with the message.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.model.Channel;
import ru.talrolor.core.model.ChannelRef;
import ru.talrolor.core.model.Label;

/**
 * Запрос на подписание абонента на канал
 * input : channel_id, lng_id
 * output: channel
 */
public final class SubscribeRequest extends HttpRequest {

	public SubscribeRequest(Hashtable params, TVMIDlet midlet, int type) {
		// Passes 0 rather than the type argument to the base, so this.type is 0 when apply hands
		// it to BillTask.
		super(midlet, params, 0);
	}

	/**
	 * Представляем результат в виде объекта
	 */
	protected final Object parse(byte[] source) throws UnsupportedEncodingException {
		// декодируем
		String resXML = new String(source, "UTF-8");

		ChannelRef ref = null;

		JsonNode json = new JsonParser().parse(resXML);

		int[] content = new int[] { 1 };

		JsonNode n;
		if ((n = json.child("error", content)) != null) {
			Label err = new Label();

			err.text = (String) n.attributes.get("id");
			err.color = n.text();

			return err;
		}


		// Without a subscribe node, parse returns null.
		JsonNode parent = null;
		if ((parent = json.child("subscribe", content)) != null) {
			
			ref = new ChannelRef();
			// The server message is kept in position; apply passes it to BillTask under the key
			// "subscribe channel request".
			ref.position = (String) parent.attributes.get("message");
			
			JsonNode channelNode = parent.child("channel", new int[] {1});
			if (channelNode != null) {
				Channel channel = new Channel();
			 	
			 	channel.id = (String) channelNode.attributes.get("id");
			 	channel.title = (String) channelNode.attributes.get("name");
			 	channelNode.attributes.get("base_link");
			 	channelNode.attributes.get("favorites");
			 	channel.imagePath = (String) channelNode.attributes.get("logo_link");
			 	channel.imageSize = (String) channelNode.attributes.get("logo_size");
			 	// Server fields go into reused Channel fields: price into streamUrl,
			 	// subscribe_balance into epg, subscribe_period into genre, and description into
			 	// language.
			 	channel.streamUrl = (String) channelNode.attributes.get("price");
			 	channel.epg = (String) channelNode.attributes.get("subscribe_balance");
			 	channel.genre = (String) channelNode.attributes.get("subscribe_period");
			 	channel.language = (String) channelNode.attributes.get("description");
			 	
			 	ref.channel = channel;
			}
		}
		
		return ref;
	}

	/**
	 * Формируем адрес запроса
	 */
	protected final void buildUrl(Hashtable params) {

		Object id = params.get("channel_id");
		Object lng_id = params.get("lng_id");

		if (lng_id == null || id == null) {
			url = "http://mobapi.tvservice.example/subscribe_channel.php?";
		} else {
			// When both values are present, the query starts "?&lng_id=", followed by the common
			// parameters added by the base constructor.
			url = ("http://mobapi.tvservice.example/subscribe_channel.php?"
					+ "&lng_id=" + lng_id + "&id=" + id).toString();
		}
	}

	protected final void apply(int type) {
		ChannelRef ref = (ChannelRef) result;
		
		Channel theme = TVMIDlet.getAppState().channels.theme;
		// Only the balance (held in epg) is copied to the theme channel in the application state;
		// the other parsed fields are not applied here.
		theme.epg = ref.channel.epg;

		Hashtable params = new Hashtable();
		params.put("lng_id", TVMIDlet.getLanguageId());
		params.put("subscribe channel request", ref.position);
		BillTask h2_task = new BillTask(midlet, params, this.type);
		new Thread(h2_task).start();
	}
}
