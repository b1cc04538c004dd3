/*
 * Because the name is defaulted, any two no-argument instances compare equal.
 */
package unnamed

data class E2ETestEvent3Properties (

    val eventName: String = "E2e Test Event 3",

)
