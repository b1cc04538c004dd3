/*
 * Converts a search Point and its JSON payload into a PublicTransportPoint using a Moshi instance
 * that includes LocationAdapter. Points whose provider type is not "stop" give null without any
 * parsing.
 */
package com.tallevex.aroundme;

import com.cynenix.search.Serializer;
import com.cynenix.search.model.Point;
import com.cynenix.search.model.parser.LocationAdapter;
import com.tallevex.aroundme.models.PublicTransportPoint;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class PublicTransportPointConverter implements Serializer<Point, PublicTransportPoint> {

    /**
     * Built once per converter and reused by every fromJson call, while the adapter for
     * PublicTransportPoint is looked up on each call.
     */
    Moshi moshi = new Moshi.Builder()
            .add(LocationAdapter.create())
            .build();

    private final String publicTransportProvider;

    public PublicTransportPointConverter(String publicTransportProvider) {
        this.publicTransportProvider = publicTransportProvider;
    }

    /**
     * Static factory that does the same as calling the constructor.
     */
    public static PublicTransportPointConverter create(String providerName) {
        return new PublicTransportPointConverter(providerName);
    }

    @Override
    public PublicTransportPoint fromJson(Point point, String json) throws IOException {

        // Only stop points carry public transport details
        if (!"stop".equals(point.getProviderType())) {
            return null;
        }

        // Malformed JSON makes Moshi throw an IOException, which reaches the caller, and a JSON
        // null literal gives null.
        return moshi.adapter(PublicTransportPoint.class).fromJson(json);
    }
}
