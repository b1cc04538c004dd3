/*
 * Supplies active-booking list items for one car-sharing provider. At construction it subscribes
 * to the car-sharing configurations and keeps the entry whose id equals providerId. getBookItems
 * then wraps each accepted CarSharingActiveBooking in one CarSharingActiveBookItem built with that
 * entry.
 */
package com.cynenix.carsharing

import android.app.Application
import com.cynenix.carsharing.books.CarSharingActiveBookItem
import com.cynenix.carsharing.books.CarSharingActiveBooking
import com.cynenix.clock.Clock
import com.cynenix.msp.book.Bookable
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.utils.first
import dagger.Lazy

class CarSharingBookableImpl(
  private val application: Application,
  private val clock: Clock,
  private val providerId: String,
  private val mspConfigProvider: Lazy<MspConfigurationProvider>
) : Bookable {

  /**
   * Null until the observer delivers a list that contains providerId; find also stores null
   * whenever no entry matches.
   */
  private var config: MspConfiguration? = null

  init {
    mspConfigProvider.get()
        .getMspConfiguration(MspCategoryType.CarSharing)
        .first()
        .observeForever {
          config = it.find { cfg -> cfg.id == providerId }
        }
  }

  override fun providerId(): String = providerId

  override fun getActiveBookingItemType(): Class<out ActiveBooking> = CarSharingActiveBooking::class.java

  override fun getBookItems(activeBooking: ActiveBooking): List<CarSharingActiveBookItem> =
      when {
        // Until a matching configuration arrives, or for bookings of another type, no items are
        // produced.
        config == null || activeBooking !is CarSharingActiveBooking -> emptyList()
        // Reserved bookings yield no item, so only bookings in other states reach the list.
        activeBooking.bookingResponse.state === BookingStateResponse.RESERVED -> emptyList()
        else -> listOf(CarSharingActiveBookItem(clock, application, activeBooking, config!!))
      }
}
