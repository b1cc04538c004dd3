/*
 * Holds the authentication method for a successful request; flowCompletedBefore stays null unless
 * the caller passes it.
 */
package unnamed

data class AuthenticationRequestSuccessProperties(
    val authenticationMethod: String,
    val eventName: String = "Authentication Request Success",
    val flowCompletedBefore: Boolean? = null,
)
