/*
 * Stand-in for Google Pay's client library (see Wallet). Billing is not rebuilt: the readiness check
 * answers false unless a test's own call to setReadyToPay says otherwise.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile boolean readyToPay;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }
}
