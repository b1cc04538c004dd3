/*
 * Supplies booking items for one scooter-sharing provider, identified by providerId. At
 * construction it subscribes to the scooter-sharing MSP configurations and stores the entry whose
 * id equals providerId. getBookItems wraps a ScooterSharingActiveBooking together with that stored
 * configuration in a single ActiveBookingItem. Until a configuration has arrived, getBookItems
 * yields an empty list.
 */
package com.cynenix.scootersharing

import android.app.Application

import com.cynenix.clock.Clock
import com.cynenix.msp.book.Bookable
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.scootersharing.booking.ActiveBookingItem
import com.cynenix.scootersharing.booking.ScooterSharingActiveBooking
import com.cynenix.search.MspCategoryType
import com.cynenix.utils.first

import dagger.Lazy

class ScooterSharingBookableSdkImpl(
  private val application: Application,
  private val providerId: String,
  private val mspConfigProvider: Lazy<MspConfigurationProvider>,
  private val clock: Clock
): Bookable {

  /**
   * Null before the observer first fires. It is also null whenever the emitted list has no entry
   * with a matching id.
   */
  private var config: MspConfiguration? = null

  init {
    // Keeps the configuration of this provider from the first emitted list
    mspConfigProvider.get().getMspConfiguration(MspCategoryType.ScooterSharing)
      .first()
      .observeForever { msps ->
        config = msps.firstOrNull {
          it.id == providerId
        }
      }
  }

  override fun providerId(): String {
    return providerId
  }

  override fun getBookItems(activeBooking: ActiveBooking): List<ActiveBookingItem> {
    // The mutable property is copied into a local value so that the null check below smart-casts.
    // Without the copy, the observer could change config between the check and its use.
    val config = this.config
    // Both conditions are required. Bookings of other types, or a call made before the
    // configuration is known, produce an empty list rather than an error.
    return if (config != null && activeBooking is ScooterSharingActiveBooking) {
      listOf(ActiveBookingItem(clock, application, activeBooking, config))
    } else {
      listOf()
    }
  }

  override fun getActiveBookingItemType(): Class<out ActiveBooking> {
    return ScooterSharingActiveBooking::class.java
  }
}
