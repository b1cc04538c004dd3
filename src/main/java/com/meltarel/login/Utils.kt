/*
 * Ends a login screen with RESULT_OK, placing the result, possibly null, under a fixed extra key.
 */
package com.meltarel.login

import android.app.Activity
import android.content.Intent

import com.meltarel.login.model.LoginSuccessResult

fun onLoginSuccess(activity: Activity, result: LoginSuccessResult?) =
    activity.setResult(
        Activity.RESULT_OK,
        Intent().also { it.putExtra("modular_success_login_result_data", result) }
    ).also {
        activity.finish()
    }
