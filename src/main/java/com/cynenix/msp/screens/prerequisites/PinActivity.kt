/*
 * Hosts a RequestPinFragment for the provider id passed in the intent and turns the fragment's
 * entered or cancelled callback into an activity result. This lets a caller get the PIN back
 * through onActivityResult.
 */
package com.cynenix.msp.screens.prerequisites

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cynenix.msp.R
import com.cynenix.pay.screens.pin.EnterPinListener
import com.cynenix.pay.screens.pin.RequestPinFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PinActivity : Hilt_PinActivity(), EnterPinListener {

    companion object {
        private const val INTENT_PROVIDER = "providerId"
        fun createIntent(context: Context, providerId: String): Intent {
            return Intent(context, PinActivity::class.java).apply {
                putExtra(INTENT_PROVIDER, providerId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.msp_activity_pin)

        // Throws if the intent has no provider id, so the activity must be started through
        // createIntent.
        val providerId = requireNotNull(intent.getStringExtra(INTENT_PROVIDER))
        supportFragmentManager.beginTransaction()
            .replace(R.id.pinFragmentHolder, RequestPinFragment.newInstance(providerId))
            .commit()
    }

    override fun onPinCanceled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onPinEntered(pin: String, data: Bundle?) {
        // The "pin" key must match the one Prerequisites.getPinFromResult reads. A cancel sends
        // RESULT_CANCELED with no intent.
        val intent = Intent()
            .apply { putExtra("pin", pin) }
        setResult(RESULT_OK, intent)
        finish()
    }
}
