/*
 * Builds a JsonValueMap from a JSON object by filling a new empty map through
 * JsonMapConverter.toMap. JSON null gives null, and an array or primitive is rejected with a
 * JsonParseException that quotes the element.
 */
package de.rendavia.mticket.response;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonParseException;
import de.rendavia.mobileshop.ticketkauf.mticket.model.JsonValueMap;

import java.lang.reflect.Type;

public class JsonValueMapDeserializer implements JsonDeserializer
{
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException
    {
        if (jsonElement.isJsonNull())
            return null;

        if (jsonElement.isJsonObject()) {
            JsonValueMap map = JsonMapConverter.toMap(jsonElement.getAsJsonObject(), new JsonValueMap());
            return map;
        }

        throw new JsonParseException("Expected object, found " + jsonElement);
    }
}
