package com.meltarel.loginotp.ui.phone

import com.meltarel.loginotp.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the phone sign-in: number entry, then the code sent by SMS.
 */
@AndroidEntryPoint
class PhoneLoginActivity : Hilt_PhoneLoginActivity(R.layout.activity_phone_login)
