/*
 * Casts the producer's result to ViewModelStoreOwner; a result of any other type throws
 * ClassCastException on invoke.
 */
package com.cynenix.mobility.screens.search

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("FunctionName")
private class SearchFragmentOwnerProvider(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
