/*
 * Pairs each Gender with a localized label and builds those pairs from a Context's string
 * resources. Equality and hashing use only the gender, so items built with different labels still
 * match. getGenderList supplies the selectable entries, and getGenderItem maps a stored name back
 * to one of them.
 */
package com.cynenix.user.screens.gender

import android.content.Context
import androidx.annotation.Keep
import com.cynenix.user.R

@Keep
data class GenderItem(
    val gender: Gender,
    val displayName: String
) {
    /**
     * The label is what string-based display of the item shows.
     */
    override fun toString(): String {
        return displayName
    }

    /**
     * displayName is ignored here, so an item matches any other item with the same gender, even if
     * its label came from another locale.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GenderItem)
            return false

        return gender == other.gender
    }

    /**
     * This hashes only the gender, to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return gender.hashCode()
    }

    companion object {
        @JvmStatic
        fun getGenderList(context: Context): List<GenderItem> = listOf(
            GenderItem(Gender.MALE, context.getString(R.string.user_profile_edit_select_gender_male)),
            GenderItem(Gender.FEMALE, context.getString(R.string.user_profile_edit_select_gender_female)),
            GenderItem(Gender.OTHER, context.getString(R.string.user_profile_edit_select_gender_diverse))
        )

        /**
         * The match is exact and case-sensitive: "MALE" gives a male item, but "male",
         * "UNDEFINED", null or any other text give null.
         */
        @JvmStatic
        fun getGenderItem(context: Context, salutation: String?): GenderItem? = when (salutation) {
            "MALE" -> GenderItem(Gender.MALE, context.getString(R.string.user_profile_edit_select_gender_male))
            "FEMALE" -> GenderItem(Gender.FEMALE, context.getString(R.string.user_profile_edit_select_gender_female))
            "OTHER" -> GenderItem(Gender.OTHER, context.getString(R.string.user_profile_edit_select_gender_diverse))
            else -> null
        }
    }

}
