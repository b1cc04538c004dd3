/*
 * Carries the survey-started event name plus an optional entry point and survey provider, both
 * null by default.
 */
package unnamed

data class LiveNavigationSurveyStartedProperties(
  val entryPoint: String? = null,
  val eventName: String = "Live Navigation Survey Started",
  val surveyProvider: String? = null
)
