/*
 * Gives the app one shared Gson that is built once when the class loads. It carries custom
 * adapters for JsonValueMap, Integer and TicketHeaderContent, so JSON of those types is parsed the
 * same way everywhere.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import de.rendavia.gson.Gson;
import de.rendavia.gson.GsonBuilder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.JsonValueMap;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContent;
import de.rendavia.mticket.response.IntegerSerializer;
import de.rendavia.mticket.response.JsonValueMapDeserializer;
import de.rendavia.mticket.response.TicketHeaderContentDeserializer;

public class GsonHolder
{
    private static Gson gson =
        new GsonBuilder()
            .registerTypeAdapter(JsonValueMap.class, new JsonValueMapDeserializer())
            .registerTypeAdapter(Integer.class, new IntegerSerializer())
            .registerTypeAdapter(TicketHeaderContent.class, new TicketHeaderContentDeserializer())
            .create();

    public static Gson getGson()
    {
        return gson;
    }

}
