/*
 * Lists the gender values; UNDEFINED never appears among GenderItem's selectable entries.
 */
package com.cynenix.user.screens.gender

import androidx.annotation.Keep

@Keep
enum class Gender {
    MALE,
    FEMALE,
    OTHER,
    UNDEFINED
}
