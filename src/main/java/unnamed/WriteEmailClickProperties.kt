/*
 * Holds just a defaulted event name, so WriteEmailClickProperties() needs no arguments.
 */
package unnamed

public data class WriteEmailClickProperties(
  public val eventName: String = "Write Email Click",
)
