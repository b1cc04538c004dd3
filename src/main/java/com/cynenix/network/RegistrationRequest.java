/*
 * Immutable registration payload copied field by field from a Builder whose package-private fields
 * only code in this package can set. Both acceptance flags are fixed to true in the Builder, so
 * every request built this way carries them as true.
 */
package com.cynenix.network;

import androidx.annotation.Keep;

@Keep
public final class RegistrationRequest {

    public final boolean acceptPrivacyPolicy;
    public final boolean acceptTermsAndConditions;
    public final boolean subscribeNewsletter;
    public final String email;
    public final String deviceId;
    public final String locale;
    public final String timeZone;
    public final String googleIdToken;
    public final String accessToken;
    public final String appId;

    RegistrationRequest(Builder builder) {
        this.acceptPrivacyPolicy = builder.acceptPrivacyPolicy;
        this.acceptTermsAndConditions = builder.acceptTermsAndConditions;
        this.subscribeNewsletter = builder.subscribeNewsletter;
        this.email = builder.email;
        this.googleIdToken = builder.googleIdToken;
        this.locale = builder.locale;
        this.timeZone = builder.timeZone;
        this.deviceId = builder.deviceId;
        // accessToken is taken from the builder's facebookIdToken field; the names differ, so
        // setting accessToken means setting that builder field.
        this.accessToken = builder.facebookIdToken;
        this.appId = builder.appId;
    }

    public static Builder newBuilder() { return new Builder(); }

    public final static class Builder {

        final boolean acceptPrivacyPolicy = true;
        final boolean acceptTermsAndConditions = true;

        /**
         * Unset fields keep Java defaults, false for subscribeNewsletter and null for each string,
         * and the constructor copies them as they are.
         */
        boolean subscribeNewsletter;
        String email;
        String googleIdToken;
        String locale;
        String timeZone;
        String deviceId;
        String facebookIdToken;
        String appId;

        Builder() {}

    }
}
