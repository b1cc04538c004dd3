/*
 * Binds an occupancy-quality entry. The percentage picks one colour, which is used for both the
 * icon tint and the text. The headline string is then filled with the percentage and a start and
 * end time, each in the locale's short time style.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class QualityParkingDetailsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ViewHolderBinding {
    /**
     * Built once per holder and reused on every bind. Short style gives, for example, "14:30" or
     * "2:30 PM" depending on the locale.
     */
    private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    private val qualityIcon = itemView.findViewById<ImageView>(R.id.quality_icon)
    private val qualityText = itemView.findViewById<TextView>(R.id.quality_text)

    override fun bind(parkingDetails: ParkingDetailsItem) {
        // The cast throws if the item is not a Quality entry.
        val parkingQuality = (parkingDetails as ParkingDetailsItem.Quality).parkingQuality
        val color = parkingQuality.percentage.toColor(itemView.context)
        qualityIcon.imageTintList = ColorStateList.valueOf(color)
        qualityText.setTextColor(color)
        // The format arguments are passed in this order: percentage as text, start time, end time.
        qualityText.text = itemView.context.resources.getString(
            R.string.pt_directions_parkingDetails_occupancyIntervalHeadline,
            parkingQuality.percentage.toString(),
            parkingQuality.startTime.format(timeFormatter),
            parkingQuality.endTime.format(timeFormatter)
        )
    }
}
