/*
 * Carries a nullable current state and a fixed default event name.
 */
package unnamed

data class RHMapDetailsClickProperties(
    val currentState: String? = null,
    val eventName: String = "RH Map Details Click"
)
