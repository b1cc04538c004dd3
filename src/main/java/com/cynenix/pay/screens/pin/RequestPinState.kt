/*
 * Results the PIN view model posts to observers, covering PIN checks, the reset email outcome and
 * biometric states.
 */
package com.cynenix.pay.screens.pin

sealed class RequestPinState {
    class Success protected constructor() : RequestPinState(){
        var decryptedPin: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            return decryptedPin == other.decryptedPin
        }

        /**
         * Kotlin's nullable hashCode gives 0 for a null decryptedPin, consistent with equals on
         * that one field.
         */
        override fun hashCode(): Int = decryptedPin.hashCode()

        override fun toString(): String = "Success(decryptedPin=$decryptedPin)"
    }
    /**
     * success is true when the reset email request completed and false when it failed.
     */
    data class MailSent(val success:Boolean) : RequestPinState()
    data class BiometricEnableRequest(val enabled:Boolean) : RequestPinState()
    class BiometricAuthentication protected constructor() : RequestPinState(){
        var enabled: Boolean = false
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BiometricAuthentication) return false
            return enabled == other.enabled
        }

        /**
         * Maps the single Boolean to 1 or 0, consistent with equals.
         */
        override fun hashCode(): Int = if (enabled) 1 else 0

        override fun toString(): String = "BiometricAuthentication(enabled=$enabled)"
    }
}
