package com.cynenix.theme

/**
 * Lets a hosting item show a loading indicator; every label defaults to null so callers pass only
 * the ones they use.
 */
interface LoadingIndicatorStateListener {

    /**
     * Set the loading indicator for the hosting item.
     *
     * @param config The configuration of the loading indicator.
     * @param primaryButton The label of the primary button.
     * @param secondaryButton The label of the secondary button.
     * @param ternaryButton The label of the tertiary button.
     * @param titleText The title text.
     */
    fun setLoadingIndicator(
        config: LoadingIndicatorConfiguration,
        primaryButton: String? = null,
        secondaryButton: String? = null,
        ternaryButton: String? = null,
        titleText: String? = null
    )
}
