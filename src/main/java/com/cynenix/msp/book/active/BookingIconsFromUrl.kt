/*
 * Supplies booking icon URLs asynchronously as RxJava Singles, plus placeholder and error
 * drawables.
 */
package com.cynenix.msp.book.active

import android.graphics.drawable.Drawable
import io.reactivex.Single

interface BookingIconsFromUrl {

    val activeBookingIconUrl: Single<String>

    val inactiveBookingIconUrl: Single<String>

    val placeholderDrawable: Drawable

    val errorDrawable: Drawable

}
