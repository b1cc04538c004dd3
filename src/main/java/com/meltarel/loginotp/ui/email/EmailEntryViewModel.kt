/*
 * Supplies the email-specific hooks of UserIdEntryViewModel: the entry is trimmed, checked against
 * the platform email pattern, and wrapped as UserId.Email.
 */
package com.meltarel.loginotp.ui.email

import android.util.Patterns
import com.cynenix.tools.ResourceProvider
import com.meltarel.loginmobimeo.domain.SignInUseCase
import com.meltarel.loginmobimeo.domain.UserId
import com.meltarel.loginotp.ui.UserIdEntryViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Email entry: the address is trimmed and must look like an email address.
 */
@HiltViewModel
internal class EmailEntryViewModel @Inject constructor(
    useCase: SignInUseCase,
    resourceProvider: ResourceProvider
) : UserIdEntryViewModel(useCase, resourceProvider) {

    override fun getUserId(username: String): UserId = UserId.Email(username)

    override fun sanitizeUsername(username: String): String = username.trim()

    /**
     * matches() needs the whole string to fit the pattern, so surrounding spaces fail it. An
     * address such as "a@b", with no dotted domain, also fails.
     */
    override fun validateUsername(username: String): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(username).matches()
}
