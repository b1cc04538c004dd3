/*
 * Hosts the app's bottom-navigation shell. Tabs come from an injected set of BottomMenuItem, each
 * tab's root fragment is built by class name, and a BottomNavigationFragmentManager keeps a
 * separate back stack per tab inside the content container. Menu taps, back presses, the up button
 * and pushes from child fragments all go through that manager, and its transaction callbacks turn
 * the action bar's up arrow on or off. Deeplinks from the launch intent or later intents pass
 * through the app-discontinued check and the account, tickets and planner handlers, then reach
 * DeeplinkModule if none of them claimed the link. The view model decides which tabs are visible
 * and whether the offline snackbar is shown.
 */
package com.cynenix.mobility.screens.main.bottomnavigation

import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import com.cynenix.injection.qualifiers.SchedulerIo
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.AnimRes
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.meltarel.loginoauth.OAuthRedirectController
import com.cynenix.R
import com.cynenix.commons.Flavor
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.deeplink.tenantGenericPath
import com.cynenix.eventtracking.EventTracking
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import com.cynenix.mobility.FontScaleUtility
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment
import com.cynenix.mobility.screens.connection.deeplinking.ConnectionMasterDeeplink
import com.cynenix.mobility.screens.coupons.CouponsListFragment
import com.cynenix.mobility.screens.forceupdate.AppDiscontinuedActivity
import com.cynenix.mobility.screens.main.map.MainViewModel
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.mobility.tools.optionalQueryParameter
import com.cynenix.navigation.BackPressListener
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.network.Version
import com.cynenix.pay.screens.list.PaymentDataFragment
import com.cynenix.theme.hideKeyboard
import com.cynenix.theme.bottomnavigation.HasBottomNavigation
import com.cynenix.theme.extensions.hideBottomNavigationView
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.user.LoginManager
import com.cynenix.user.UserSdk
import com.cynenix.user.screens.UserProfileFragment
import com.cynenix.user.screens.login.LoginActivity
import com.usabilla.sdk.ubform.Usabilla
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
open class BottomNavigationActivity : Hilt_BottomNavigationActivity(),
    TransactionListener,
    RootFragmentProvider,
    HasBottomNavigation,
    FragmentNavigation {

    /**
     * Kept so that a later "connected" update can dismiss it; a new instance replaces it each time
     * the connection drops.
     */
    private var connectivityWarningSnackbar: Snackbar? = null

    /**
     * Lazy because the view exists only after setContentView in onCreate; resolving it earlier
     * would find no view.
     */
    private val bottomNavigation by lazy { findViewById<ThemeBottomNavigation>(R.id.bottomNavigation) }
    /**
     * Assigned in setUpBottomNavigation; every menu, back and deeplink path depends on it, so none
     * of them may run before onCreate.
     */
    private lateinit var navigationManager: BottomNavigationFragmentManager

    private var disposable: Disposable? = null

    private val mainViewModel: MainViewModel by viewModels()

    @Inject
    @SchedulerIo lateinit var ioScheduler: Scheduler

    @Inject
    lateinit var deeplinkModule: DeeplinkModule

    @Inject
    lateinit var flavor: Flavor

    /**
     * Tab definitions: itemId links an entry to its menu item and tabIndex links it to the
     * manager's tab index and the menu order. Lookups use first, so each id or index that is
     * looked up must be present, and tabIndex 0 is required.
     */
    @Inject
    lateinit var items: @JvmSuppressWildcards Set<BottomMenuItem>

    @Inject
    lateinit var version: Version

    /**
     * Each callback gets launched() on every onCreate, recreations included.
     */
    @Inject
    lateinit var applicationLifecycleCallbacks: @JvmSuppressWildcards Set<ApplicationLifecycleCallback>

    @Inject
    lateinit var oAuthRedirectController: OAuthRedirectController

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    @KeyValueStoreApplication lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var userSdk: UserSdk

    /**
     * The font scale is adjusted on the base context before it is attached, so resources resolved
     * through this activity use it; onCreate adjusts it again on the activity itself.
     */
    override fun attachBaseContext(newBase: Context) {
        FontScaleUtility.adjustFontScale(newBase)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FontScaleUtility.adjustFontScale(this)
        setContentView(R.layout.activity_bottom_navigation)
        applicationLifecycleCallbacks.forEach(ApplicationLifecycleCallback::launched)
        setUpBottomNavigation(savedInstanceState)
        // Each emission shows or dismisses the offline snackbar through showConnectivity.
        mainViewModel.connected.observe(this, ::showConnectivity)
        // Only on a fresh start: a recreated activity keeps its last link as its intent, handled then already.
        if (savedInstanceState == null) intent.data?.let { handleDeeplinks(it) }
        // Runs on every creation, because the fragment manager belongs to this activity instance.
        Usabilla.updateFragmentManager(supportFragmentManager)
    }

    private fun setUpBottomNavigation(savedInstanceState: Bundle?) {
        // The listeners are set before any selection is made, so the selection made below for a
        // fresh start already reaches onNavigationItemSelected.
        bottomNavigation.setOnItemSelectedListener { menuItem ->
            onNavigationItemSelected(menuItem)
        }

        bottomNavigation.setOnItemReselectedListener { menuItem ->
            onNavigationItemReselected(menuItem)
        }
        // On recreation the manager restores its tab stacks from savedInstanceState. This activity
        // acts as both listener and root provider, so the manager calls back into getRootFragment,
        // count and the transaction methods here.
        navigationManager = CynenixBottomNavigationFragmentManager(
            fragmentManager = supportFragmentManager,
            containerId = R.id.contentContainer,
            transactionListener = this,
            rootFragmentProvider = this,
            savedInstanceState = savedInstanceState
        )

        // The order argument is tabIndex, so menu order follows tabIndex and not the set's
        // iteration order.
        items.forEach { bottomItem ->
            bottomNavigation.menu
                .add(Menu.NONE, bottomItem.itemId, bottomItem.tabIndex, bottomItem.title)
                .setIcon(bottomItem.drawableId)
        }

        // On a fresh start tab 0 is selected, and the item-selected listener then switches the
        // manager to it. After recreation the restored selection is kept.
        if (savedInstanceState == null) {
            onRootFragmentReached()
        }
        // Collected only while at least STARTED. Each emission shows exactly the menu items whose
        // ids are in the set; for example, a set with two ids hides every other tab.
        mainViewModel.activeTabs
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { activeTabs ->
                val menu = bottomNavigation.menu
                for (i in 0 until menu.size()) {
                    val menuItem = menu.getItem(i)
                    menuItem.isVisible = activeTabs.contains(menuItem.itemId)
                }
            }.launchIn(lifecycleScope)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps the newest link as the activity's intent, so a recreated activity does
        // not handle it again (see the check in onCreate).
        intent?.let {
            setIntent(it)
            it.data?.let { deepLinkUri -> handleDeeplinks((deepLinkUri)) }
        }
    }

    /**
     * Central place to handle all deeplinks.
     *
     * The tab specific handlers are asked first; a deeplink none of them handled
     * is passed on to [DeeplinkModule.handleDeeplink].
     */
    private fun handleDeeplinks(uri: Uri) {
        // Each lookup is null when that tab is not in the injected set, and that tab's handler is
        // then skipped.
        val accountItem = items.firstOrNull { it.itemId == R.id.mobility_nav_account }
        val ticketsItem = items.firstOrNull { it.itemId == R.id.mobility_nav_bookings }
        val plannerItem = items.firstOrNull { it.itemId == R.id.mobility_nav_planner }
        var handled = handleAppDiscontinuedDeepLink(uri)
        // The account handler runs whenever that tab exists, and its result replaces the
        // discontinued check's result.
        accountItem?.let { handled = handleAccountDeeplinks(uri, it) }
        if (ticketsItem != null && !handled) handled = handleTicketDeeplinks(uri, ticketsItem)
        if (plannerItem != null && !handled) handled = handlePlannerDeeplinks(uri, plannerItem)
        // The module gets the link only if it claims it and no tab handler set handled.
        if (deeplinkModule.canHandleDeeplink(uri) && !handled) {
            deeplinkModule.handleDeeplink(uri, this)
        }

        // A non-numeric "uniqueId" is ignored; when present and numeric, it names the notification
        // that opened the link, which is then cancelled.
        val redirectionNotifierId = uri.getQueryParameter("uniqueId")?.toIntOrNull()
        if (redirectionNotifierId != null) {
            NotificationManagerCompat.from(applicationContext).cancel(redirectionNotifierId)
        }
    }

    private fun handleAppDiscontinuedDeepLink(uri: Uri): Boolean {
        // Matched by host alone; the app-discontinued screen is started and the link counts as
        // handled.
        return if (uri.host == "app_discontinued_host") {
            AppDiscontinuedActivity.startInstance(this, null)
            true
        } else {
            false
        }
    }

    /**
     * Returns true when this handler claims the link. Every claiming branch except an OAuth
     * redirect while logged in first resets the account tab to its root, so pushed screens sit
     * directly on top of it.
     */
    private fun handleAccountDeeplinks(uri: Uri, accountItem: BottomMenuItem): Boolean {
        var handled = false
        when (uri.host) {
            "add_payment_data" -> {
                handled = true
                // Missing query parameters come through as null and are passed on as they are.
                val paymentResult = uri.getQueryParameter("result")
                val paymentType = uri.getQueryParameter("paymentMethodType")
                val paymentName = uri.getQueryParameter("paymentMethodName")
                switchToBottomItemRoot(accountItem)
                pushFragment(PaymentDataFragment.newInstance(paymentResult, paymentType, paymentName))
            }

            "add_personal_data" -> {
                handled = true
                switchToBottomItemRoot(accountItem)
                pushFragment(UserProfileFragment().apply {
                    // Opens the profile screen in edit mode through its argument flag.
                    arguments = Bundle(1).apply {
                        putBoolean("extra-is-edit-mode", true)
                    }
                })
            }

            "promo_code" -> {
                handled = true
                switchToBottomItemRoot(accountItem)
                pushFragment(
                    CouponsListFragment.instance(uri.optionalQueryParameter("code"))
                )
            }

            "mobility-benefits" -> {
                handled = true
                switchToBottomItemRoot(accountItem)
            }

            else -> {
                // Authentication links match either by path or by the "login" host. The login
                // screen starts only for a logged-out user; otherwise landing on the account root
                // is the whole effect.
                if (uri.path == "/deeplink/authentication" || uri.host == "login") {
                    handled = true
                    switchToBottomItemRoot(accountItem)

                    if (!loginManager.isLoggedIn()) {
                        LoginActivity.startForDeeplink(this, uri)
                    }
                } else {
                    // Four path forms are accepted: with or without a "/deeplink" prefix, keyed by
                    // either version.name or version.appId. For example, appId "a1" matches
                    // "/a1/login/oauth/redirect" and "/deeplink/a1/login/oauth/redirect".
                    val redirectUri = uri.path == "/deeplink/${version.name}/login/oauth/redirect" ||
                        uri.path == "/deeplink/${version.appId}/login/oauth/redirect" ||
                        uri.path == "/${version.name}/login/oauth/redirect" ||
                        uri.path == "/${version.appId}/login/oauth/redirect"

                    if (redirectUri) {
                        handled = true
                        // When already logged in, the redirect counts as handled, but nothing else
                        // happens and the tab is not switched.
                        if (loginManager.isLoggedIn()) return true
                        val redirectHandled = oAuthRedirectController.handleRedirect(this, uri)
                        // Falls back to magic login only when the controller declined the redirect
                        // and this is not a release build.
                        if (!redirectHandled && !version.isReleaseBuild) {
                            switchToBottomItemRoot(accountItem)
                            LoginActivity.startForMagicLogin(this, uri)
                        }
                    }
                }
            }
        }

        return handled
    }

    private fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // first throws if the menu id has no matching item. The return inside also exits the
        // method, so every selection is accepted, and the tracking event fires only when
        // switchToTab reports a change.
        items.first { it.itemId == menuItem.itemId }.also {
            if (navigationManager.switchToTab(it.tabIndex)) {
                it.trackingEvent?.let(EventTracking::trackEvent)
            }
            return true
        }
    }

    /**
     * Created through the fragment factory by class name, so a custom factory installed on the
     * fragment manager can build the root. If several items share the index, the first one wins.
     */
    override fun getRootFragment(index: Int): Fragment {
        val fragmentFactory = supportFragmentManager.fragmentFactory
        val classLoader = classLoader
        return items.first { it.tabIndex == index }
            .let { bottomItem ->
                val fragmentName = bottomItem.rootFragment.name
                fragmentFactory.instantiate(classLoader, fragmentName)
            }
    }

    /**
     * Selecting tab 0's menu id fires the item-selected listener, which switches the manager to
     * that tab.
     */
    override fun onRootFragmentReached() {
        items.first { it.tabIndex == 0 }.also { bottomItem ->
            bottomNavigation.selectedItemId = bottomItem.itemId
        }
    }

    /**
     * Switches the tab, clears its stack, then updates the menu highlight so it matches the tab
     * now shown.
     */
    private fun switchToBottomItemRoot(bottomItem: BottomMenuItem) {
        navigationManager.switchToTab(bottomItem.tabIndex)
        navigationManager.popUntilRoot()
        bottomNavigation.selectedItemId = bottomItem.itemId
    }

    private fun handleTicketDeeplinks(uri: Uri, ticketsItem: BottomMenuItem): Boolean {
        var handled = false
        when {
            uri.host == "active_bookings" -> {
                switchToBottomItemRoot(ticketsItem)
                handled = true
            }

            uri.host == "direct_purchase" -> {
                switchToBottomItemRoot(ticketsItem)
                // The tab switch happens whether or not the query parameter is present; a direct
                // purchase starts only when the authority id is given.
                uri.getQueryParameter("SHORTCUT_DIRECT_PURCHASE_TRANSIT_AUTHORITY_ID")?.let { authorityId ->
                    flavor.startDirectPurchase(authorityId)
                }
                handled = true
            }

            // For the ticket-shop path the link is not pushed as a screen. It is written into the
            // arguments of the tab's current fragment, and when no fragment is current, nothing is
            // stored.
            uri.tenantGenericPath(version.appId) == "/tab/ticket-shop" -> {
                switchToBottomItemRoot(ticketsItem)
                val currentFragment = navigationManager.current()
                val arguments = currentFragment?.arguments ?: Bundle()
                arguments.putParcelable("TICKET_TAB_SHOP_URI", uri)
                currentFragment?.arguments = arguments
                handled = true
            }
        }
        return handled
    }

    private fun handlePlannerDeeplinks(uri: Uri, plannerItem: BottomMenuItem): Boolean {
        var handled = false
        val hostName = uri.host
        when (hostName) {
            "mapsearchable" -> {
                switchToBottomItemRoot(plannerItem)
                // Same pattern as the ticket shop: the planner root receives the link through its
                // arguments under its own key.
                val currentFragment = navigationManager.current()
                val arguments = currentFragment?.arguments ?: Bundle()
                arguments.putParcelable("SELECT_CATEGORY_DEEPLINK_URI", uri)
                currentFragment?.arguments = arguments
                handled = true
            }

            "places_search" -> {
                switchToBottomItemRoot(plannerItem)
                // Search opens on top of the planner root with the whole link passed as a string.
                val fragment = SearchFragment.newInstance("main", deepLinkUriString = uri.toString())
                pushFragment(fragment)
                handled = true
            }

            "connection_master" -> {
                switchToBottomItemRoot(plannerItem)
                pushFragment(
                    ConnectionMasterFragment.newInstance(ConnectionMasterDeeplink.resolveDeeplink(uri))
                )
                handled = true
            }
        }
        return handled
    }

    private fun onNavigationItemReselected(menuItem: MenuItem) {
        // Reselecting a tab pops it back to its root; the tracking event fires only if something
        // was actually popped.
        val popped = navigationManager.popUntilRoot()

        if (popped) {
            val bottomItem = items.firstOrNull { it.itemId == menuItem.itemId }
            bottomItem?.trackingEvent?.let(EventTracking::trackEvent)
        }
    }

    /**
     * A new snackbar is built on every disconnect, with a custom duration of 8000 milliseconds. On
     * reconnect it is dismissed only if it is still visible.
     */
    private fun showConnectivity(connected: Boolean) {
        if (!connected) {
            connectivityWarningSnackbar = Snackbar.make(
                findViewById(R.id.contentContainer),
                R.string.map_network_unavailable_warning,
                8000
            )
            connectivityWarningSnackbar?.show()
        } else if (connectivityWarningSnackbar?.isShown == true) {
            connectivityWarningSnackbar?.dismiss()
        }
    }

    /**
     * The current fragment may consume the back press. If not, the current tab pops one screen,
     * and only when pop returns false (the tab is already at its root) does the default behaviour
     * finish the activity.
     */
    override fun onBackPressed() {
        when {
            (navigationManager.current() as? BackPressListener)?.onBackPressed() == true -> Unit
            !navigationManager.pop() -> super.onBackPressed()
        }
    }

    /**
     * Finishing this activity also finishes the app's other tasks.
     */
    override fun finish() {
        finishOtherActivities()
        super.finish()
    }

    private fun finishOtherActivities() {
        // Only when this activity is not its task's root. Each of the app's tasks is finished and
        // removed, and any exception is logged rather than thrown.
        if (!isTaskRoot) {
            try {
                (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach { task ->
                    task.finishAndRemoveTask()
                }
            } catch (ex: Exception) {
                Timber.e("failed to close leaked activities")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow hides the focused view's keyboard, pops one screen in the current tab
            // and always consumes the event.
            android.R.id.home -> {
                currentFocus?.hideKeyboard()

                navigationManager.pop()

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        // The up arrow is shown exactly when the current tab is not at its root; this call and the
        // one in onFragmentTransaction keep it in sync after each change.
        supportActionBar?.setDisplayHomeAsUpEnabled(!navigationManager.isRoot())
    }

    override fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionListener.TransactionType) {
        supportActionBar?.setDisplayHomeAsUpEnabled(!navigationManager.isRoot())
    }

    override fun hideBottomNavigationView(isHide: Boolean, isAnimate: Boolean) {
        hideBottomNavigationView(bottomNavigation.id, isHide, isAnimate)
    }

    /**
     * Tells the manager how many tabs it must hold.
     */
    override fun count(): Int = items.count()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The manager's tab stacks are saved here and restored through the constructor in
        // setUpBottomNavigation.
        navigationManager.saveInstanceState(outState)
    }

    /**
     * FragmentNavigation calls from child fragments delegate to the manager, which pushes onto or
     * pops the current tab's stack.
     */
    override fun pushFragment(fragment: Fragment, @AnimRes enterAnimation: Int, @AnimRes exitAnimation: Int) =
        navigationManager.push(fragment, enterAnimation, exitAnimation)

    override fun pushFragment(
        fragment: Fragment,
        isRemoveCurrent: Boolean,
        sharedElementList: List<Pair<out View, String>>?
    ) = navigationManager.push(fragment, isRemoveCurrent, sharedElementList)

    override fun popCurrentFragment(@AnimRes enterAnimation: Int, @AnimRes exitAnimation: Int) =
        navigationManager.pop(enterAnimation, exitAnimation)

    override fun onStop() {
        super.onStop()
        // Disposes the subscription, if one is held, whenever the activity stops.
        disposable?.dispose()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent().apply {
                // Targets the component named packageName plus ".aliasMain" rather than this
                // class; for package "p.q" that is "p.q.aliasMain".
                component = ComponentName(context.packageName, "${context.packageName}.aliasMain")
            }
        }
    }
}
