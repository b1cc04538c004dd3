/*
 * Immutable event payload: one Boolean per profile field, plus the authentication method and state
 * strings.
 */
package unnamed

/**
 * Only eventName has a default, so callers must pass the other ten properties.
 */
data class FetchProfileRequestSuccessProperties(
    val address: Boolean,
    val authenticationMethod: String,
    val birthday: Boolean,
    val email: Boolean,
    val eventName: String = "Fetch Profile Request Success",
    val firstname: Boolean,
    val gender: Boolean,
    val id: Boolean,
    val lastname: Boolean,
    val phone: Boolean,
    val state: String,
)
