/*
 * A Moshi adapter that turns a JSON object, already read as a map, into a concrete Point by
 * offering it to a set of converters in turn.
 */
package com.cynenix.search;

import androidx.annotation.NonNull;

import com.cynenix.search.model.Point;
import com.cynenix.search.model.parser.LocationAdapter;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public final class CompositeProviderDataAdapter {
  private final Set<Serializer<Point, ? extends Point>> converters;

  private final Moshi moshi = new Moshi.Builder()
      .add(LocationAdapter.create())
      .build();

  private CompositeProviderDataAdapter(@NonNull final Set<Serializer<Point, ? extends Point>> converters) {
    this.converters = converters;
  }

  public static CompositeProviderDataAdapter create(final Set<Serializer<Point, ? extends Point>> converters) {
    return new CompositeProviderDataAdapter(converters);
  }

  @FromJson
  @SuppressWarnings("unused")
  Point from(@NonNull final Map<String, Object> data) throws IOException {
    // Re-encodes the map to JSON so that the base Point and every converter read the same text;
    // the shared Moshi instance carries the location adapter.
    final String json = moshi.adapter(Map.class).toJson(data);
    final Point point = moshi.adapter(Point.class).fromJson(json);
    Point parsedPoint = null;

    // The first non-null result wins, and the order follows the set's iteration order, so when
    // converters overlap the set implementation decides which one is used.
    for (final Serializer<Point, ? extends Point> converter : converters) {
      parsedPoint = converter.fromJson(point, json);

      if (parsedPoint != null) {
        break;
      }
    }

    // No converter matched, which includes the case of an empty set, so the raw map is logged and
    // null is returned.
    if (parsedPoint == null) {
      Timber.w("Point could note be parsed: %s", data.toString());
    }

    return parsedPoint;
  }
}
