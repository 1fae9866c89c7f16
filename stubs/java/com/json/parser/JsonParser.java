/*
 * Stand-in for the JSON library com.json.parser (outside code, not to be had here): hands the
 * parsing to org.json and maps the result onto JsonNode as the program reads it.
 */
package com.json.parser;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

  public JsonNode parse(String json) {
    JsonNode root = new JsonNode();
    root.name = "";
    fill(root, new JSONObject(json));
    return root;
  }

  private static void fill(JsonNode node, JSONObject object) {
    for (Iterator keys = object.keys(); keys.hasNext();) {
      String key = (String) keys.next();
      Object value = object.get(key);
      if (value instanceof JSONObject) {
        add(node, key, (JSONObject) value);
      } else if (value instanceof JSONArray) {
        JSONArray array = (JSONArray) value;
        for (int i = 0; i < array.length(); i++) {
          add(node, key, array.getJSONObject(i));
        }
      } else {
        node.attributes.put(key, String.valueOf(value));
        if (key.equals("text")) {
          node.text = String.valueOf(value);
        }
      }
    }
  }

  private static void add(JsonNode parent, String name, JSONObject object) {
    JsonNode child = new JsonNode();
    child.name = name;
    fill(child, object);
    parent.children.addElement(child);
  }
}
