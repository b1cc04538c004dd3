/*
 * Lists two kinds of disruption: cancellation and delay.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

@Keep
enum class PtDisruption {
  CANCELLATION,
  DELAY
}
