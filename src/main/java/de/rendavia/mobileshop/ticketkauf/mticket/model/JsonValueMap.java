package de.rendavia.mobileshop.ticketkauf.mticket.model;

import java.util.HashMap;

/**
 * A JSON object read as a map of plain values (strings, booleans, numbers, lists and nested maps).
 */
public class JsonValueMap extends HashMap<String, Object> {
}
