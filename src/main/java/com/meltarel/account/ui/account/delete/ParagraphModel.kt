/*
 * Holds one paragraph's string resource, optional text arguments and bullet-point flag.
 */
package com.meltarel.account.ui.account.delete

import com.meltarel.theme.text.TextArgument

data class ParagraphModel(
    val textRes: Int,
    val textArguments: List<TextArgument>? = null,
    val isBulletPoint: Boolean = false
)
