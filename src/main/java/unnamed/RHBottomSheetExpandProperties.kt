/*
 * Same shape as the collapse properties, but with the expand event name.
 */
package unnamed

data class RHBottomSheetExpandProperties (
        val currentState: String? = null,
        val eventName: String = "RH Bottom Sheet Expand"
)
