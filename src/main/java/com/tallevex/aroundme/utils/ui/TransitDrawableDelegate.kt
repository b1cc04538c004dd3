/*
 * Supplies the transit map graphics from application resources: pin drawables, an icon and color
 * per vehicle type, square dot bitmaps and the walking path color. getMapDrawable looks up each
 * vehicle type string through getVehicleTypeDrawableRes, loads the icon through getDrawable, and
 * passes the list to getMapDrawableRaw, which wraps it in a PinContainer. Vector drawables are
 * cached by resource id in a SparseArray that lasts as long as the instance, so repeated ids get
 * back the same Drawable object.
 */
package com.tallevex.aroundme.utils.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.toBitmap
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.map.PinContainer
import com.tallevex.aroundme.R
import java.util.Locale
import javax.inject.Inject

class TransitDrawableDelegate @Inject constructor(private val application: Application) : DrawableDelegate {
    /**
     * Maps a drawable resource id to the drawable already loaded for it. Entries are never
     * removed. Callers share the cached instances, so changing one returned drawable also changes
     * what later calls receive.
     */
    private val drawableSparseArray = SparseArray<Drawable>(0)

    /**
     * Generates a map pin for the vehicles passed in.
     * Can show up either color or dark themed.
     */
    override fun getMapDrawable(vehicleTypes: List<String?>, selected: Boolean) =
        getMapDrawableRaw(vehicleTypes.map { transitType ->
            getDrawable(getVehicleTypeDrawableRes(transitType).first)
        }, selected)

    /**
     * Generates a map pin for the vehicles passed in.
     * Can show up either color or dark themed.
     */
    override fun getMapDrawableRaw(vehicleDrawables: List<Drawable>, selected: Boolean): Drawable {
        // Each vehicle drawable becomes one pin, with null as its second argument.
        val pins = vehicleDrawables.map { vehicleDrawable -> PinContainer.Pin(vehicleDrawable, null) }.toMutableList()
        // For an empty list, the fallback is the icon that getVehicleTypeDrawableRes returns for a
        // null type (the else branch), so PinContainer always gets at least one pin.
        if (pins.isEmpty()) {
            val drawableType = getVehicleTypeDrawableRes(null).first
            pins.add(PinContainer.Pin(getDrawable(drawableType), null))
        }
        return PinContainer(application, pins, selected)
    }

    /**
     * Reads map dot bitmap designed to show transit lines
     * Dots color can be changed
     */
    override fun getMapDotDrawable(@ColorInt backgroundColor: Int): Bitmap {
        // getDimension returns pixels as a Float, which is truncated here and used for both width
        // and height.
        val size = application.resources.getDimension(R.dimen.publictransport_aroundme_dots_map_size).toInt()
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The corner radius comes from a dimension resolved as whole pixels.
            cornerRadius = application.resources.getDimensionPixelSize(R.dimen.publictransport_aroundme_listitem_service_alert_icon_top_margin).toFloat()
            setColor(backgroundColor)
        }
            .toBitmap(size, size) // needs to be a square
    }

    /**
     * Gives drawable and color for the vehicle type passed in.
     */
    override fun getVehicleTypeDrawableRes(vehicleType: String?): Pair<Int, Int> =
        when (vehicleType?.uppercase(Locale.US)) {
            "HIGH_SPEED_RAIL" -> R.drawable.publictransport_ic_logo_highspeed to R.color.publictransport_modHighspeed
            "REGIONAL_RAIL" -> R.drawable.publictransport_ic_logo_rail to R.color.publictransport_modRegional
            "INTER_REGIONAL_RAIL" -> R.drawable.publictransport_ic_logo_rail to R.color.publictransport_modInter
            "SBAHN" -> R.drawable.publictransport_ic_logo_urban to R.color.publictransport_modSBahn
            "URBAN_RAIL" -> R.drawable.publictransport_ic_logo_urban to R.color.publictransport_modSBahn
            "RAIL" -> R.drawable.publictransport_ic_logo_rail to R.color.publictransport_modRail
            "SUBWAY" -> R.drawable.publictransport_ic_logo_subway to R.color.publictransport_modUBahn
            "TRAM" -> R.drawable.publictransport_ic_logo_tram to R.color.publictransport_modTram
            "BUS" -> R.drawable.publictransport_ic_logo_bus to R.color.publictransport_modBus
            "TAXI" -> R.drawable.publictransport_ic_logo_taxi to R.color.publictransport_modTaxi
            "FUNICULAR" -> R.drawable.publictransport_ic_logo_funicular to R.color.publictransport_modFunicular
            "RACK_AND_PINION_RAILWAY" -> R.drawable.publictransport_ic_logo_rack to R.color.publictransport_modRackRailway
            "GONDOLA_LIFT" -> R.drawable.publictransport_ic_logo_gondola to R.color.publictransport_modGondola
            "CABLE_CAR" -> R.drawable.publictransport_ic_logo_cable to R.color.publictransport_modCableCar
            "SHUTTLE" -> R.drawable.publictransport_ic_logo_shuttle to R.color.publictransport_modShuttle
            "PARK_AND_RIDE" -> R.drawable.publictransport_ic_logo_parkandride to R.color.publictransport_modParkAndRide
            "FERRY" -> R.drawable.publictransport_ic_logo_ferry to R.color.publictransport_modFerry
            "OTHER" -> R.drawable.publictransport_ic_logo_multi to R.color.publictransport_modOther
            else -> R.drawable.publictransport_ic_logo_multi to R.color.publictransport_modOther
        }

    /**
     * Reads drawables from application resources.
     */
    override fun getDrawable(@DrawableRes id: Int) =
        requireNotNull(
            drawableSparseArray.get(id) ?: if (id != 0) {
                // Only nonzero ids are loaded, and the result is stored so the next call with the
                // same id reuses it. If create returns null, null is stored and the lookup runs
                // again on the next call.
                VectorDrawableCompat.create(application.resources, id, application.theme).also {
                    drawableSparseArray.put(id, it)
                }
            } else {
                // An id of 0, or a failed load, gives null, so requireNotNull throws
                // IllegalArgumentException instead of returning.
                null
            }
        )

    /**
     * Reads a designated color for the walking paths of the application
     */
    override fun getWalkingPathColor(): Int {
        // The color is looked up against the application context on every call and is not cached.
        return application.getColorCompat(R.color.theme_mapRoute)
    }
}
