/*
 * Holds a required authentication method and an event name that defaults to "Authentication
 * Request".
 */
package unnamed

data class AuthenticationRequestProperties(
    val authenticationMethod: String,
    val eventName: String = "Authentication Request",
)
