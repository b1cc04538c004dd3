/*
 * Checks a birthday field whose value is a Calendar stored in the view's tag. A required field
 * with no date yields EMPTY, and a date that fails the minimum-age rule yields FORMAT. The minimum
 * age is an ISO-8601 period string from the view's validation constraints, parsed with ThreeTen's
 * Period.
 */
package com.cynenix.user.screens.validators

import com.cynenix.user.screens.UserValidationInputView
import com.cynenix.user.screens.validators.InputValidator.ValidationError.EMPTY
import com.cynenix.user.screens.validators.InputValidator.ValidationError.FORMAT
import org.threeten.bp.Instant
import org.threeten.bp.Period
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.Calendar

internal class BirthdayValidator(view: UserValidationInputView) : InputValidator(view) {

    override fun validate(): ValidationError? {
        val birthday = view.tag as? Calendar
        return when {
            view.isRequired && birthday == null -> EMPTY
            birthday != null && !validateAge() -> FORMAT
            else -> null
        }
    }

    private fun validateAge(): Boolean {
        val minimumAge = view.validationConstraints?.minimumAge ?: return true
        val birthday = view.tag as? Calendar ?: return true

        val now = ZonedDateTime.now()
        val birthdayZonedDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(birthday.timeInMillis), ZoneId.systemDefault())

        // Adds the period to the birthday in the system zone and requires the result to be before
        // now. For example, with P18Y, someone whose eighteenth birthday instant has passed is
        // accepted, while someone turning eighteen tomorrow gets FORMAT.
        return getPeriodFromISOISO8601(minimumAge)
            ?.let {
                birthdayZonedDate
                    .plusDays(it.days.toLong())
                    .plusMonths(it.months.toLong())
                    .plusYears(it.years.toLong())
                    .isBefore(now)
            } // If we can't parse the Period then we don't make a force decision here
            ?: true
    }

    private fun getPeriodFromISOISO8601(isoString: String): Period? {
        return try {
            Period.parse(isoString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
