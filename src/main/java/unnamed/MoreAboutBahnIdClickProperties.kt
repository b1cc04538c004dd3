/*
 * Its only field is a defaulted event name, so copy() can change just that.
 */
package unnamed

data class MoreAboutBahnIdClickProperties(
    val eventName: String = "More About BahnId Click",
)
