/*
 * Returns the lazily resolved owner's ViewModelStore, resolving the owner if the lazy has not been
 * read yet.
 */
package com.cynenix.mobility.screens.connection

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromOwnerProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
