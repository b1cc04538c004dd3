/*
 * Holds one event name field whose default applies when the constructor gets no argument.
 */
package unnamed

data class SoftwareLicensesViewProperties(val eventName: String = "Software Licenses View")
