/*
 * Builds explicit ACTION_VIEW intents for this app's own alias activity. Each intent carries a
 * deep link URI that the injected DeeplinkModule assembles from a host name and key/value pairs.
 * The places search and trip search intents turn the origin, destination and category into those
 * pairs, while the discontinued-app intent passes only a host. All three intents set the same
 * component, action, flags and package, so they differ only in the URI host and its parameters.
 */
package com.cynenix.mobility

import javax.inject.Inject
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.cynenix.data.Place
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.msp.Navigator
import com.cynenix.search.MspCategoryType

class MobilityNavigator @Inject constructor(
    private val application: Application,
    private val deeplinkModule: DeeplinkModule
) : Navigator {

    override fun placesSearchIntent(
        origin: Place?,
        destination: Place?,
        defaultToLocation: Boolean,
        categoryType: MspCategoryType?
    ): Intent {
        // Pairs keep their insertion order and are spread into buildUri as vararg arguments. With
        // both places null, the list holds only the current-location flag and the category if one
        // is given. For example, defaultToLocation false with no category gives one pair whose
        // value is "false".
        val params = mutableListOf<Pair<String, String>>()

        params.add(
            Pair(
                "DEEP_LINK_DEFAULT_TO_CURRENT_LOCATION",
                defaultToLocation.toString()
            )
        )

        // The category is sent by its enum constant name and is left out entirely when it is null.
        categoryType?.name?.let {
            params.add(Pair("DEEP_LINK_ACTIVE_PROVIDER_CATEGORY_ID", it))
        }

        // Each non-null place adds six pairs, and a missing provider type still sends its key with
        // an empty value.
        if (origin != null) {
            params.add(Pair("origin_id", origin.id))
            params.add(Pair("origin_name", origin.label))
            params.add(Pair("DEEP_LINK_ORIGIN_DESCRIPTION", origin.name))
            params.add(Pair("DEEP_LINK_ORIGIN_LATITUDE", origin.location.latitude.toString()))
            params.add(Pair("DEEP_LINK_ORIGIN_LONGITUDE", origin.location.longitude.toString()))
            params.add(Pair("DEEP_LINK_ORIGIN_PROVIDER_TYPE", origin.providerType ?: ""))
        }

        if (destination != null) {
            params.add(Pair("destination_id", destination.id))
            params.add(Pair("destination_name", destination.label))
            params.add(Pair("DEEP_LINK_DEST_DESCRIPTION", destination.name))
            params.add(Pair("DEEP_LINK_DEST_LATITUDE", destination.location.latitude.toString()))
            params.add(Pair("DEEP_LINK_DEST_LONGITUDE", destination.location.longitude.toString()))
            params.add(Pair("DEEP_LINK_DEST_PROVIDER_TYPE", destination.providerType ?: ""))
        }

        return Intent().apply {
            data = Uri.parse(
                deeplinkModule.buildUri(
                    "places_search",
                    *params.toTypedArray()
                )
            )
            // The component names an activity alias in this package, and the package is set as
            // well.
            component = ComponentName(
                application.packageName,
                application.packageName + ".aliasMain"
            )
            action = Intent.ACTION_VIEW
            // Assigning flags replaces any set earlier. NEW_TASK lets the intent be started from a
            // non-Activity context such as the injected Application.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            `package` = application.packageName
        }
    }

    /**
     * Both places are required here, and every key is always present. A null provider type or a
     * null category becomes an empty value, and the filter flag is sent as "true" or "false".
     */
    override fun tripSearch(
        origin: Place,
        destination: Place,
        categoryType: MspCategoryType?,
        showFilterScreen: Boolean
    ): Intent {
        // The description keys take the label and the name keys take the name, and the coordinates
        // use the destination_ and origin_ keys rather than the DEEP_LINK_ ones.
        val arguments = arrayOf(
            "destination_id" to destination.id,
            "DEEP_LINK_DEST_DESCRIPTION" to destination.label,
            "destination_name" to destination.name,
            "destination_latitude" to destination.location.latitude.toString(),
            "destination_longitude" to destination.location.longitude.toString(),
            "destination_provider_type" to (destination.providerType ?: ""),
            "origin_id" to origin.id,
            "DEEP_LINK_ORIGIN_DESCRIPTION" to origin.label,
            "origin_name" to origin.name,
            "origin_latitude" to origin.location.latitude.toString(),
            "origin_longitude" to origin.location.longitude.toString(),
            "origin_provider_type" to (origin.providerType ?: ""),
            "active_category_id" to (categoryType?.name ?: ""),
            "show_filters" to showFilterScreen.toString()
        )

        return Intent().apply {
            data = Uri.parse(
                deeplinkModule.buildUri(
                    "connection_master",
                    *arguments
                )
            )
            component = ComponentName(
                application.packageName,
                application.packageName + ".aliasMain"
            )
            action = Intent.ACTION_VIEW
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            `package` = application.packageName
        }
    }

    override fun appDiscontinuedIntent(): Intent {
        return Intent().apply {
            data = Uri.parse(deeplinkModule.buildUri("app_discontinued_host"))
            component = ComponentName(
                application.packageName,
                application.packageName + ".aliasMain"
            )
            action = Intent.ACTION_VIEW
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            `package` = application.packageName
        }
    }
}
