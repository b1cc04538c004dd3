/*
 * Carries an optional current state, with a default collapse event name.
 */
package unnamed

data class RHBottomSheetCollapseProperties (
        val currentState: String? = null,
        val eventName: String = "RH Bottom Sheet Collapse"
)
