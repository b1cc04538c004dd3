/*
 * Turns a JSON-encoded public transport symbol id into a map pin bitmap for the given
 * MapController. Dot symbols become a coloured dot drawable. Other symbols are drawn from cached
 * vehicle icon drawables when every icon is cached. Otherwise a placeholder bitmap is returned at
 * once, and a background coroutine downloads the icons with Coil, then registers the finished
 * bitmap with the MapController under the same symbol id. The lambda and those downloads share the
 * drawable cache and the disposable list, and cleanUp tears both down.
 */
package com.tallevex.aroundme.screens.map

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.webkit.URLUtil

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest

import com.cynenix.mapabstraction.MapController
import com.cynenix.theme.extensions.getDimensionPixelSize
import com.tallevex.aroundme.R
import com.tallevex.aroundme.models.PublicTransportSymbolInformation
import com.tallevex.aroundme.utils.ui.DrawableDelegate
import com.squareup.moshi.Moshi

import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class PublicTransportMapPinFactory @Inject constructor(
    private val application: Application,
    private val drawableDelegate: DrawableDelegate,
    private val moshi: Moshi
) {
    /**
     * Each cache miss in create overwrites this with the newly launched fetch, so it refers only
     * to the latest one.
     */
    private var fetchImagesJob: Job? = null

    /**
     * Requests are added from IO coroutines while cleanUp iterates, so the list is synchronized,
     * and cleanUp also locks it explicitly around forEach, as Java synchronized lists require for
     * iteration.
     */
    private val coilDisposables: MutableList<Disposable> = Collections.synchronizedList(mutableListOf())
    /**
     * Keyed by icon URL. It is filled by Coil success callbacks and read both by the create lambda
     * and by fetchImages.
     */
    private val drawableCache = mutableMapOf<String, Drawable>()

    /**
     * Every Coil request is sized to the selected-pin dimension, resolved on first use.
     */
    private val drawablePinSize by lazy {
        application.getDimensionPixelSize(R.dimen.theme_pin_icon_size_selected)
    }

    /**
     * SupervisorJob keeps one failing fetch from cancelling the other fetches in this scope.
     */
    private val fetchImagesCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The symbol id is itself the JSON payload, and the lambda yields null when parsing returns
     * null.
     */
    fun create(mapController: MapController): (String) -> Bitmap? = { symbolId: String ->
        moshi.adapter(PublicTransportSymbolInformation::class.java).fromJson(symbolId)?.let { mapSymbolInfo ->
            when {
                mapSymbolInfo.isDot -> {
                    drawableDelegate.getMapDotDrawable(
                        backgroundColor = if (mapSymbolInfo.vehicleTypes.size <= 1 && mapSymbolInfo.vehicleTypes.isNotEmpty()) {
                            mapSymbolInfo.vehicleTypes.first().let {
                                ContextCompat.getColor(application, drawableDelegate.getVehicleTypeDrawableRes(it).second)
                            }
                        } else {
                            ContextCompat.getColor(application, R.color.theme_on_background)
                        }
                    )
                }
                else -> {
                    mapSymbolInfo.uniqueVehicleIcons.let { vehicleIconUrls ->
                        vehicleIconUrls.mapNotNull { drawableCache[it] }.let { drawables ->
                            if (drawables.size == vehicleIconUrls.size) {
                                drawableDelegate.getMapDrawableRaw(
                                    drawables,
                                    mapSymbolInfo.isSelected
                                ).toBitmap()
                            } else {
                                // The placeholder is shown now, and fetchImages later replaces it
                                // via addImage under the same symbolId.
                                fetchImagesJob = fetchImagesCoroutineScope.launch { fetchImages(mapController, symbolId, mapSymbolInfo.isSelected, vehicleIconUrls) }
                                drawableDelegate.getMapDrawable(
                                    vehicleIconUrls,
                                    mapSymbolInfo.isSelected
                                ).toBitmap()
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun fetchImages(mapController: MapController, symbolId: String, selected: Boolean, vehicleIconUrls: List<String>) {
        // Invalid URLs never count toward the latch. With no valid URLs the count is 0 and await
        // returns immediately.
        vehicleIconUrls.filter(URLUtil::isValidUrl).let { validVehicleIconUrls ->
            // this "waiting" stuff below is intended to hold the rest of this function until all images have been fetched
            // or the latch times out after 3 seconds.
            val urlFetchBlocker = CountDownLatch(validVehicleIconUrls.size)
            validVehicleIconUrls.forEach { url ->
                application.imageLoader
                    .enqueue(
                        ImageRequest.Builder(application)
                            .data(url)
                            .size(drawablePinSize)
                            .allowHardware(false)
                            .target(
                                onSuccess = { drawable ->
                                    drawableCache[url] = drawable
                                    urlFetchBlocker.countDown()
                                },
                                onError = { urlFetchBlocker.countDown() }
                            ).build()
                    ).also(coilDisposables::add)
            }

            // Blocks this IO thread for at most 3 seconds. On timeout it continues with whatever
            // has been cached so far.
            urlFetchBlocker.await(3, TimeUnit.SECONDS)

            validVehicleIconUrls.mapNotNull { drawableCache[it] }.toMutableList().let { drawables ->
                if (drawables.size < validVehicleIconUrls.size) {
                    drawables.add(drawableDelegate.getDrawable(R.drawable.publictransport_ic_logo_multi))
                }
                // The image is registered on the main thread.
                withContext(Dispatchers.Main) { mapController.addImage(symbolId, drawableDelegate.getMapDrawableRaw(drawables.toList(), selected).toBitmap()) }
            }
        }
    }

    /**
     * Clearing the cache means the next create call fetches every icon again.
     */
    fun cleanUp() {
        synchronized(coilDisposables) {
            coilDisposables.forEach(Disposable::dispose)
            coilDisposables.clear()
        }
        fetchImagesJob?.cancel()
        drawableCache.clear()
    }

    companion object
}
