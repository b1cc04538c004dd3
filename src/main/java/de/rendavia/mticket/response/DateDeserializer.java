/*
 * Turns a JSON value into a Date for the Gson deserializer interface. A string is parsed with a
 * fixed year-month-day hour:minute:second pattern, a number is taken as milliseconds since the
 * epoch, and any other element gives null. A string that does not match the pattern is logged and
 * also gives null rather than an exception.
 */
package de.rendavia.mticket.response;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonParseException;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateDeserializer implements JsonDeserializer
{

    /**
     * Created once in the constructor and shared by every call on this instance; the English
     * locale is fixed instead of using the device default.
     */
    private DateFormat dateFormat;

    public DateDeserializer()
    {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public Object deserialize(JsonElement jsonElement, Type type,
                                            JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException
    {
        Date date = null;
        try {
            if (jsonElement.isJsonPrimitive()) {
                JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();
                if (primitive.isString()) {
                    date = dateFormat.parse(primitive.getAsString());
                } else if (primitive.isNumber()) {
                    // A number such as 1000 becomes one second after the epoch.
                    date = new Date(primitive.getAsLong());
                }
            }
        } catch (ParseException ex) {
            LogCat.e("de.rendavia.mticket.response.s", "deserialize " + ex.getClass().getSimpleName() + ": " + ex.getMessage());
        }

        return date;
    }
}
