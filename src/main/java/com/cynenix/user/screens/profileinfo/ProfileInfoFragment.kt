/*
 * Shows the profile info paragraph with a tappable link to an external editing URL and sets up a
 * close-style app bar. When the view is created, it builds the text first and then configures the
 * app bar. The URL comes from the hosting activity's intent extra, set by
 * ProfileInfoActivity.createIntent. Tapping the link opens it through launchUrl.
 */
package com.cynenix.user.screens.profileinfo

import android.net.Uri
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.theme.widget.ThemeAppbar
import com.cynenix.tools.launchUrl
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.user.R
import com.cynenix.user.databinding.UserFragmentProfileInfoBinding

@AndroidEntryPoint
internal class ProfileInfoFragment : Hilt_ProfileInfoFragment(R.layout.user_fragment_profile_info), ThemeDialogClickListener {

    private val binding by viewBinding(UserFragmentProfileInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customizeLayout()
        setupAppBar()
    }

    private fun customizeLayout() {
        // A missing extra becomes an empty string instead of null, so the formatting and indexOf
        // below still run.
        val externalUrl = requireActivity().intent.getStringExtra("ARG_EXTERNAL_EDITING_URL").orEmpty()

        val rawParagraphString = getString(R.string.mmp_account_profile_mlogin_info_paragraph2)
        // The string resource is used as a format pattern with the URL as its argument, so the URL
        // appears inside the paragraph text.
        val linkedParagraphText = String.format(rawParagraphString, externalUrl)
        val linkedParagraphSpannableString = SpannableString(linkedParagraphText)

        linkedParagraphSpannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(textView: View) {
                    launchUrl(requireContext(), Uri.parse(externalUrl))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the link colour set by the superclass but drops the underline it adds.
                    ds.isUnderlineText = false
                }
            },
            linkedParagraphText.indexOf(externalUrl),
            linkedParagraphText.lastIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.textParagraph2.apply {
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
            text = linkedParagraphSpannableString
        }
    }

    private fun setupAppBar() {
        binding.appbar.apply {
            setupAppbar(requireAppCompatActivity())
            navigationIcon = ThemeAppbar.NavigationIconAppearance.CLOSE
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
    }
}
