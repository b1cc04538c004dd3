/*
 * Holds only a defaulted event name, so a no-argument call gives the fixed label.
 */
package unnamed

data class SharingQRScannerSelectProperties(

    val eventName: String = "Sharing QR Scanner Select"
)
