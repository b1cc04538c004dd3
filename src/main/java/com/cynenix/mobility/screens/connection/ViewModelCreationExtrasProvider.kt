/*
 * Chooses creation extras for a ViewModel. An explicit producer is used first. Otherwise the
 * owner's default extras are used, or empty extras when the owner offers no defaults.
 */
package com.cynenix.mobility.screens.connection

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // This method reads ownerLazy only when no producer is given.
        return extrasProducer?.invoke() ?: let {
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
