/*
 * Picks the concrete header-content class for a JSON object from its type field and deserializes
 * the object as that class. The recognised names are tested one after another, each mapped to one
 * subclass, and inherit produces an empty inheritance marker without reading the JSON. The
 * animated image case differs by building its own Gson to handle the polymorphic animation
 * parameters inside it. Anything unrecognised yields null rather than an exception.
 */
package de.rendavia.mticket.response;

import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParseException;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParams;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContent;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentAnalogClock;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountDown;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountUp;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentGradient;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImageAnimated;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImageGyroscope;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentInheritance;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentSecurityDots;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentText;

import java.lang.reflect.Type;

public class TicketHeaderContentDeserializer implements JsonDeserializer
{
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException
    {
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
                String t = jsonObject.get("type").getAsString();
                // No fields are read for inherit: the returned object is empty whatever else the
                // JSON holds.
                if (t.equals("inherit")) {
                    return new TicketHeaderContentInheritance();
                }

                if (t.equals("text")) {
                    // Each known type is deserialized as its concrete class through the context,
                    // so adapters registered on the outer Gson apply to its fields.
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentText.class);
                }

                if (t.equals("color")) {
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentColor.class);
                }

                if (t.equals("gradient_color")) {
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentGradient.class);
                }

                if (t.equals("analog_clock")) {
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentAnalogClock.class);
                }

                if (t.equals("image")) {
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentImage.class);
                }

                if (t.equals("animated_image")) {
                    // Animated images use a separate Gson built here so that fields of the
                    // animation-parameter base type go through
                    // TicketHeaderAnimationParamsDeserializer. This Gson has only that one adapter
                    // and none from the outer Gson, and it is rebuilt on every call.
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(TicketHeaderAnimationParams.class, new TicketHeaderAnimationParamsDeserializer());
                    return (TicketHeaderContent) builder.create().fromJson(jsonElement, TicketHeaderContentImageAnimated.class);
                }

                if (t.equals("countdown_security_method")) {
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentCountDown.class);
                }

                if (t.equals("countup_security_method")) {
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentCountUp.class);
                }

                if (t.equals("security_dots")) {
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentSecurityDots.class);
                }

                if (t.equals("gyroscope_image")) {
                    return (TicketHeaderContent) context.deserialize(jsonElement, TicketHeaderContentImageGyroscope.class);
                }
            }
        }

        // Non-objects, a missing or non-primitive type field, and any type name not listed above
        // all end here with null; names are compared exactly, case included.
        return null;
    }
}
