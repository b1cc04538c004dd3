/*
 * Sealed set of two leg kinds: a modality with nullable icon and logo strings, or a timed walk.
 */
package com.cynenix.theme.searchcards.sharing

sealed class SimpleLeg {

    data class Modality(val modalityIcon: String?, val providerLogo: String?) : SimpleLeg()

    data class Walk(val time: Int) : SimpleLeg()
}
