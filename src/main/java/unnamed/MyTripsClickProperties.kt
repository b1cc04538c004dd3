package unnamed

// My Trips clicked
data class MyTripsClickProperties(
    val eventName: String = "My Trips Click",
    val holdTheTrainTripCount: Long,
    val savedTripCount: Long
)
