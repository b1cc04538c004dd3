package com.cynenix.mobility.screens

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import java.io.File
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.cynenix.R
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.main.onboarding.OnboardingActivity
import com.cynenix.theme.widget.ThemeSearchInputField
import com.cynenix.user.screens.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.gms.common.GoogleApiAvailability
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.time.Duration
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.Backend

/**
 * Test side only: Robolectric has no AndroidKeyStore, where the app's encrypted key-value store
 * (androidx.security's MasterKeys and Tink) keeps its master key, so no credentials could be stored.
 * This provider keeps the AES keys it generates in memory under their aliases.
 */
object AndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {

    private val secretKeys = ConcurrentHashMap<String, Key>()

    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    fun install() {
        if (Security.getProvider(name) == null) Security.addProvider(this)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = secretKeys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            secretKeys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            secretKeys.remove(alias)
        }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(secretKeys.keys)
        override fun engineContainsAlias(alias: String) = secretKeys.containsKey(alias)
        override fun engineSize() = secretKeys.size
        override fun engineIsKeyEntry(alias: String) = secretKeys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
    }

    /** Takes Android's KeyGenParameterSpec (read by name: it comes from the test's Android classes). */
    class Generator : KeyGeneratorSpi() {
        private lateinit var alias: String
        private var size = 256

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun engineInit(keySize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
        }

        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey().also { secretKeys[alias] = it }
    }
}

/** What the account screens' tests share: the backend, a signed-in user, waiting and reading screens. */
object SignedInUser {

    /**
     * Starts stubs/backend. The app's environment names port 18080; run on a port of its own
     * (-Dbackend.port), the backend is the HTTP proxy of the app's requests.
     */
    fun backend(): Backend = Backend.start().also {
        if (Backend.PORT != 18080) {
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", Backend.PORT.toString())
            System.setProperty("http.nonProxyHosts", "")
        }
    }

    /**
     * Signs a user in through the app's own screens: the account tab's sign-in row on the main
     * screen (the launcher's, when the host is another activity), the email entry, and the code the
     * backend "sent". The host's tab is selected again afterwards.
     */
    fun signIn(backend: Backend, host: Activity, email: String) {
        AndroidKeyStore.install()
        val main = host as? BottomNavigationActivity ?: launch()
        val navigation = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val tab = navigation.selectedItemId
        navigation.selectedItemId = R.id.mobility_nav_account
        var signInRow: View? = null
        awaitUntil { main.findViewById<View>(R.id.registerButton)?.takeIf { it.isShown }.also { signInRow = it } != null }
        signInRow!!.performClick()
        val login = next<LoginActivity>(main)

        // LoginActivity starts the email sign-in for its result, which the host hands back.
        var request: Intent? = null
        awaitUntil { shadowOf(login).nextStartedActivityForResult?.intent.also { request = it } != null }
        shadowOf(login).nextStartedActivity
        val emailLogin = start(request!!)
        val button = emailLogin.findViewById<View>(R.id.requestCodeButton)
        emailLogin.findViewById<TextView>(R.id.edit).text = email
        awaitUntil { button.isEnabled }
        button.performClick()
        var codeField: TextView? = null
        awaitUntil { emailLogin.findViewById<TextView>(R.id.codeEditText)?.takeIf { it.isShown }.also { codeField = it } != null }
        codeField!!.text = backend.codeSentTo(email)
        awaitUntil { emailLogin.isFinishing }
        shadowOf(login).receiveResult(request, shadowOf(emailLogin).resultCode, shadowOf(emailLogin).resultIntent)
        awaitUntil { login.isFinishing }
        navigation.selectedItemId = tab
    }

    /**
     * Starts the app as a user does: the launcher's activity (splash and consent), onboarding on a
     * first start (its go button), and returns the main screen with its tabs. The launcher's intent may carry a deep link.
     */
    fun launch(link: Uri? = null): BottomNavigationActivity {
        val app = RuntimeEnvironment.getApplication()
        // Play services reads the manifest's version once per process: read it before Amplitude's thread does.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app)
        // The device is online: its network offers internet access, validated (Robolectric's has no capabilities).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        var screen: Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setData(link))
        while (screen !is BottomNavigationActivity) {
            if (screen is OnboardingActivity) {
                // The go button takes no click within a second of the device's start.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                screen.findViewById<View>(R.id.goButton).performClick()
            }
            var intent: Intent? = null
            val from = screen
            awaitUntil { shadowOf(from).nextStartedActivity.also { intent = it } != null }
            screen = start(intent!!)
        }
        return screen
    }

    /** The last activity [start] built of each class, by its controller. */
    private val built = HashMap<String, ActivityController<Activity>>()

    /**
     * Builds and shows the activity the intent resolves to, as a device would (an alias to its target). One whose
     * manifest launch mode is singleTask and that runs in this app gets the intent as a new one instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val info = checkNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)) { "no activity for $intent" }.activityInfo
        val name = info.targetActivity ?: info.name
        val running = built[name]?.get()
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running?.application === RuntimeEnvironment.getApplication() && !running!!.isFinishing) {
            // A relaunch (a turn) then starts from the activity's last intent, as a device's does, not from its first.
            // As on a device, the activity is paused while it gets the intent and resumed after.
            return built[name]!!.pause().newIntent(intent).also { ReflectionHelpers.setField(it, "intent", running.intent) }.resume().get()
        }
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).also { built[name] = it }.setup().get()
    }

    /** A turn: the activity [start] built last of its class is recreated by its controller; the new one is returned. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> turn(activity: T): T = built.getValue(activity.javaClass.name).recreate().get() as T

    /** Idles the main looper until the condition holds (background requests answer in between). */
    fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Waits until the pull-to-refresh has stopped loading and its spinner has shrunk away (time passes for its animation). */
    fun awaitRefreshed(refresh: SwipeRefreshLayout) = awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        !refresh.isRefreshing && (0 until refresh.childCount).map(refresh::getChildAt).none { it is ImageView && it.isShown && it.scaleX > 0f }
    }

    /** Types into the planner's field and picks the suggestion named for the place (time passes for the typing delay). */
    fun pick(planner: Fragment, fieldId: Int, text: String, place: String) {
        val field = planner.requireView().findViewById<ThemeSearchInputField>(fieldId).inputField
        field.requestFocus()
        field.setText(text)
        val list = planner.requireView().findViewById<RecyclerView>(R.id.suggestionRecyclerView)
        var row: View? = null
        awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (0 until list.childCount).map(list::getChildAt).firstOrNull { texts(it).firstOrNull() == place }.also { row = it } != null
        }
        row!!.performClick()
    }

    /** The next activity the given one started, built and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        var intent: Intent? = null
        awaitUntil { shadowOf(from).nextStartedActivity.also { intent = it } != null }
        return start(intent!!) as T
    }

    /** The texts shown in the view and its children (Compose content by its semantics). */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }.filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Clicks the Compose element in the view that shows the text or is described by it, as a tap
     * on it would (the nearest clickable element around it).
     */
    fun clickCompose(view: View, label: String) {
        val nodes = composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
        var node: SemanticsNode? = nodes.first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)
        }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        checkNotNull(node) { "nothing to click at $label" }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * The shared check of a screen a test passes (an activity's or a dialog's window): each visible
     * text and image is more than 0 px, lies inside the window (inside what its scrolling list, view
     * or bottom sheet shows, where it stands in one) and overlaps no other.
     */
    fun checkScreen(activity: Activity) = checkScreen(activity.window.decorView)

    fun checkScreen(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val window = bounds(root)
        val shown = mutableListOf<Pair<View, Rect>>()
        val faults = mutableListOf<String>()
        fun visit(view: View) {
            if (!view.isShown || view.alpha == 0f || view.scaleX == 0f || view.scaleY == 0f) return
            if (view is ViewGroup) return (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
            // A collapsing toolbar draws the title itself, in the place of its toolbar's title view.
            if (view is TextView && (view.parent?.parent as? CollapsingToolbarLayout)?.isTitleEnabled == true) return
            val drawn = (view is TextView && !view.text.isNullOrBlank()) || (view is ImageView && view.drawable != null)
            if (!drawn && !(view is ImageView && view.isClickable)) return
            val rect = bounds(view)
            // A view scaled to nothing (a loading indicator that has shrunk away) draws nothing.
            if (view.scaleX == 0f || view.scaleY == 0f) return
            // A text is drawn inside its padding, an image where its drawable lies (as an input field's icon and its error text).
            val content = if (view is TextView) Rect(view.compoundPaddingLeft, view.compoundPaddingTop, view.width - view.compoundPaddingRight, view.height - view.compoundPaddingBottom)
                else (view as ImageView).drawable?.let { RectF(it.bounds).apply(view.imageMatrix::mapRect) }?.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()).apply { offset(view.paddingLeft, view.paddingTop) } }
            content?.let { if (!rect.intersect(Rect(it).apply { offset(rect.left, rect.top) })) rect.setEmpty() }
            if (rect.width() <= 0 || rect.height() <= 0) return faults.add("${name(view)} is ${rect.width()}x${rect.height()} px").let {}
            var area = Rect(window)
            var parent = view.parent as? View
            while (parent != null && parent !== root) {
                // What a scrolling view or bottom sheet shows, as far as its own parent shows it.
                if (scrolls(parent) && !(area.intersect(bounds(parent)) && area.intersect(bounds(parent.parent as View)))) return
                parent = parent.parent as? View
            }
            if (area == window && !window.contains(rect)) return faults.add("${name(view)} at $rect lies outside the window $window").let {}
            if (!area.intersect(rect)) return
            // No text starts at its window's left edge: its first letter stands in from it.
            if (view is TextView && view.layout != null && bounds(view).left + view.compoundPaddingLeft + view.layout.getLineLeft(0) - view.scrollX - window.left in 0f..<1f) faults.add("${name(view)} starts at its window's left edge")
            shown.add(view to area)
        }
        visit(root)
        for ((i, a) in shown.withIndex()) for (b in shown.drop(i + 1)) {
            val common = Rect(a.second)
            if (common.intersect(b.second) && common.width() > 1 && common.height() > 1) {
                faults.add("${name(a.first)} at ${a.second} overlaps ${name(b.first)} at ${b.second}")
            }
        }
        check(faults.isEmpty()) { faults.joinToString("\n") }
    }

    /** Clicks the view as a finger on the screen would: it is shown, not 0 px and inside its window. */
    fun tapOnScreen(view: View) {
        val rect = bounds(view)
        check(view.isShown && !rect.isEmpty && bounds(view.rootView).contains(rect)) { "${name(view)} at $rect is not on the screen" }
        view.performClick()
    }

    /** Saves what the window shows as target/screens/<name>.png (the test class needs @GraphicsMode(NATIVE)). */
    fun savePng(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun scrolls(view: View) = view is RecyclerView || view is ScrollView || view is NestedScrollView ||
        view is HorizontalScrollView || view is AbsListView ||
        (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is BottomSheetBehavior<*>

    private fun bounds(view: View): Rect {
        val at = IntArray(2).also(view::getLocationInWindow)
        return Rect(at[0], at[1], at[0] + (view.width * view.scaleX).toInt(), at[1] + (view.height * view.scaleY).toInt())
    }

    private fun name(view: View): String {
        val id = if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        return "${view.javaClass.simpleName}($id)$text"
    }

    private fun composeRoots(view: View): List<RootForTest> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
