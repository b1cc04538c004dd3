/*
 * Serializable holder of per-provider settings, each provider key mapping to its own key-to-value
 * map, constructed only from the nested Builder.
 */
package com.cynenix.user;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class UserConfiguration implements Serializable {
    public Map<String, Map<String, Object>> providers;

    // Start Builder
    UserConfiguration(Builder builder) {
        // Shares the builder's map instance rather than copying it, so later changes to that map
        // show through here.
        this.providers = builder.providers;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        Map<String, Map<String, Object>> providers;

        Builder() {
        }
    }
    // End Builder
}
