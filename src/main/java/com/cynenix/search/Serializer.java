/*
 * Turns a parsed base value and its source JSON into a subtype; a null result means no match.
 */
package com.cynenix.search;

import java.io.IOException;

public interface Serializer<S,T extends  S> {
    T fromJson(S source, String json) throws IOException;
}
