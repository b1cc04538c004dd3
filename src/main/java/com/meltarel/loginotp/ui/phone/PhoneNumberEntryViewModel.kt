package com.meltarel.loginotp.ui.phone

import android.util.Patterns
import com.cynenix.tools.ResourceProvider
import com.meltarel.loginmobimeo.domain.SignInUseCase
import com.meltarel.loginmobimeo.domain.UserId
import com.meltarel.loginotp.ui.UserIdEntryViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Phone number entry: spaces, dashes, slashes and brackets are dropped, and the number must be a
 * phone number in international form (leading "+").
 */
@HiltViewModel
internal class PhoneNumberEntryViewModel @Inject constructor(
    useCase: SignInUseCase,
    resourceProvider: ResourceProvider
) : UserIdEntryViewModel(useCase, resourceProvider) {

    override fun getUserId(username: String): UserId = UserId.PhoneNumber(username)

    override fun sanitizeUsername(username: String): String =
        username.filterNot { it.isWhitespace() || it in "-/()" }

    override fun validateUsername(username: String): Boolean =
        username.startsWith("+") && Patterns.PHONE.matcher(username).matches()
}
