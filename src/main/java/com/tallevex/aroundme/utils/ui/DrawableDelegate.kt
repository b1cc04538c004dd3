package com.tallevex.aroundme.utils.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Supplies the map pins, vehicle icons and route colors used by the around-me screens.
 */
interface DrawableDelegate {
    /**
     * Generates a map pin for the vehicles passed in.
     * Can show up either color or dark themed.
     */
    fun getMapDrawable(vehicleTypes: List<String?>, selected: Boolean): Drawable

    /**
     * Generates a map pin for the vehicles passed in.
     * Can show up either color or dark themed.
     */
    fun getMapDrawableRaw(vehicleDrawables: List<Drawable>, selected: Boolean): Drawable

    /**
     * Gives drawable and color for the vehicle type passed in.
     */
    fun getVehicleTypeDrawableRes(vehicleType: String?): Pair<Int, Int>

    /**
     * Reads drawables from application resources.
     */
    fun getDrawable(@DrawableRes id: Int): Drawable

    /**
     * Reads map dot bitmap designed to show transit lines
     * Dots color can be changed
     */
    fun getMapDotDrawable(@ColorInt backgroundColor: Int): Bitmap

    /**
     * Reads a designated color for the walking paths of the application
     */
    fun getWalkingPathColor(): Int
}
