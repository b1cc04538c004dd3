/*
 * Wraps the Integer it is given in a JSON number primitive; any other object type fails the cast
 * with a ClassCastException.
 */
package de.rendavia.mticket.response;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.gson.JsonSerializationContext;
import de.rendavia.gson.JsonSerializer;

import java.lang.reflect.Type;

public class IntegerSerializer implements JsonSerializer
{
    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext jsonSerializationContext)
    {
        Integer val = (Integer)o;

        return new JsonPrimitive(val);
    }
}
