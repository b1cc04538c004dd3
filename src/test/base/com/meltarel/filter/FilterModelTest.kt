/*
 * Checks that route-filter models parse from JSON with the filter module's Moshi adapters and
 * survive a Parcel round trip. The first test feeds one document that covers every filter group,
 * including a group id the code does not know. The second builds one option of each of four
 * FilterOption subtypes and pairs each with its own CREATOR by position, then compares what is
 * read back with what was written.
 */
package com.meltarel.filter

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.network.parse.addAdapters
import com.meltarel.filter.di.RouteFiltersModule
import com.meltarel.filter.model.DisplayName
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.meltarel.filter.model.ImageUrl
import com.meltarel.filter.model.IzanamiRouteFilterSettings
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterModelTest {

    /**
     * Uses the adapter set that RouteFiltersModule provides, so parsing here goes through the same
     * adapters as the module.
     */
    private val moshi = Moshi.Builder().addAdapters(RouteFiltersModule.provideMoshiAdapters()).build()

    @Test
    fun `routing configuration parses with unknown groups kept as UNKNOWN`() {
        // minTransferTime carries the id "something_new", which matches no group; bikeCarriage has
        // a single "element" rather than an "elements" list.
        val json = """
            {"filters": {
              "publicTransport": [{"routingId": "bus", "displayName": {"de": "Bus", "en": "Bus"},
                "subscriptionsId": "BUS", "defaultActive": true, "activeIconUrl": "a", "inactiveIconUrl": "i"}],
              "maxNumberOfTransfers": {"id": "transfer_amount", "title": {"de": "Umstiege", "en": "Transfers"},
                "elements": [{"id": "one", "title": {"de": "1", "en": "1"}, "value": 1, "defaultElement": true}]},
              "minTransferTime": {"id": "something_new", "title": {"de": "Zeit", "en": "Time"}, "elements": []},
              "bikeCarriage": {"id": "bikeCarriageSettings",
                "element": {"id": "bike", "title": {"de": "Fahrrad", "en": "Bike"}}}
            }}
        """.trimIndent()

        val filters = moshi.adapter(IzanamiRouteFilterSettings::class.java).fromJson(json)!!.filters!!

        // The JSON's subscriptionsId "BUS" surfaces as alternativeId.
        assertEquals("BUS", filters.publicTransport!!.single().alternativeId)
        assertEquals(FilterSettingsGroupID.TRANSFER_AMOUNT, filters.maxNumberOfTransfers!!.settingsGroupID)
        // defaultElement true in the JSON becomes isSelected true.
        assertEquals(true, filters.maxNumberOfTransfers!!.selectableItems.single().isSelected)
        // An unknown group id is parsed to UNKNOWN instead of failing the whole document.
        assertEquals(FilterSettingsGroupID.UNKNOWN, filters.minTransferTime!!.settingsGroupID)
        assertEquals(FilterSettingsGroupID.BIKE_CARRIAGE, filters.bikeCarriage!!.settingsGroupID)
        assertEquals("Fahrrad", filters.bikeCarriage!!.selectableItem.displayName.getLocalizedName(Locale.GERMANY))
        // France matches neither the de nor the en title and gets "Bike", the English one.
        assertEquals("Bike", filters.bikeCarriage!!.selectableItem.displayName.getLocalizedName(Locale.FRANCE))
    }

    @Test
    fun `filter options survive a parcel`() {
        val name = DisplayName("Name", "Name")
        // Values include null and non-null fields, such as ValueSelectionFilterItem with value
        // null and with 2, so a field dropped by a parcel write or read breaks equality.
        val options = listOf(
            FilterOption.ModalityFilterOption(
                FilterSettingsGroupID.PUBLIC_TRANSPORTATION, name, true, false,
                listOf(FilterItem.ModalityFilterItem("bus", null, name, "BUS", false, "a", "i")), Pair(3, 12)
            ),
            FilterOption.SharedMobilityFilterOption(
                FilterSettingsGroupID.SCOOTER_SHARING,
                listOf(FilterItem.MobilityFilterItem("s", "Scooter", "Scooters", "scooterSharing", ImageUrl("d", "l"), true))
            ),
            FilterOption.ValueSelectionOption(
                FilterSettingsGroupID.TRANSFER_AMOUNT, "transfers", name,
                listOf(FilterItem.ValueSelectionFilterItem("none", null, name, null), FilterItem.ValueSelectionFilterItem("two", "2", name, 2, true))
            ),
            FilterOption.BikeCarriageFilterOption(FilterSettingsGroupID.BIKE_CARRIAGE, FilterItem.ValueSelectionFilterItem("bike", null, name, null, true))
        )
        // Order must match options: zip pairs by index and stops at the shorter list, so a missing
        // creator would silently skip an option.
        val creators = listOf(
            FilterOption.ModalityFilterOption.CREATOR, FilterOption.SharedMobilityFilterOption.CREATOR,
            FilterOption.ValueSelectionOption.CREATOR, FilterOption.BikeCarriageFilterOption.CREATOR
        )

        options.zip(creators).forEach { (option, creator) -> assertEquals(option, roundTrip(option, creator)) }
    }

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, and recycles
     * the parcel in finally even if reading throws. The creator passed in decides the type read
     * back.
     */
    private fun <T : Parcelable> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
