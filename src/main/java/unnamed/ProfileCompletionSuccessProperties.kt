/*
 * Success event properties: eventName has a default, and authenticationMethod is optional.
 */
package unnamed

data class ProfileCompletionSuccessProperties(
    val authenticationMethod: String? = null,
    val eventName: String = "Profile Completion Success"
)
