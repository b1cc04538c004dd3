/*
 * Singleton result contract typed to a nullable String, used by
 * ThemeDialogFragmentResultListener.onDialogCancel to send the tag.
 */
package com.meltarel.theme.listener

import com.cynenix.tools.SingleValueFragmentResultContract

object OnDialogCancelContract : SingleValueFragmentResultContract<String?>()
