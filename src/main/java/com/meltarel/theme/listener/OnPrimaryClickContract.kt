/*
 * Singleton result contract whose value is an OnPrimaryClick, sent by
 * ThemeDialogFragmentResultListener.onPrimaryClick.
 */
package com.meltarel.theme.listener

import com.cynenix.tools.SingleValueFragmentResultContract

object OnPrimaryClickContract : SingleValueFragmentResultContract<OnPrimaryClick>()
