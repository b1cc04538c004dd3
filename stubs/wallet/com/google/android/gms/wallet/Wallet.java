/*
 * Stand-in for Google Pay's client library (com.google.android.gms:play-services-wallet), which Maven
 * Central does not serve. Google Pay is a billing service and is not rebuilt: a payments client only
 * answers the readiness check, and it answers "not ready" unless a test's own call sets it
 * (PaymentsClient.setReadyToPay).
 */
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(options.environment);
    }

    public static final class WalletOptions {
        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
