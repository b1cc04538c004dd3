/*
 * Turns active bike-sharing bookings into booking items for one provider. The constructor observes
 * the bike-sharing configuration list forever and keeps the entry whose id matches providerId.
 * getBookItems needs that entry to have arrived and the booking to be a BikeSharingActiveBooking,
 * and otherwise returns an empty list.
 */
package com.cynenix.bikesharing

import android.app.Application
import com.cynenix.bikesharing.books.BikeSharingActiveBooking
import com.cynenix.bikesharing.books.BikeSharingActiveBookingItem
import com.cynenix.clock.Clock
import com.cynenix.msp.book.Bookable
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.MspCategoryType
import com.cynenix.utils.first
import dagger.Lazy

class BikeSharingBookableSdkImpl(
        private val application: Application,
        private val providerId: String,
        mspConfigProvider: Lazy<MspConfigurationProvider>,
        private val clock: Clock
) : Bookable {

    /**
     * Null until the first configuration emission, and reset to null whenever an emission holds no
     * entry with this providerId.
     */
    private var config: MspConfiguration? = null

    init {
        mspConfigProvider.get()
                .getMspConfiguration(MspCategoryType.BikeSharing).first().observeForever { msps ->
                    config = msps.firstOrNull {
                        it.id == providerId
                    }
                }
    }

    override fun providerId(): String {
        return providerId
    }

    override fun getBookItems(activeBooking: ActiveBooking): List<BikeSharingActiveBookingItem> {
        config?.let { cfg ->
            if(activeBooking is BikeSharingActiveBooking) {
                return listOf(BikeSharingActiveBookingItem(clock, application, activeBooking, cfg))
            }
        }
        return emptyList()
    }

    /**
     * Names the booking class these items are built for, which matches the type check in
     * getBookItems.
     */
    override fun getActiveBookingItemType(): Class<out ActiveBooking> = BikeSharingActiveBooking::class.java
}
