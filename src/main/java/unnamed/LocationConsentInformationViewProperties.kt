/*
 * Holds only the information-view event name and carries nothing else.
 */
package unnamed

data class LocationConsentInformationViewProperties(
  val eventName: String = "Location Consent Information View"
)
