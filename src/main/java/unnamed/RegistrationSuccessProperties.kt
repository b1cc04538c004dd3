/*
 * Carries only an eventName, which callers may omit to get its default.
 */
package unnamed

data class RegistrationSuccessProperties(
  val eventName: String = "Registration Success",
)
