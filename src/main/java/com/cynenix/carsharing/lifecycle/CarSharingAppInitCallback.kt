/*
 * Fetches active car-sharing bookings whenever the app returns to the foreground, but only for a
 * logged-in user. It collects the car-sharing configuration flow and, on every emission, asks the
 * booking interactor for the active booking of each provider that also has a bookable. That work
 * runs in a scope on the IO dispatcher, and going to the background cancels it.
 */
package com.cynenix.carsharing.lifecycle

import com.cynenix.carsharing.io.reserve.BookingInteractor
import com.cynenix.msp.book.Bookable
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.msp.lifecycle.AppInitCallback
import com.cynenix.search.MspCategoryType
import com.cynenix.user.LoginManager
import com.cynenix.utils.throwIfCancellationException
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class CarSharingAppInitCallback(
    private val bookingInteractor: BookingInteractor,
    private val loginManager: LoginManager,
    private val bookables: Lazy<Map<String, Bookable>>,
    private val mspConfigProvider: Lazy<MspConfigurationProvider>,
    private val ioDispatcher: CoroutineDispatcher,
) : AppInitCallback {

    /**
     * A SupervisorJob keeps the scope usable after its children fail or are cancelled, so later
     * foreground calls can still launch into it.
     */
    private val activeBookingCoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    override fun appWentToBackground() {
        // Only the children are cancelled, not the scope's own job, so the next
        // appWentToForeground can start a new collection.
        activeBookingCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun appWentToForeground() {
        if (loginManager.isLoggedIn()) {
            // Configurations with ids A and C, against bookables with provider ids A and B, leave
            // only A to be queried.
            mspConfigProvider.get()
                .getMspConfigurationFlow(MspCategoryType.CarSharing)
                .onEach { mspConfigurations ->
                    mspConfigurations
                        .filter { mspConfiguration ->
                            bookables.get()
                                .values
                                .map { it.providerId() }
                                .contains(mspConfiguration.id)
                        }
                        .forEach { mspConfiguration ->
                            try {
                                bookingInteractor.activeBooking(mspConfiguration.id)
                            } catch (throwable: Throwable) {
                                // Cancellation is rethrown so backgrounding stops the loop; any
                                // other error is logged, and the remaining providers are still
                                // queried.
                                throwable.throwIfCancellationException()
                                Timber.w(
                                    throwable,
                                    "app foreground active booking ${mspConfiguration.id} error"
                                )
                            }
                        }
                }
                .catch { throwable ->
                    Timber.w(throwable, "app went to foreground error")
                }
                .launchIn(activeBookingCoroutineScope)
        }
    }
}
