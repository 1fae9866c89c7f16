/*
 * Stand-in for the JSON library com.json.parser that the program was built with (outside code,
 * not to be had here). A node of the parsed tree: an object member is a child node, an array
 * gives several child nodes of its name, and strings, numbers and booleans are attributes.
 * The parsing itself is done by org.json (see JsonParser).
 */
package com.json.parser;

import java.util.Hashtable;
import java.util.Vector;

public class JsonNode {
  public Hashtable attributes = new Hashtable();
  String name;
  String text;
  Vector children = new Vector();

  public JsonNode() {
  }

  public String text() {
    return text;
  }

  /** The index[0]-th child (from 1) named name, or null; index is not changed. */
  public JsonNode child(String name, int[] index) {
    int found = 0;
    for (int i = 0; i < children.size(); i++) {
      JsonNode node = (JsonNode) children.elementAt(i);
      if (node.name.equals(name) && ++found == index[0]) {
        return node;
      }
    }
    return null;
  }
}
