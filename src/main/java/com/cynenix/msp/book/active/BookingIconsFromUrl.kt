package com.cynenix.msp.book.active

import android.graphics.drawable.Drawable
import io.reactivex.Single

/**
 * Icon URLs load asynchronously. The placeholder and error drawables are returned straight away.
 */
interface BookingIconsFromUrl {

    fun getActiveBookingIconUrl(): Single<String>

    fun getInactiveBookingIconUrl(): Single<String>

    fun getPlaceholderDrawable(): Drawable

    fun getErrorDrawable(): Drawable

}
