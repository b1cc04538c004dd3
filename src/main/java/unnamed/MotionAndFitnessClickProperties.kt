/*
 * Carries nothing besides its defaulted event name string, which callers can override.
 */
package unnamed

data class MotionAndFitnessClickProperties(
    val eventName: String = "Motion And Fitness Click",
)
