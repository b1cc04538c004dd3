/*
 * Turns pin-name URLs into map bitmaps: it returns a local placeholder at once and later adds a
 * Picasso-loaded image. The lambda from create reads flags from the URL's query string. For
 * non-dot pins it draws a default vehicle or station pin and starts getPin in the background.
 * getPin asks fetchImage for the recoloured remote bitmap, wraps it in a vehicle or station pin,
 * and adds it to the map on the main scheduler. Every pending load is kept in one
 * CompositeDisposable until dispose clears it.
 */
package com.cynenix.sharingmsp

import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import javax.inject.Inject
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.webkit.URLUtil

import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.toBitmap

import com.cynenix.mapabstraction.MapController
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.map.SharingStationPin
import com.cynenix.theme.map.SharingVehiclePin
import com.cynenix.tools.addTo
import com.cynenix.utils.drawDotMarkerBitmap
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.util.concurrent.TimeUnit

import timber.log.Timber

class RemoteMapPinFactory @Inject constructor(
    private val app: Application,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler
) {
    private val disposables = CompositeDisposable()

    /**
     * Returns null for strings that are not valid URLs; missing flags read as false.
     */
    fun create(map: MapController) : (url: String) -> Bitmap? = { urlString ->
        if (URLUtil.isValidUrl(urlString)) {
            val uriString = Uri.parse(urlString)
            val isReservedVehicle = uriString.getQueryParameter("isReservedVehicle")?.toBoolean() ?: false
            val renderAsDot = uriString.getQueryParameter("renderAsDot")?.toBoolean() ?: false
            val isMovable = uriString.getQueryParameter("isMovable")?.toBoolean() ?: false
            val isSelected = uriString.getQueryParameter("isSelected")?.toBoolean() ?: false
            // A missing or unparsable color parameter makes parseColor throw, so the theme icon
            // color is used instead.
            val color = runCatching { Color.parseColor(uriString.getQueryParameter("color")) }
                .getOrElse { app.getColorCompat(R.color.theme_layoutIcon) }
            if (renderAsDot) {
                drawDotMarkerBitmap(color, app)
            } else {
                val availableVehicles = uriString.getQueryParameter("availableVehicles")?.toIntOrNull()
                val reservedColor =
                    if (isReservedVehicle) {
                        app.getColorCompat(R.color.sharing_msp_vehicle_icon_reserved)
                    } else {
                        null
                    }
                val defaultPin = if (isMovable) {
                    SharingVehiclePin(app, SharingVehiclePin.VehiclePin(null, color), isSelected).toBitmap()
                } else {
                    // A missing or non-numeric badge count is drawn as 0 on the placeholder.
                    SharingStationPin(app, SharingStationPin.StationPin(null, availableVehicles ?: 0), isSelected).toBitmap()
                }
                // The loaded pin is added to the map under urlString. Failures that get past the
                // retry loop are only logged.
                val disposable = getPin(urlString, color, reservedColor, availableVehicles, isMovable, isSelected)
                    .observeOn(mainScheduler)
                    .subscribeOn(ioScheduler)
                    .subscribe(
                        { map.addImage(urlString, it) },
                        { Timber.e(it) })
                disposable.addTo(this.disposables)
                defaultPin
            }
        } else {
            null
        }
    }

    /**
     * clear cancels pending loads but leaves the container usable, so create can still be called
     * afterwards.
     */
    fun dispose() { this.disposables.clear() }

    /**
     * An IOException resubscribes after a 10 second delay and refetches, with no limit on
     * attempts. Any other error ends the stream.
     */
    private fun getPin(
        url: String,
        @ColorInt color: Int,
        @ColorInt reservedColor: Int?,
        badgeCount: Int?,
        isMoveable: Boolean,
        isSelected: Boolean
    ): Observable<Bitmap> {
        // The subscribeOn closest to the source decides, so the Picasso request starts on the main
        // scheduler whatever the caller's subscribeOn says.
        return fetchImage(url, color, isMoveable)
            .subscribeOn(mainScheduler)
            .map {
                val pin = BitmapDrawable(app.resources, it)
                LayerDrawable(arrayOf<Drawable>(pin)).setLayerInset(0, 10, 8, 10, 15)
                // Reserved vehicles get the reserved color tinted over the loaded drawable.
                reservedColor?.let(pin::setTint)
                if (isMoveable) {
                    SharingVehiclePin(app,SharingVehiclePin.VehiclePin(pin, 0), isSelected).toBitmap()
                } else {
                    SharingStationPin(app, SharingStationPin.StationPin(it, badgeCount ?: 0), isSelected)
                        .toBitmap()
                }
            }.retryWhen { errors ->
                errors.flatMap { error ->
                    when (error) {
                        is IOException -> Observable.timer(10, TimeUnit.SECONDS)
                        else -> throw error
                    }
                }
            }
    }

    private fun fetchImage(url: String, @ColorInt color: Int, requestType: Boolean): Observable<Bitmap> {
        return Observable.create { emitter ->
            if (!URLUtil.isValidUrl(url)) emitter.onComplete()

            // A successful load emits one bitmap and completes. A failed load becomes an error for
            // getPin's retry logic.
            val target: Target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                }
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) = emitter.onError(e)
            }

            // requestType true selects the vehicle transform and false the station transform; both
            // recolour with color.
            if (requestType) Picasso.get().load(url)
                .transform(VehiclePinTransform(2, color))
                .into(target)
            else Picasso.get().load(url)
                .transform(StationPinTransform(color))
                .into(target)

            // Disposing the subscription cancels the Picasso request for this target.
            emitter.setCancellable { Picasso.get().cancelRequest(target) }
        }
    }

}
