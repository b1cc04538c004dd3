/*
 * Names twelve profile fields; @Keep keeps them intact under code shrinking.
 */
package com.cynenix.user.models

import androidx.annotation.Keep

@Keep
enum class ProfileField {
    FIRST_NAME,
    LAST_NAME,
    BIRTHDAY,
    GENDER,
    PHONE_NUMBER,
    EMAIL,
    STREET_NAME,
    STREET_NUMBER,
    EXTENDED_ADDRESS,
    POSTAL_CODE,
    CITY,
    COUNTRY
}
