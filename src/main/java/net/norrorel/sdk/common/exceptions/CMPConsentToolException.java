/*
 * Unchecked exception that callers can only construct with a message, kept intact under code
 * shrinking.
 */
package net.norrorel.sdk.common.exceptions;

import androidx.annotation.Keep;

@Keep
public class CMPConsentToolException extends RuntimeException {

    private CMPConsentToolException() {}

    public CMPConsentToolException(String text) {
        super(text);
    }
}
