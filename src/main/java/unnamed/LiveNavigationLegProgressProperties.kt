package unnamed

/**
 * *Live Navigation — Leg Progress*
 *
 * Progress of the user through the legs of a live navigation
 *
 * @property currentLeg The current leg the user is on.
 * @property modality The modality the user is currently on.
 * @property progress The current progress for the current leg the user is on.
 * @property totalLegs The total legs for the trip start to finish.
 */
data class LiveNavigationLegProgressProperties(
    /**
     * The current leg the user is on.
     */
    val currentLeg: Long,
    val eventName: String = "Live Navigation Leg Progress",
    val modality: String,
    /**
     * The current progress for the current leg the user is on.
     */
    val progress: Long,
    /**
     * The total legs for the trip start to finish.
     */
    val totalLegs: Long
)
