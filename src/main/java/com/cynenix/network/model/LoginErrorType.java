/*
 * Translates login error codes received as strings into enum constants. Each constant stores the
 * exact code it matches, and findErrorType searches those codes.
 */
package com.cynenix.network.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public enum LoginErrorType {
    USER_NOT_FOUND("USER_NOT_FOUND"),
    USER_EMAIL_NOT_VERIFIED("USER_EMAIL_NOT_VERIFIED");
    
    /**
     * findErrorType compares against this field, not name(); here each code happens to equal its
     * constant's name.
     */
    @NonNull
    private final String errorCode;

    private LoginErrorType(@NonNull String cCode) {
        this.errorCode = cCode;
    }

    @Nullable
    public static LoginErrorType findErrorType(@Nullable String cCode) {
        // Null input skips the loop. Matching is exact and case-sensitive over the constants in
        // declaration order, so "USER_NOT_FOUND" returns USER_NOT_FOUND, while "user_not_found" or
        // any unknown code returns null.
        if (cCode != null) {
            for (LoginErrorType error_values : values()) {
                if (cCode.equals(error_values.errorCode)) {
                    return error_values;
                }
            }
        }
        return null;
    }
}
