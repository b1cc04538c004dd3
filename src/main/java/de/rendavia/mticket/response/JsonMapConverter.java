/*
 * Copies a JSON object into a caller-supplied map of plain Java values. Strings, booleans and
 * numbers stay as such, nested objects become JsonValueMap instances through the shared Gson, and
 * arrays become lists built recursively by the private list helper. The map passed in is filled
 * and returned, so entries already in it survive unless a JSON key overwrites them.
 */
package de.rendavia.mticket.response;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.JsonValueMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonMapConverter
{
    public static <T extends Map<String, Object>> T toMap(JsonObject jsonObject, T map)
    {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // JSON null values match none of the branches below and are left out of the map.
            if (entry.getValue().isJsonPrimitive()) {
                JsonPrimitive primitive = entry.getValue().getAsJsonPrimitive();
                if (primitive.isString()) {
                    map.put(entry.getKey(), entry.getValue().getAsString());
                } else if (primitive.isBoolean()) {
                    map.put(entry.getKey(), entry.getValue().getAsBoolean());
                } else if (primitive.isNumber()) {
                    // Numbers are stored as the Number the element returns, with no conversion to
                    // Integer or Double.
                    map.put(entry.getKey(), entry.getValue().getAsNumber());
                }
            } else if (entry.getValue().isJsonObject()) {
                // Nested objects are handed to the shared Gson as JsonValueMap rather than
                // converted here.
                JsonValueMap value = GsonHolder.getGson().fromJson(entry.getValue(), JsonValueMap.class);
                map.put(entry.getKey(), value);
            } else if (entry.getValue().isJsonArray()) {
                List<Object> list = toList(entry.getValue().getAsJsonArray());
                map.put(entry.getKey(), list);
            }
        }

        return map;
    }

    /**
     * Uses the same branching as toMap for each array element, recursing for nested arrays;
     * element order is kept and nulls are skipped.
     */
    private static List<Object> toList(JsonArray jsonArray)
    {
        List<Object> objectList = new ArrayList<Object>();

        for (JsonElement entry : jsonArray) {
            if (entry.isJsonPrimitive()) {
                JsonPrimitive primitive = entry.getAsJsonPrimitive();
                if (primitive.isString()) {
                    objectList.add(entry.getAsString());
                } else if (primitive.isBoolean()) {
                    objectList.add(entry.getAsBoolean());
                } else if (primitive.isNumber()) {
                    objectList.add(entry.getAsNumber());
                }
            } else if (entry.isJsonObject()) {
                JsonValueMap value = GsonHolder.getGson().fromJson(entry, JsonValueMap.class);
                objectList.add(value);
            } else if (entry.isJsonArray()) {
                List<Object> list = toList(entry.getAsJsonArray());
                objectList.add(list);
            }
        }

        return objectList;
    }
}
