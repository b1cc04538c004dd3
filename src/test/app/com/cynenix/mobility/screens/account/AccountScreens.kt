package com.cynenix.mobility.screens.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.theme.widget.ThemeBottomNavigation
import androidx.test.platform.app.InstrumentationRegistry
import com.cynenix.user.screens.completeprofile.CompleteProfileActivity
import com.squareup.picasso.PicassoProvider
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers

/** What the account tab's tests share: finding shown views, clicking rows by their text, typing. */
object AccountScreens {

    /** The app started from its launcher; Robolectric starts no content provider, Picasso's (row icons) gets its context here. */
    fun launch(): BottomNavigationActivity {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        return SignedInUser.launch()
    }

    /**
     * Signs in through the app's screens and returns the complete-profile screen's intent the sign-in
     * starts for a new user. The email screen's hint picker is Play services' screen, which a device
     * would show and no activity here resolves: it is set aside with the rest of what was started.
     */
    fun signIn(backend: Backend, main: BottomNavigationActivity, email: String): Intent {
        SignedInUser.signIn(backend, main, email)
        val started = generateSequence { shadowOf(main).nextStartedActivityForResult?.intent } +
            generateSequence { shadowOf(main).nextStartedActivity }
        return started.toList().first { it.component?.className == CompleteProfileActivity::class.java.name }
    }

    /** Selects the account tab and waits for its rows. */
    fun accountTab(main: BottomNavigationActivity): RecyclerView {
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_account
        lateinit var list: RecyclerView
        SignedInUser.awaitUntil { shown<RecyclerView>(main, R.id.recyclerView).also { list = it }.childCount > 3 }
        return list
    }

    /** The shown view of that id (hidden screens below the top one keep theirs). */
    fun <T : View> shown(activity: Activity, id: Int): T = views(activity.window.decorView).first { it.id == id && it.isShown } as T

    fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    /** The first view of that type under the root. */
    inline fun <reified T : View> ofType(root: View): T = views(root).filterIsInstance<T>().first()

    /** The fragment of that tag, at any depth (dialogs are shown in their host's child fragments). */
    fun fragment(activity: FragmentActivity, tag: String): Fragment {
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).first { it.tag == tag }
    }

    /** Scrolls the list until a row shows the text, and clicks that row. */
    fun clickRow(list: RecyclerView, text: String) {
        var row: View? = null
        SignedInUser.awaitUntil {
            row = (0 until list.childCount).map(list::getChildAt).firstOrNull { text in SignedInUser.texts(it) }
            if (row == null) list.scrollBy(0, list.height.coerceAtLeast(200))
            row != null
        }
        row!!.performClick()
    }

    /** Types the text into the field's editor, as a keyboard would. */
    fun type(field: View, text: String) {
        field.findViewById<EditText>(R.id.text).setText(text)
    }

    /** Resumes a screen another one covered once that one closed, as a device does, handing it the intent that brought it back. */
    fun returnTo(activity: Activity, intent: Intent?) {
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "performPause")
        intent?.let { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, it) }
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "performResume",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false), ReflectionHelpers.ClassParameter.from(String::class.java, "returned"))
    }
}
