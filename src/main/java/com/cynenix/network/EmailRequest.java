/*
 * Immutable email and device ID pair, copied once from a Builder whose fields only code in this
 * package can set.
 */
package com.cynenix.network;

import androidx.annotation.Keep;

@Keep
public final class EmailRequest {

    public final String email;
    public final String deviceId;

    EmailRequest(Builder builder) {
        this.email = builder.email;
        this.deviceId = builder.deviceId;
    }

    public static Builder newBuilder() { return new Builder(); }

    public final static class Builder {

        String email;
        String deviceId;

        Builder() {}
    }
}
