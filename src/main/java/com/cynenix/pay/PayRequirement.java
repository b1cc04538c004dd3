/*
 * Lists the payment kinds, each carrying a fixed int value: PAYPAL 1, CREDITCARD 2 and GOOGLEPAY
 * 3, unlike their ordinals 0 to 2.
 */
package com.cynenix.pay;

import androidx.annotation.Keep;

@Keep
public enum PayRequirement {
    PAYPAL(1),
    CREDITCARD(2),
    GOOGLEPAY(3);
    
    public final int value;

    private PayRequirement(int value) {
        this.value = value;
    }
}
