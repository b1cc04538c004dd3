/*
 * Exposes native Android services to React Native JavaScript under the module name
 * AppControlModule: dialogs, app and locale info, theme colors, legal pages, closing the screen,
 * toasts and ticket booking. Host behaviour comes in through PublicTransportNativeModuleArgs as
 * callbacks and observables, so the module only passes requests along and settles promises.
 * Booking requests go through a relay into one stream built in initialize(), which runs the
 * booking callback and pairs each emitted booking result with the waiting promise. All Rx
 * subscriptions share one CompositeDisposable that invalidate() clears.
 */
package com.meltarel.ticketing.reactnative.bridge.nativemodule

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.jakewharton.rxrelay2.PublishRelay
import com.meltarel.account.ui.react.TermsAndPrivacyPageType
import com.meltarel.account.ui.react.TermsAndPrivacyPolicyActivity
import com.meltarel.ticketing.reactnative.model.ReactNativeBookingResult
import com.cynenix.network.Version
import com.cynenix.network.environment.EnvironmentManager
import com.cynenix.network.environment.simpleName
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.ticketing.R
import com.cynenix.tools.addTo

import io.reactivex.BackpressureStrategy
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

import timber.log.Timber

/**
 * The host injects UI and booking behaviour through the args, so this module starts no dialogs or
 * booking flows of its own beyond calling those callbacks.
 */
class PublicTransportNativeModule(
    private val reactContext: ReactApplicationContext,
    publicTransportNativeModuleArgs: PublicTransportNativeModuleArgs
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Holds the booking stream and every pending dialog subscription, so that invalidate() can
     * drop them together.
     */
    private val compositeDisposable = CompositeDisposable()

    private val version = publicTransportNativeModuleArgs.version
    private val showDialog = publicTransportNativeModuleArgs.showDialog
    private val dialogButtonClicked = publicTransportNativeModuleArgs.dialogButtonClicked
    private val reactNativeBookingResult = publicTransportNativeModuleArgs.reactNativeBookingResult
    private val bookTicketAction = publicTransportNativeModuleArgs.bookTicketAction
    private val mainScheduler = publicTransportNativeModuleArgs.mainScheduler
    private val ioScheduler = publicTransportNativeModuleArgs.ioScheduler
    private val environmentManager = publicTransportNativeModuleArgs.environmentManager

    // Book requests coming from JS are emitted here and handled by the stream set up in initialize()
    private val bookRequestRelay: PublishRelay<VendingMachineResult> = PublishRelay.create()

    /**
     * showDialog and bookTicketAction are called on ioScheduler threads, and dialogButtonClicked
     * and reactNativeBookingResult supply the answers that settle the matching promises.
     */
    data class PublicTransportNativeModuleArgs(
        val version: Version,
        val showDialog: ((DialogArgs) -> Unit),
        val bookTicketAction: ((Map<String, Any>, Map<String, Any>) -> Unit),
        val dialogButtonClicked: Observable<Boolean>,
        val reactNativeBookingResult: Observable<ReactNativeBookingResult>,
        val mainScheduler: Scheduler,
        val ioScheduler: Scheduler,
        val environmentManager: EnvironmentManager
    )

    /**
     * A null secondaryButtonText is how the single-action dialog is told apart from the
     * dual-action one.
     */
    data class DialogArgs(
        val titleText: String,
        val messageText: String,
        val primaryButtonText: String,
        val secondaryButtonText: String?
    )

    /**
     * Keeps the JS promise together with its request, so the stream in initialize() can settle it
     * after the booking result arrives.
     */
    data class VendingMachineResult(
        val vmState: Map<String, Any>,
        val reportingData: Map<String, Any>,
        val promise: Promise
    )

    /**
     * Must run before book() is used, because a PublishRelay only delivers to subscribers that
     * already exist.
     */
    override fun initialize() {
        super.initialize()

        // DROP discards book requests that arrive while the downstream is not requesting, and a
        // dropped request's promise is never settled. observeOn asks for a bounded number of
        // requests ahead, so drops only happen under a burst of calls.
        bookRequestRelay
            .toFlowable(BackpressureStrategy.DROP)
            .subscribeOn(ioScheduler)
            .observeOn(ioScheduler)
            .flatMapMaybe { vendingMachineResult ->
                try {
                    // The booking result is read with blockingFirst on the io thread after the
                    // action starts, so each request waits for the next result emitted and is
                    // paired with its own promise.
                    bookTicketAction(vendingMachineResult.vmState, vendingMachineResult.reportingData)
                    Maybe.just(
                        reactNativeBookingResult.blockingFirst() to vendingMachineResult.promise
                    ).subscribeOn(ioScheduler)
                } catch (e: Exception) {
                    // Rejecting here and returning an empty Maybe keeps the exception from
                    // reaching the subscribe error handler, which would end the stream for every
                    // later book() call.
                    vendingMachineResult.promise.reject(e)
                    Maybe.empty<Pair<ReactNativeBookingResult, Promise>>()
                }
            }
            .subscribe({ (bookingResult, promise) ->
                when(bookingResult){
                    // Success carries no data, so JS receives null.
                    ReactNativeBookingResult.Success -> promise.resolve(null)
                    is ReactNativeBookingResult.Failure -> {
                        // When the failure has no message but the error is the API exception type
                        // with an apiError, that apiError's code becomes the rejection message, so
                        // JS still receives a readable reason rather than a blank string.
                        if (bookingResult.message.isBlank() &&
                                bookingResult.error is CynenixApiException &&
                                bookingResult.error?.apiError != null) {
                            // requireNotNull is needed because error is read again through a safe
                            // call, and the null check above does not smart-cast that expression.
                            promise.reject(
                                bookingResult.code,
                                requireNotNull(bookingResult.error?.apiError).code,
                                bookingResult.error)
                        } else {
                            // Every other failure, including one with a blank message and no
                            // apiError, is rejected with the message exactly as given.
                            promise.reject(
                                bookingResult.code,
                                bookingResult.message,
                                bookingResult.error
                            )
                        }
                    }
                }
            }, { error ->
                Timber.e(error)
            }).addTo(compositeDisposable)
    }

    @ReactMethod
    fun showSingleActionDialog(title: String, message: String, buttonText: String, promise: Promise) {
        // The promise travels inside the stream so that the main-thread subscriber can resolve it
        // once the first button click arrives.
        Single.just(promise to DialogArgs(title, message, buttonText, null))
            .flatMapMaybe { (promise, dialogArgs) ->
                showDialog(dialogArgs)
                // Only the first click after the dialog is shown is taken, and its Boolean is what
                // resolves the promise.
                dialogButtonClicked.map { promise to it }.firstElement()
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ (promise, result) ->
                promise.resolve(result)
            }, { error ->
                Timber.e(error)
            }).apply {
                compositeDisposable.add(this)
            }
    }

    @ReactMethod
    fun showDualActionDialog(
        title: String,
        message: String,
        negativeButtonText: String,
        positiveButtonText: String,
        promise: Promise
    ) {
        // The positive button fills the primary slot and the negative button the secondary one,
        // which is the reverse of the parameter order.
        Single.just(promise to DialogArgs(title, message, positiveButtonText, negativeButtonText))
            .flatMapMaybe { (promise, dialogArgs) ->
                showDialog(dialogArgs)
                // Resolves with the first value from dialogButtonClicked, so the host's Boolean
                // tells JS which of the two buttons was pressed.
                dialogButtonClicked.map { promise to it }.firstElement()
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ (promise, result) ->
                promise.resolve(result)
            }, { Timber.e(it) }).apply {
                compositeDisposable.add(this)
            }
    }

    @ReactMethod
    fun getAppContext(promise: Promise) {
        val map = Arguments.createMap().apply {
            // appId is the version prefix followed directly by the name, with no separator in
            // between.
            val appId = String.format(
                Locale.ENGLISH,
                "%s%s",
                version.prefix,
                version.name
            )
            putString("appId", appId)
            // Drops the snapshot suffix and then everything from the first B, so
            // "2.4.1B37-SNAPSHOT" becomes "2.4.1B37" and then "2.4.1".
            putString("appVersion", version.version.replace("-SNAPSHOT", "").split("B")[0])
            putString("environment", environmentManager.defaultEnvironment.simpleName())
        }
        promise.resolve(map)
    }


    @ReactMethod
    fun showTermsAndConditions(promise: Promise) {
        startTermsOrPrivacyActivity(promise, TermsAndPrivacyPageType.TermsAndCondition)
    }

    @ReactMethod
    fun showPrivacyPolicy(promise: Promise) {
        startTermsOrPrivacyActivity(promise, TermsAndPrivacyPageType.PrivacyPolicy)
    }

    private fun startTermsOrPrivacyActivity(
        promise: Promise,
        pageType: TermsAndPrivacyPageType
    ) {
        // Starting the page needs a live activity as the Intent context, and without one the
        // promise is rejected with code FAILED.
        currentActivity?.let {
            val intent = Intent(it, TermsAndPrivacyPolicyActivity::class.java)
            val bundle = Bundle().apply {
                // The page type is passed as a Parcelable under "page_type", which is the key the
                // started activity reads.
                putParcelable("page_type", pageType)
            }
            intent.putExtras(bundle)

            it.startActivity(intent)
            // Resolves as soon as the activity is launched, not when the page is closed.
            promise.resolve(true)
        } ?: run {
            Timber.e("Can't start new activity")
            promise.reject("FAILED", "Can't start new activity")
        }
    }

    @ReactMethod
    fun getLocale(promise: Promise) {
        val map = Arguments.createMap().apply {
            putString("language", Locale.getDefault().language)
            putString("country", Locale.getDefault().country)
        }
        promise.resolve(map)
    }

    @ReactMethod
    fun getColors(promise: Promise) {
        // Colors are resolved against the current activity when one is attached, and against the
        // application context otherwise.
        val contextWrapper = currentActivity ?: reactContext

        val flavorColors = hashMapOf<String, String>()
        flavorColors["primary"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_brandPrimary)
        flavorColors["onPrimary"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_onBrandPrimary)
        flavorColors["level1Fill"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_brandLevel1Fill)
        flavorColors["onLevel1Fill"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_onBrandLevel1Fill)
        flavorColors["level2Fill"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_brandLevel2Fill)
        flavorColors["onLevel2Fill"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_onBrandLevel2Fill)
        flavorColors["level3Fill"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_brandLevel3Fill)
        flavorColors["onLevel3Fill"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_onBrandLevel3Fill)

        val layoutColors = hashMapOf<String, String>()
        layoutColors["backgroundMain"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_layoutBackgroundMain)
        layoutColors["divider"] = getRGBAColorHexString(contextWrapper, R.color.theme_layoutDivider)
        layoutColors["icon"] = getRGBAColorHexString(contextWrapper, R.color.theme_layoutIcon)
        layoutColors["onIcon"] = getRGBAColorHexString(contextWrapper, R.color.theme_onLayoutIcon)

        val textColors = hashMapOf<String, String>()
        textColors["standard"] = getRGBAColorHexString(contextWrapper, R.color.theme_textStandard)
        textColors["alternative"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_textAlternative)

        val feedback = hashMapOf<String, String>()
        feedback["alert"] = getRGBAColorHexString(contextWrapper, R.color.theme_supportAlert)
        feedback["onAlert"] = getRGBAColorHexString(contextWrapper, R.color.theme_onSupportAlert)
        feedback["confirmation"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_supportConfirmation)
        feedback["onConfirmation"] =
            getRGBAColorHexString(contextWrapper, R.color.theme_onSupportConfirmation)
        feedback["info"] = getRGBAColorHexString(contextWrapper, R.color.theme_supportInfo)
        feedback["onInfo"] = getRGBAColorHexString(contextWrapper, R.color.theme_onSupportInfo)
        feedback["warning"] = getRGBAColorHexString(contextWrapper, R.color.theme_supportWarning)
        feedback["onWarning"] = getRGBAColorHexString(contextWrapper, R.color.theme_onSupportWarning)

        // makeNativeMap turns the nested Kotlin maps into a native map, so JS receives an object
        // with the keys flavor, layout, text and feedback, each holding named color strings.
        promise.resolve(
            Arguments.makeNativeMap(
                mapOf(
                    "flavor" to flavorColors,
                    "layout" to layoutColors,
                    "text" to textColors,
                    "feedback" to feedback
                )
            )
        )
    }

    @ReactMethod
    fun closeView() {
        // This method has no promise, so a missing activity is only logged and JS is not told
        // about it.
        if (currentActivity != null) {
            currentActivity?.finish()
        } else {
            Timber.e("Can't close current activity")
        }
    }

    @ReactMethod
    fun toast(text: String) {
        // Uses the application context, so a toast can still be shown when no activity is
        // attached.
        Toast.makeText(reactApplicationContext, text, Toast.LENGTH_SHORT).show()
    }

    @ReactMethod
    fun book(vmState: ReadableMap, reportingData: ReadableMap, promise: Promise) {
        // toHashMap turns both ReadableMaps into plain maps for bookTicketAction, and the promise
        // is settled later by the stream set up in initialize().
        bookRequestRelay.accept(VendingMachineResult(vmState.toHashMap(), reportingData.toHashMap(), promise))
    }

    override fun invalidate() {
        super.invalidate()
        // clear() disposes the booking stream and any dialogs still waiting, but leaves the
        // container usable for new subscriptions.
        compositeDisposable.clear()
    }

    override fun getName(): String {
        // JS looks the module up by this name, not by the class name.
        return "AppControlModule"
    }
}
