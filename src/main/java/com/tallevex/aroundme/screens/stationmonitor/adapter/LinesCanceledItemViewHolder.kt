/*
 * Binds a canceled-departure row. bind casts the model to StationMonitorItemModel, fills the
 * details view with a line pill, headsign, canceled label and scheduled time, forwards taps to the
 * listener and dims past departures. Context, binding and time format are resolved lazily once and
 * reused across rebinds.
 */
package com.tallevex.aroundme.screens.stationmonitor.adapter

import android.text.format.DateFormat
import android.view.View

import com.cynenix.network.parse.formatToLocalDateTime
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getString
import com.cynenix.theme.model.Line
import com.tallevex.aroundme.R
import com.tallevex.aroundme.databinding.PublictransportAroundmeListitemStationmonitorlineCanceledBinding
import com.tallevex.aroundme.models.asInt
import com.tallevex.aroundme.screens.stationmonitor.OnStationMonitorListener

internal class LinesCanceledItemViewHolder(
  view: View,
  private val stationMonitorListener: OnStationMonitorListener
) : StationMonitorViewHolder(view) {

  private val context by lazy { view.context }
  private val binding by lazy { PublictransportAroundmeListitemStationmonitorlineCanceledBinding.bind(itemView) }
  /**
   * Follows the device 12/24-hour setting, which is read only once per holder.
   */
  private val timeFormat by lazy { if (!DateFormat.is24HourFormat(context)) "hh:mm a" else "HH:mm" }

  override fun bind(stationMonitorAdapterModel: StationMonitorAdapterModel) {
    // Throws ClassCastException if the adapter routes any other model type to this holder.
    val model = stationMonitorAdapterModel as StationMonitorItemModel

    // The pill id joins the line name with the colors' hash code, so lines that share a name but
    // have different colors usually get distinct ids.
    binding.cancelledDepartureDetails.also { view ->
      view.primaryLinePill = Line(
        model.departure.line.name + model.departure.line.colors.hashCode(),
        model.departure.line.name,
        null,
        model.departure.line.colors.background.asInt(),
        model.departure.line.colors.foreground.asInt()
      )
      view.primaryText = model.departure.headsign
      view.primaryTextEnd = view.getString(R.string.mmp_discovery_startScreen_publicTransport_selectedStationDepartures_canceledDeparture)
      view.primaryTextEndColor = view.getColorCompat(R.color.theme_supportAlert)
      view.secondaryTextEnd = model.departure.time.scheduled
        .formatToLocalDateTime(format = timeFormat)

      view.secondaryTextEndColor = view.getColorCompat(R.color.theme_textAlternative)
    }

    itemView.setOnClickListener { stationMonitorListener.onDepartureClicked(model.departure) }
    // Past departures render at 35% opacity, and upcoming ones are fully opaque.
    itemView.alpha = if (model.departure.isPast()) 0.35f else 1f
  }

  companion object
}
