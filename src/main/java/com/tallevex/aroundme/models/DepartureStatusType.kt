/*
 * Active or cancelled state, preserved under code shrinking by the Keep annotation.
 */
package com.tallevex.aroundme.models

import androidx.annotation.Keep

@Keep
enum class DepartureStatusType {
	ACTIVE,
	CANCELLED,
}
