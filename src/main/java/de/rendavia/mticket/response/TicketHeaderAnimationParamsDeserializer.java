/*
 * Picks the concrete animation-parameter class from the object's type field: linear and circular
 * are deserialized as their own classes through the context. Anything else gives null, including
 * non-objects, a missing or non-primitive type field, and a differently cased name.
 */
package de.rendavia.mticket.response;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParseException;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParams;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsCircular;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsLinear;

import java.lang.reflect.Type;

public class TicketHeaderAnimationParamsDeserializer implements JsonDeserializer
{
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException
    {
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
                String t = jsonObject.get("type").getAsString();
                if (t.equals("linear")) {
                    // Deserializing as the concrete class rather than the base type keeps the
                    // context from picking this deserializer again.
                    return (TicketHeaderAnimationParams) context.deserialize(jsonElement, TicketHeaderAnimationParamsLinear.class);
                }

                if (t.equals("circular")) {
                    return (TicketHeaderAnimationParams) context.deserialize(jsonElement, TicketHeaderAnimationParamsCircular.class);
                }
            }
        }

        return null;
    }
}
