/*
 * Wraps a single event name string whose default applies when no argument is given.
 */
package unnamed

data class SoftwareLicensesClickProperties(val eventName: String = "Software Licenses Click")
