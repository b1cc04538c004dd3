/*
 * Feeds a RecyclerView with the intermediate stops of a public transport leg: the adapter holds a
 * nullable list and one circle color shared by every row, and each holder fills its row from the
 * item at its position. Replacing the list rebinds every row, while a color change rebinds rows
 * only when the color differs. Row clicks go to one optional listener with the row position and
 * view.
 */
package com.cynenix.theme.tripdetails

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.inflate
import com.cynenix.theme.setVisible

class ThemePublicTransportIntermediateStopsAdapter :
    RecyclerView.Adapter<ThemePublicTransportIntermediateStopsAdapter.PublicTransportIntermediateStopsViewHolder>() {

    class PublicTransportIntermediateStopsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * item is null when the position lies outside the list; both texts are then cleared, the
         * standard color is used and the icon stays visible.
         */
        fun onBindViewHolder(item: ThemePublicTransportIntermediateStopsItem?, @ColorInt stopCircleColor: Int) {
            itemView.findViewById<TextView>(R.id.intermediateStopName).apply {
                text = item?.name
                setTextColor(
                    getColorCompat(
                        // Skipped stops use the alternative text color, all others the standard one.
                        if (item?.isSkipped == true) R.color.theme_textAlternative else R.color.theme_textStandard,
                    ),
                )
            }
            itemView.findViewById<TextView>(R.id.intermediateStopExtraInformation).apply {
                text = item?.extraInformation
            }

            val intermediateStopIcon = itemView.findViewById<ImageView>(R.id.intermediateStopIcon)
            val iconStrokeWidth: Int = intermediateStopIcon.context.resources.getDimensionPixelSize(
                com.cynenix.theme.R.dimen.theme_pt_trip_detail_intermediate_stops_stroke_width,
            )
            // The icon's drawable must be a GradientDrawable or this cast throws; its outline gets
            // the shared circle color at the dimension's pixel width.
            val gradientDrawable = intermediateStopIcon.drawable as GradientDrawable
            gradientDrawable.setStroke(iconStrokeWidth, stopCircleColor)

            // Only stops that are not skipped pass true here and show the circle icon.
            intermediateStopIcon.setVisible(item?.isSkipped != true)
        }
    }

    private var clickListener: ((Int, View) -> Unit)? = null
    private var intermediateStops: List<ThemePublicTransportIntermediateStopsItem>? = null
    /**
     * -1 is used as the stroke color until setCircleColor receives a different value.
     */
    private var circleColor: Int = -1

    fun setCircleColor(@ColorInt value: Int) {
        // An equal color returns early, so no row is rebound.
        if (value == circleColor) return
        circleColor = value
        notifyItemRangeChanged(0, itemCount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setIntermediateStops(intermediateStops: List<ThemePublicTransportIntermediateStopsItem>?) {
        this.intermediateStops = intermediateStops
        setCircleColor(circleColor)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicTransportIntermediateStopsViewHolder {
        val inflatedView = parent.inflate(R.layout.theme_view_pt_intermediate_stops_list_item, false)
        val viewHolder = PublicTransportIntermediateStopsViewHolder(inflatedView)
        inflatedView.setOnClickListener {
            // The position is read at click time, so it follows later moves; it can be
            // RecyclerView.NO_POSITION for a row being removed, and with no listener set the click
            // is ignored.
            clickListener?.invoke(viewHolder.bindingAdapterPosition, inflatedView)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return this.intermediateStops?.size ?: 0
    }

    override fun onBindViewHolder(
        holderPublicTransport: PublicTransportIntermediateStopsViewHolder,
        position: Int,
    ) {
        holderPublicTransport.onBindViewHolder(this.intermediateStops?.getOrNull(position), circleColor)
    }

    fun setOnCLickListener(listener: ((Int, View) -> Unit)?) {
        this.clickListener = listener
    }
}
