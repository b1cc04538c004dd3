// Stand-in for Firebase's DataSnapshot (Firebase is not served by Maven Central): the value read at
// one location, as JSON parsed into maps, lists, strings, numbers and booleans.
package com.google.firebase.database;

import java.util.Map;

public final class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        Object at = value;
        for (String name : path.split("/")) {
            at = at instanceof Map ? ((Map<?, ?>) at).get(name) : null;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), at);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        return (T) Values.convert(value, indicator.type(), null);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
