/*
 * Bundles an audio guidance click's leg position, headphone flag and new state under a default
 * event name.
 */
package unnamed

data class LiveNavigationAudioGuidanceClickProperties(
    val currentLeg: Long,
    val eventName: String = "Live Navigation Audio Guidance click",
    val headphoneModeEnabled: Boolean,
    val modality: String,
    val newState: String,
    val routeId: String? = null,
    val totalLegs: Long
)
