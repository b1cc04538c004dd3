/*
 * Hosts a React Native vending machine screen for buying transit tickets and connects it to native
 * booking, payment, login and dialog flows. onCreate reads the extras written by createIntent,
 * asks TicketOptionViewModel for the vending machine script, and observes both view models'
 * LiveData to drive dialogs, touch blocking, login and booking retries. When the script arrives,
 * initVendingMachine builds the React packages, a start-up Bundle and a ReactNativeRenderer that
 * follows the activity lifecycle. The native modules reach back into the activity only through the
 * Args getters: dialog clicks go out on dialogButtonClickedRelay, booking outcomes on
 * reactNativeBookingResult, and payment selectors attach through attachPaymentSelector. Pay
 * verification results come back through payVerificationResult, which either rechecks the booking
 * or cancels it and tells React Native.
 */
package com.meltarel.ticketing.screens.ticketoptions

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.views.view.ReactViewGroup
import com.horcrux.svg.SvgPackage
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.meltarel.permission.PermissionManager
import com.meltarel.publictransport.model.api.Vm
import com.meltarel.publictransport.model.ticketing.asJson
import com.meltarel.publictransport.tracking.TrackVendingMachineOpenedUseCase
import com.meltarel.publictransport.tracking.VmStartupLatency
import com.cynenix.ticketing.R
import com.meltarel.ticketing.reactnative.PublicTransportNativePackage
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportEventEmitterModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportNativeModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportNetworkModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportPersistenceModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportUserModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.cache.PublicTransportReactNativeKeyValueStore
import com.meltarel.ticketing.reactnative.bridge.viewmanager.PaymentOptionsSelectorManager
import com.meltarel.ticketing.reactnative.bridge.viewmanager.ThemeButtonLoaderViewManager
import com.meltarel.ticketing.reactnative.model.ReactNativeBookingResult
import com.meltarel.ticketing.reactnative.widget.ReactNativePaymentOptionsSelector
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.msp.screens.prerequisites.Prerequisites
import com.cynenix.network.Version
import com.cynenix.network.environment.Environment
import com.cynenix.network.environment.EnvironmentManager
import com.cynenix.pay.PayRequirement
import com.cynenix.reactnative.ReactComponent
import com.cynenix.reactnative.ReactNativeRenderer
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.ticketing.databinding.TicketingActivityTicketOptionBinding
import com.cynenix.tools.autoDispose
import com.cynenix.user.LoginManager
import com.cynenix.user.UserManager
import com.cynenix.user.UserRequirement
import com.cynenix.user.UserSdk
import com.cynenix.utils.filterNotNull
import com.reactnativecommunity.picker.RNCPickerPackage
import com.squareup.moshi.Moshi
import com.swmansion.gesturehandler.RNGestureHandlerPackage
import com.swmansion.rnscreens.RNScreensPackage
import com.th3rdwave.safeareacontext.SafeAreaContextPackage
import com.th3rdwave.safeareacontext.SafeAreaView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.reactnative.maskedview.RNCMaskedViewPackage
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import java.util.EnumSet
import javax.inject.Inject

/**
 * Implementing ThemeDialogClickListener lets every ThemeDialogFragment shown here report its
 * button clicks back by tag to onPrimaryClick and onSecondaryClick.
 */
@AndroidEntryPoint
class TicketOptionActivity : Hilt_TicketOptionActivity(),
    ThemeDialogClickListener {

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var environmentManager: EnvironmentManager

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var userSdk: UserSdk

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    lateinit var version: Version

    @Inject
    lateinit var keyValueStore: PublicTransportReactNativeKeyValueStore

    @Inject
    lateinit var externalTicketRendererApi: ExternalTicketRendererApi

    /**
     * Used for subscribeOn in attachPaymentSelector and handed to every native module through the
     * Args getters, together with mainScheduler.
     */
    @Inject
    @SchedulerIo
    lateinit var ioScheduler: Scheduler

    @Inject
    @SchedulerMain
    lateinit var mainScheduler: Scheduler

    @Inject
    lateinit var trackVendingMachineOpenedUseCase: TrackVendingMachineOpenedUseCase

    /**
     * Both view models are scoped to this activity, so they survive the recreate() calls in
     * onConfigurationChanged.
     */
    private val viewModel by viewModels<TicketOptionViewModel>()

    private val ticketProcessingViewModel by viewModels<TicketProcessingViewModel>()

    /**
     * Throws IllegalArgumentException on first access if the activity was started without the
     * bundle extra that createIntent writes; onCreate triggers that access right away.
     */
    private val bundle by lazy {
        requireNotNull<Bundle>(intent.getBundleExtra(BUNDLE_EXTRA))
    }

    private val source by lazy { requireNotNull(bundle.getString(SOURCE)) }

    /**
     * API 33 and later use the typed getParcelable; older versions cast instead, so a missing or
     * non-Vm value becomes null and fails requireNotNull.
     */
    private val vm by lazy {
        requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(VM, Vm::class.java)
            } else {
                bundle.getParcelable<Parcelable>(VM) as? Vm
            }
        )
    }

    /**
     * Like providerId below, this is required: onCreate passes it to the view model, and it is
     * reused for the processing dialog, the creditor lookup and the React start-up props.
     */
    private val transitAuthorityId by lazy {
        requireNotNull(
            bundle.getString(
                TRANSIT_AUTHORITY_ID
            )
        )
    }

    private val providerId by lazy {
        requireNotNull(
            bundle.getString(
                PROVIDER
            )
        )
    }

    /**
     * Carries the answer to a dialog opened by React Native: true for the primary button, false
     * for the secondary one. Being a PublishRelay, it only reaches subscribers present at click
     * time.
     */
    private val dialogButtonClickedRelay by lazy { PublishRelay.create<Boolean>() }
    /**
     * A BehaviorRelay replays its latest value to each new subscriber. It is handed out read-only
     * through hide() to the event emitter module and the payment selector manager.
     */
    private val themeChangedRelay by lazy { BehaviorRelay.create<Unit>() }
    /**
     * Stays null until initVendingMachine runs after a successful script load. onBackPressed and
     * onDestroy depend on that null check.
     */
    private var reactNativeRenderer: ReactNativeRenderer? = null

    /**
     * The native module reads this read-only through publicTransportNativeModuleArgs to learn how
     * each booking attempt ended.
     */
    private val reactNativeBookingResult by lazy { PublishRelay.create<ReactNativeBookingResult>() }

    /**
     * Maps each BookTicketResponse to a ReactNativeBookingResult. This observer is registered with
     * observeForever, so it also fires while the activity is stopped and must be removed in
     * onDestroy.
     */
    private val bookTicketResponseObserver by lazy {
        Observer { response: TicketOptionViewModel.BookTicketResponse? ->
            when (response) {
                is TicketOptionViewModel.BookTicketResponse.Success -> reactNativeBookingResult.accept(
                    ReactNativeBookingResult.Success
                )
                is TicketOptionViewModel.BookTicketResponse.DownloadTicket -> {
                    // A DownloadTicket response counts as success for React Native. The returned
                    // list is then handed to the processing view model to fetch the tickets.
                    reactNativeBookingResult.accept(ReactNativeBookingResult.Success)
                    ticketProcessingViewModel.fetchTicket(response.list)
                }
                is TicketOptionViewModel.BookTicketResponse.Failure -> reactNativeBookingResult.accept(
                    ReactNativeBookingResult.Failure(error = response.throwable)
                )
                null -> {}
            }
        }
    }
    /**
     * Also decides the debug flag passed to ReactComponent in initVendingMachine.
     */
    private val useLocalHost by lazy {
        false // set this to true if you want to load vm jsbundle from the assets folder
    }
    /**
     * LazyThreadSafetyMode.NONE skips locking because the binding is only touched from the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TicketingActivityTicketOptionBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The ids are set on the view model before any script fetch or booking call below.
        viewModel.authorityId = transitAuthorityId
        viewModel.providerId = providerId

        // The latency window starts here and ends when the first React child view is attached. For
        // example, a start at 1000 ms and a child at 1850 ms reports 850 ms.
        val vmStartedMs = System.currentTimeMillis()

        // The first SafeAreaView or ReactViewGroup child means the vending machine UI has
        // rendered. The listener then hides the loader and removes itself, so latency is tracked
        // once per activity instance.
        binding.ticketOptionReactRootView.setOnHierarchyChangeListener(object:
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if(child is SafeAreaView || child is ReactViewGroup) {
                    trackVmStartupLatency(vmStartedMs, System.currentTimeMillis())
                    binding.loader.hide()
                    (parent as? ViewGroup)?.setOnHierarchyChangeListener(null)
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                // Do nothing
            }
        })

        // Loads the bundled asset script in local mode; otherwise fetches the script for vm.id.
        // Either way the result arrives through showVendingMachine().
        if (useLocalHost) {
            val inputStream = assets.open("default-vendingmachine.js")
            viewModel.getLocalVendingMachineJS(inputStream, cacheDir)
        } else {
            viewModel.getVendingMachineJS(vm.id, cacheDir)
        }

        // The two view models are linked before any booking call below can start.
        viewModel.attachTicketProcessingViewModel(ticketProcessingViewModel)
        // Passing the launcher lets the view model start pay verification; its result returns
        // through payVerificationResult.
        viewModel.checkForExistingBooking(this, payVerificationResult)

        viewModel.showVendingMachine().observe(this) { vmResponse: TicketOptionViewModel.VmResponse? ->
            onVmResponse(vmResponse)
        }
        // React Native is told the booking failed, with a fixed message, before the prerequisites
        // dialog opens. That dialog's "user_dialog" tag makes its primary button open the user
        // profile in onPrimaryClick.
        viewModel.showFulfillUserRequirementDialog().observe(
            this
        ) {
            reactNativeBookingResult.accept(ReactNativeBookingResult.Failure(message = "MESSAGE_FULFILL_USER_REQUIREMENT"))
            Prerequisites.showFulfillUserDialog(this, "user_dialog")
        }
        // observeForever is not tied to the activity lifecycle, unlike the observe(this) calls
        // around it.
        viewModel.bookTicketResponse().observeForever(bookTicketResponseObserver)
        // This source and viewModel.blockTouchInputInVM() both toggle the same window flag, so the
        // last value emitted by either one wins. A null value throws at the !!.
        ticketProcessingViewModel.blockInputLiveData().observe(this) { vmBlocked: Boolean? ->
            blockTouchInputInVM(
                vmBlocked!!
            )
        }
        viewModel.blockTouchInputInVM().observe(this) { vmBlocked: Boolean? ->
            blockTouchInputInVM(
                vmBlocked!!
            )
        }
        // Every event from this source starts a booking with the pay verification launcher.
        viewModel.startTicketBooking().observe(this) { this.viewModel.bookTicket(this, payVerificationResult) }
        // React Native gets a failure with the login-required message before the native login flow
        // starts.
        viewModel.showLoginActivity().observe(this) {
            reactNativeBookingResult.accept(ReactNativeBookingResult.Failure(message = "MESSAGE_LOGIN_REQUIRED"))
            loginManager.startLogin()
        }
        // Only Show and Hide act; any other state, including null, leaves the dialog as it is.
        ticketProcessingViewModel.showProcessingDialogLiveData().observe(this) { state: TicketProcessingViewModel.DialogState? ->
            if (state === TicketProcessingViewModel.DialogState.Show) {
                TicketProcessingDialogFragment.show(this, transitAuthorityId)
            } else if (state === TicketProcessingViewModel.DialogState.Hide) {
                TicketProcessingDialogFragment.dismiss(this)
            }
        }
        // filterNotNull drops null emissions. Each retry rebooks with the saved vending machine
        // state and payment option.
        filterNotNull(ticketProcessingViewModel.bookingRequestToRetryLiveData()).observe(this) { retry: TicketProcessingViewModel.BookingRequestToRetry ->
            viewModel.bookTicket(
                this,
                payVerificationResult,
                retry.vmState,
                retry.paymentOption
            )
        }
    }

    /**
     * Success starts the React Native screen. Failure hides the loader and shows an error dialog.
     * A null or any other response does nothing.
     */
    private fun onVmResponse(vmResponse: TicketOptionViewModel.VmResponse?) {
        if (vmResponse is TicketOptionViewModel.VmResponse.Success) {
            initVendingMachine(vmResponse.vendingMachineFile)
        } else if (vmResponse is TicketOptionViewModel.VmResponse.Failure) {
            binding.loader.hide()
            // An UnknownHostException gets the network-unavailable text; any other error uses its
            // own message, or the generic unknown-error text when that message is null.
            val errorMessage =
                if (vmResponse.throwable is UnknownHostException) {
                    getString(R.string.publictransport_ticket_book_network_unavailable_warning)
                } else {
                    vmResponse.throwable.message
                        ?: getString(R.string.publictransport_ticket_book_error_unknown)
                }
            val errorDialog =
                ThemeDialogFragment.createInstance(
                    getString(R.string.publictransport_book_error_title),
                    errorMessage,
                    getString(R.string.publictransport_book_error_button),
                    tag = "no-internet-error-dialog"
                )
            // The tag matches the "no-internet-error-dialog" branch in onPrimaryClick, so the
            // dialog's button leaves the screen through onBackPressed.
            errorDialog.show(supportFragmentManager, "no-internet-error-dialog")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the profile or payment screens opened in
        // onPrimaryClick.
        viewModel.paymentProfileSelectorController.refresh(this)
    }

    /**
     * Reports the elapsed milliseconds between the two timestamps, tagged with the launch source.
     */
    private fun trackVmStartupLatency(vmStartedMs: Long, vmDisplayed: Long) {
        trackVendingMachineOpenedUseCase.trackVmStartupLatency(
            VmStartupLatency(
                source,
                vmDisplayed - vmStartedMs
            )
        )
    }

    /**
     * Registered in a property initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val payVerificationResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                handlePayVerificationSuccess()
            } else if (result.resultCode == RESULT_CANCELED) {
                viewModel.cancelBooking()
                ticketProcessingViewModel.markBookingAsFailed()
                // notify RN
                reactNativeBookingResult.accept(ReactNativeBookingResult.Failure())
            }
        }

    private fun handlePayVerificationSuccess() {
        // Same call as in onCreate but with the extra true argument.
        viewModel.checkForExistingBooking(this, payVerificationResult, true)
    }

    /**
     * Both the renderer's lifecycle observer and the forever observer are removed before
     * super.onDestroy.
     */
    override fun onDestroy() {
        reactNativeRenderer?.let { lifecycle.removeObserver(it) }
        viewModel.bookTicketResponse().removeObserver(bookTicketResponseObserver)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Either night-mode value recreates the activity, so the React UI restarts under the new
        // theme. An undefined night mode causes no restart.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                recreate()
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                recreate()
            }
        }
    }

    /**
     * Routes by the tag each dialog was created with. Unknown or null tags are ignored.
     */
    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            "react-native-dialog" -> dialogButtonClickedRelay.accept(true)
            "user_dialog" -> Prerequisites.showUserProfile(this)
            "payment_dialog" -> Prerequisites.showPaymentProfiles(this)
            "no-internet-error-dialog" -> onBackPressed()
        }
    }

    /**
     * Only the React Native dialog has a secondary action; it sends false to the waiting module.
     */
    override fun onSecondaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            "react-native-dialog" -> dialogButtonClickedRelay.accept(false)
        }
    }

    /**
     * While no renderer exists, the Elvis operator falls back to default back handling.
     */
    override fun onBackPressed() {
        reactNativeRenderer?.onBackPressed() ?: super.onBackPressed()
    }

    /**
     * Must run only once the script file is available; onVmResponse calls it on Success.
     */
    private fun initVendingMachine(vendingMachineFile: File) {
        val reactRootView = binding.ticketOptionReactRootView
        // The PublicTransportNativePackage receives args built fresh by the getters at the bottom
        // of the class, so each module shares this activity's relays, schedulers and view model.
        val packages: Array<ReactPackage> = arrayOf(
            MainReactPackage(),
            PublicTransportNativePackage(
                publicTransportNativeModuleArgs,
                publicTransportUserModuleArgs,
                publicTransportNetworkModuleArgs,
                publicTransportPersistenceModuleArgs,
                publicTransportEventEmitterModuleArgs,
                paymentProfileSelectorManagerArgs,
                themeButtonLoaderViewManagerArgs
            ),
            SvgPackage(),
            RNGestureHandlerPackage(),
            SafeAreaContextPackage(),
            RNScreensPackage(),
            RNCMaskedViewPackage(),
            RNCPickerPackage()
        )
        // The module name has to match the component the script registers. Debug mode follows
        // useLocalHost.
        val component = ReactComponent(
            reactRootView,
            vendingMachineFile,
            packages.toList(),
            moduleName = "App",
            debug = useLocalHost
        )

        // This local bundle shadows the intent bundle property. It becomes the start-up props: API
        // version, authority, source and the vending machine state under "data".
        val bundle = Bundle().apply {
            putInt("version", CURRENT_VM_API_VERSION)
            putString("authority", transitAuthorityId)
            putString("source", source)
            val vmStateString = vm.state.asJson()
            // The state JSON is parsed into a Bundle with BundleAdapter.Factory. If that throws
            // IOException, "data" is left out and only a log entry remains.
            try {
                putBundle(
                    "data",
                    moshi.newBuilder()
                        .add(BundleAdapter.Factory)
                        .build()
                        .adapter(Bundle::class.java)
                        .fromJson(vmStateString)
                )
            } catch (e: IOException) {
                Timber.e(e)
            }
        }

        // The renderer is added as a lifecycle observer so it follows the activity's lifecycle
        // events. onDestroy removes it again.
        reactNativeRenderer = ReactNativeRenderer(
            this@TicketOptionActivity,
            component,
            bundle
        ).also {
            reactRootView.id = View.NO_ID
            lifecycle.addObserver(it)
        }
    }

    private fun showDialog(dialogArgs: PublicTransportNativeModule.DialogArgs) {
        // lifecycleScope runs on the main dispatcher, so React Native modules may call this from
        // other threads. It is also cancelled once the activity is destroyed.
        lifecycleScope.launch {
            val dialogFragment =
                ThemeDialogFragment.createInstance(
                    dialogArgs.titleText,
                    dialogArgs.messageText,
                    dialogArgs.primaryButtonText,
                    dialogArgs.secondaryButtonText,
                    tag = "react-native-dialog"
                )
            // The "react-native-dialog" tag sends both buttons back through
            // dialogButtonClickedRelay.
            dialogFragment.show(supportFragmentManager, "react-native-dialog")
        }
    }

    /**
     * Looks up the creditor id on the IO scheduler, then attaches the selector on the main thread.
     * Errors are only logged. The subscription is tied to this activity through autoDispose.
     */
    fun attachPaymentSelector(paymentOptionsSelector: ReactNativePaymentOptionsSelector) {
        viewModel.creditorId(transitAuthorityId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { viewModel.paymentProfileSelectorController.attach(this, paymentOptionsSelector, it) },
                { Timber.e(it) }
            )
            .autoDispose(this)
    }

    fun detachPaymentSelector() {
        viewModel.paymentProfileSelectorController.detach(this)
    }

    /**
     * While FLAG_NOT_TOUCHABLE is set, the whole window ignores touches, native views included.
     */
    private fun blockTouchInputInVM(vmBlocked: Boolean) {
        if (vmBlocked) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    companion object {
        /**
         * Sent to the script as "version" in the start-up props.
         */
        private const val CURRENT_VM_API_VERSION = 1
        private const val BUNDLE_EXTRA = "bundle-extra"

        private const val SOURCE = "source"
        private const val VM = "vm"
        private const val TRANSIT_AUTHORITY_ID = "transit_authority_id"
        private const val PROVIDER = "provider"

        /**
         * Writes the keys that the lazy properties read. The requirement sets are optional and are
         * only stored when non-null.
         */
        fun createIntent(
            source: String,
            providerId: String,
            transitAuthorityId: String,
            vm: Vm,
            context: Context,
            userRequirements: EnumSet<UserRequirement>?,
            payRequirements: EnumSet<PayRequirement>?
        ): Intent =
            Intent(context, TicketOptionActivity::class.java)
                .putExtra(
                    BUNDLE_EXTRA,
                    Bundle().apply {
                        putString(SOURCE, source)
                        putString(PROVIDER, providerId)
                        putString(TRANSIT_AUTHORITY_ID, transitAuthorityId)
                        putParcelable(VM, vm)
                        userRequirements?.let { putSerializable("user-requirements", it) }
                        payRequirements?.let { putSerializable("pay-requirements", it) }
                    }
                )
    }

    /**
     * Each getter builds a new args object on every access; initVendingMachine reads each of them
     * once. hide() hands the relays over as read-only observables.
     */
    private val publicTransportNativeModuleArgs:
            PublicTransportNativeModule.PublicTransportNativeModuleArgs
        get() = PublicTransportNativeModule.PublicTransportNativeModuleArgs(
            version,
            ::showDialog,
            viewModel::startPrerequisiteChecks,
            dialogButtonClickedRelay.hide(),
            reactNativeBookingResult.hide(),
            mainScheduler,
            ioScheduler,
            environmentManager
        )

    /**
     * The location source comes from this activity as context.
     */
    private val publicTransportUserModuleArgs
        get() = PublicTransportUserModule.PublicTransportUserModuleArgs(
            permissionManager,
            userManager,
            loginManager,
            userSdk,
            LocationSource.get(this),
            mainScheduler,
            ioScheduler
        )

    private val publicTransportNetworkModuleArgs
        get() = PublicTransportNetworkModule.PublicTransportNetworkModuleArgs(
            environment,
            okHttpClient,
            mainScheduler,
            ioScheduler
        )

    private val publicTransportPersistenceModuleArgs
        get() = PublicTransportPersistenceModule.PublicTransportPersistenceModuleArgs(
            keyValueStore,
            loginManager,
            mainScheduler,
            ioScheduler
        )

    private val publicTransportEventEmitterModuleArgs
        get() = PublicTransportEventEmitterModule.PublicTransportEventEmitterModuleArgs(
            themeChangedRelay.hide(),
            mainScheduler,
            ioScheduler
        )

    private val paymentProfileSelectorManagerArgs
        get() = PaymentOptionsSelectorManager.PaymentOptionsSelectorManagerArgs(
            themeChangedRelay.hide(),
            ::attachPaymentSelector,
            ::detachPaymentSelector,
            lifecycle,
            mainScheduler,
            ioScheduler
        )

    /**
     * The button loader views follow the payment profile selector state that the view model's
     * controller exposes.
     */
    private val themeButtonLoaderViewManagerArgs
        get() = ThemeButtonLoaderViewManager.ThemeButtonLoaderViewManagerArgs(
            lifecycleOwner = this,
            viewModel.paymentProfileSelectorController.paymentProfileSelectorState,
            mainScheduler,
            ioScheduler
        )
}
