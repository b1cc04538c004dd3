package com.cynenix.publictransport.screens.trip.alerts

import androidx.annotation.DrawableRes

import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_CANCELLATION
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_DISRUPTION
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_INFEASIBLE
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_INFORMATION

@DrawableRes
private fun UITripMessageLevel.toDrawableRes() = when (this) {
    LEVEL_INFORMATION -> R.drawable.theme_ic_info
    LEVEL_DISRUPTION -> R.drawable.theme_ic_affected
    LEVEL_INFEASIBLE -> R.drawable.theme_ic_infeasible
    LEVEL_CANCELLATION -> R.drawable.theme_ic_disruption
}
