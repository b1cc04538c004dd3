/* Stand-in for Google Pay's client library (see Wallet): a readiness request made from its JSON. */
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        if (json == null) throw new IllegalArgumentException("isReadyToPayRequestJson cannot be null");
        return new IsReadyToPayRequest(json);
    }

    public String toJson() {
        return json;
    }
}
