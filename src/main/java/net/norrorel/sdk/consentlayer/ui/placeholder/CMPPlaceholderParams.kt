/*
 * Holds placeholder settings for one vendor id. Outside code can only build instances through
 * ofVendor, because the constructor is private. The text, headline, button, checkbox, image and
 * listener fields start as null, and toString prints each of them, unset ones as null.
 */
package net.norrorel.sdk.consentlayer.ui.placeholder

import net.norrorel.sdk.common.callbacks.CmpPlaceholderEventListener

class CMPPlaceholderParams private constructor(
    private val vendorId: String
) {
    
    private var text: String? = null
    private var headline: String? = null
    private var buttonText: String? = null
    private var checkboxText: String? = null
    private var imageUrl: String? = null
    private var cmpPlaceholderEventListener: CmpPlaceholderEventListener? = null
    
    override fun toString(): String {
        return "CMPPlaceholderParams{" +
            "vendorId='" + vendorId + '\'' +
            ", text='" + text + '\'' +
            ", headline='" + headline + '\'' +
            ", buttonText='" + buttonText + '\'' +
            ", checkboxText='" + checkboxText + '\'' +
            ", imageUrl='" + imageUrl + '\'' +
            ", cmpPlaceholderEventListener=" + cmpPlaceholderEventListener +
            '}'
    }
    
    companion object {

        /**
         * Passes the id through unchanged, so an empty or blank id is accepted as is.
         */
        fun ofVendor(id: String): CMPPlaceholderParams {
            return CMPPlaceholderParams(id)
        }
    }
}
