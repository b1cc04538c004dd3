/*
 * Parcelable dialog timing; each wait defaults to 500 ms, and null disables it.
 */
package com.cynenix.theme.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShowInfo(
  val delayTimeInMillis: Long? = 500L,
  val minShowTimeInMillis: Long? = 500L
) : Parcelable
