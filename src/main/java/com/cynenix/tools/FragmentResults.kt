package com.cynenix.tools

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

/**
 * A fragment result that carries one value of type [T] (a String, Parcelable or Serializable),
 * under the request key of the contract's class name.
 */
abstract class SingleValueFragmentResultContract<T> {

    val requestKey: String
        get() = javaClass.name

    fun toBundle(value: T): Bundle = bundleOf(KEY_VALUE to value)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun fromBundle(bundle: Bundle): T = bundle.get(KEY_VALUE) as T

    private companion object {
        const val KEY_VALUE = "value"
    }
}

/**
 * Hands [value] to the listener registered under the [contract]'s request key.
 */
fun <T> FragmentManager.setFragmentResult(contract: SingleValueFragmentResultContract<T>, value: T) {
    setFragmentResult(contract.requestKey, contract.toBundle(value))
}
