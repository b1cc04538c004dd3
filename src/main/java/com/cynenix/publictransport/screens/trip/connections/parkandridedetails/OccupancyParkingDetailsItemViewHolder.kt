/*
 * Turns an Occupancy item's usage samples into the bars of a theme bar graph scaled to a maximum
 * of 100. Only some bars get a time label, formatted in the device's short localized style. Only
 * the bar matching the current usage is given a colour.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem
import com.cynenix.theme.graph.ThemeBarGraphView
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Used to display the occupancy of the garage on the park and ride details screen
 */
internal class OccupancyParkingDetailsItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), ViewHolderBinding {
    private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    private val parkingOccupancy: ThemeBarGraphView = itemView.findViewById(R.id.parking_occupancy)

    override fun bind(parkingDetails: ParkingDetailsItem) {
        parkingDetails as ParkingDetailsItem.Occupancy

        parkingOccupancy.apply {
            maxValue = 100
            // Only the first bar, the last bar and a sample at exactly noon get a label; for
            // example, hourly samples from 10:00 to 14:00 label the 10:00, 12:00 and 14:00 bars,
            // and the rest get null.
            items = parkingDetails.usages.mapIndexed { index, usage ->
                val label = if (index == 0
                    || index == parkingDetails.usages.size - 1
                    || usage.time == LocalTime.NOON
                ) {
                    usage.time.format(timeFormatter)
                } else null
                ThemeBarGraphView.Item(
                    value = usage.percentage,
                    label = label,
                    color = if (usage == parkingDetails.currentUsage) {
                        // The colour is picked from the percentage by toColor, and every other bar
                        // passes null.
                        usage.percentage.toColor(itemView.context)
                    } else null
                )
            }
        }
    }
}
