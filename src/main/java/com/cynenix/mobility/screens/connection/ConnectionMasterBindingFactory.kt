/*
 * Turns an already inflated view into a FragmentConnectionMasterBinding; the object keeps no
 * state, so one instance serves every call.
 */
package com.cynenix.mobility.screens.connection

import android.view.View
import com.cynenix.databinding.FragmentConnectionMasterBinding

internal object ConnectionMasterBindingFactory : (View) -> FragmentConnectionMasterBinding {

    override fun invoke(view: View): FragmentConnectionMasterBinding {
        return FragmentConnectionMasterBinding.bind(view)
    }
}
