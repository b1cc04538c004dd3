package com.cynenix.integration.deeplink

import android.app.Activity
import android.net.Uri
import com.cynenix.deeplink.DeeplinkHandler
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.tools.DeeplinkCoordinator

/**
 * Each provider wraps a DeeplinkCoordinator in a DeeplinkHandler; the handler keeps no state of
 * its own, so every call is handed straight to the coordinator with the incoming activity and uri.
 */
object FlavorDeeplinkModule {

    /**
     * The uri is passed through unchanged; any parsing of its path or query is left to the
     * receiving screen.
     */
    fun provideAddPaymentDataDeeplinkHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }

    fun providePlacesSearchTripDeeplinkHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }

    fun provideAppDiscontinuedAppHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }

    /**
     * Unlike the other handlers, this one names BottomNavigationActivity as the target instead of
     * using forwardToMain.
     */
    fun provideDirectPurchaseTripDeeplinkHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardTo(BottomNavigationActivity::class.java, activity, uri)
            }
        }
    }

    fun provideConnectionMasterDeeplinkHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }

    fun provideTicketTabHandler(deeplinkCoordinator: DeeplinkCoordinator): DeeplinkHandler {
        return object : DeeplinkHandler {
            override fun handle(uri: Uri, activity: Activity) {
                deeplinkCoordinator.forwardToMain(activity, uri)
            }
        }
    }
}
