/*
 * Models a trip request as one of three states: a single shared Progress object, a Success holding
 * a trip that may be null, or a Failure holding the exception.
 */
package com.cynenix.walk.models

/**
 * State of a trip request: in progress, succeeded or failed.
 */
sealed class TripResponse {

    object Progress: TripResponse()

    /**
     * Two Success values are equal when their trips are equal, so two with null trips are equal,
     * and the hash is 0 for null.
     */
    class Success(val walkingUiTrip: WalkingUiTrip?): TripResponse() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            if (walkingUiTrip != other.walkingUiTrip) return false
            return true
        }

        override fun hashCode(): Int {
            return walkingUiTrip?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Success(walkingUiTrip=$walkingUiTrip)"
        }
    }

    class Failure(val throwable: Throwable): TripResponse() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false
            // Unless the exception type overrides equals, two failures are equal only when they
            // hold the same exception object.
            if (throwable != other.throwable) return false
            return true
        }

        override fun hashCode(): Int {
            return throwable.hashCode()
        }

        override fun toString(): String {
            return "Failure(throwable=$throwable)"
        }
    }

}
