/*
 * Lets the user type in or receive a voucher code and redeem it through CouponsViewModel, and
 * closes itself on success. A code passed through createIntent prefills the field. redeem trims
 * the text and hands it to the view model, and either the button or the keyboard's send action
 * triggers it. The enterCoupon LiveData drives the button's loading spinner and turns failures
 * into an error message on the input layout. Editing the text clears that message again.
 */
package com.cynenix.mobility.screens.coupons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.cynenix.R
import com.cynenix.databinding.MobilityCouponsEnterBinding
import com.cynenix.network.errors.CynenixHttpException
import com.cynenix.theme.widget.ThemeToolbar
import com.cynenix.tools.Resource
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CouponsEnterActivity : Hilt_CouponsEnterActivity() {

    private val viewModel by viewModels<CouponsViewModel>()

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        MobilityCouponsEnterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        findViewById<ThemeToolbar>(R.id.toolbar).run {
            setTitle(getString(R.string.coupons_redeem_voucher))
            setupToolbar(this@CouponsEnterActivity)
        }

        val incomingCode = intent.getStringExtra(EXTRA_CODE)
        binding.couponEditText.setText(incomingCode)
        // The field gets focus only when no code was supplied, so a prefilled code is left for the
        // user to confirm.
        if (incomingCode.isNullOrBlank()) {
            binding.couponEditText.requestFocus()
        }

        binding.couponEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true consumes the send action. Other IME actions return false and keep
                // their default handling.
                EditorInfo.IME_ACTION_SEND -> {
                    redeem()
                    true
                }
                else -> false
            }
        }
        binding.couponEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit removes an earlier error so it does not stay next to a changed code.
                binding.inputLayout.error = null
            }
        })

        binding.redeemButton.bindProgressButton(this)
        binding.redeemButton.setOnClickListener { redeem() }

        viewModel.enterCoupon.observe(this) {
            // Reset on every emission, so only the LOADING state leaves the spinner on.
            binding.redeemButton.loading = false

            when(it.status) {
                Resource.Status.LOADING -> {
                    binding.redeemButton.loading = true
                }
                Resource.Status.SUCCESS -> {
                    finish()
                }
                Resource.Status.ERROR -> {
                    val error = it.error
                    val httpError = (error as? CynenixHttpException)

                    val errorCode = httpError?.code
                    binding.inputLayout.error = getString(
                        when {
                            // Errors that are not a CynenixHttpException have a null code and show
                            // the unknown error message.
                            errorCode == 409 -> R.string.coupons_already_redeemed
                            // A 422 alone is not enough. The view model's errorCode for the error
                            // must match one of these two values, otherwise the unknown error
                            // message is shown.
                            errorCode == 422 && viewModel.errorCode(error) == "CODE_REJECTED" -> R.string.coupons_rejected
                            errorCode == 422 && viewModel.errorCode(error) == "CODE_NOT_FOUND" -> R.string.coupons_not_found
                            else -> R.string.coupons_unknown_error
                        }
                    )
                }
            }
        }
    }

    private fun redeem() {
        // Surrounding whitespace is removed, and an empty result is still passed on to the view
        // model.
        viewModel.redeemCoupon(binding.couponEditText.text.toString().trim())
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish runs before super, so navigating up closes this screen whatever super returns.
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val EXTRA_CODE = "code"

        fun createIntent(context: Context, code: String? = null): Intent {
            return Intent(context, CouponsEnterActivity::class.java).also {
                // The extra is added only for a non-null code. Without it, getStringExtra returns
                // null and the screen starts with an empty, focused field.
                if (code != null) {
                    it.putExtra(EXTRA_CODE, code)
                }
            }
        }
    }
}
