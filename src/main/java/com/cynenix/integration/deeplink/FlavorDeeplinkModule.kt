/*
 * Contributes deep link handlers to a Hilt map keyed by string, so looking up a key yields the
 * handler for that link. Each provider returns a stateless anonymous DeeplinkHandler that passes
 * the incoming Uri and Activity unchanged to the injected DeeplinkCoordinator. All but one forward
 * through forwardToMain. The direct_purchase handler instead names BottomNavigationActivity as its
 * target through forwardTo.
 */
package com.cynenix.integration.deeplink

import android.app.Activity
import android.net.Uri
import com.cynenix.deeplink.DeeplinkHandler
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.tools.DeeplinkCoordinator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

@Module
@InstallIn(SingletonComponent::class)
object FlavorDeeplinkModule {

    /**
     * Dagger rejects duplicate StringKey values contributed into the same map at build time, so
     * each key must stay unique across all contributions.
     */
    @Provides
    @IntoMap
    @StringKey("add_payment_data")
    fun provideAddPaymentDataDeeplinkHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }

    @Provides
    @IntoMap
    @StringKey("places_search")
    fun providePlacesSearchTripDeeplinkHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }

    @Provides
    @IntoMap
    @StringKey("app_discontinued_host")
    fun provideAppDiscontinuedAppHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }

    @Provides
    @IntoMap
    @StringKey("direct_purchase")
    fun provideDirectPurchaseTripDeeplinkHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                // Only this handler chooses an explicit destination class rather than going
                // through forwardToMain.
                deeplinkCoordinator.forwardTo(BottomNavigationActivity::class.java, activity, uri)
            }
        }
    }

    @Provides
    @IntoMap
    @StringKey("connection_master")
    fun provideConnectionMasterDeeplinkHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }

    @Provides
    @IntoMap
    @StringKey("/tab/ticket-shop")
    fun provideTicketTabHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }
}
