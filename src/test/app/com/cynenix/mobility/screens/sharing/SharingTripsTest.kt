package com.cynenix.mobility.screens.sharing

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.SignedInUser.awaitUntil
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.theme.widget.ThemeSearchInputField
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharingTripsTest {

    private val backend = SignedInUser.backend()

    @Test
    fun explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val main = SignedInUser.launch()
        main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).selectedItemId = R.id.mobility_nav_planner
        SignedInUser.awaitUntil { main.findViewById<View>(R.id.destinationSearch)?.isShown == true }
        pick(main, R.id.originSearch, "Marienplatz", "Marienplatz")
        pick(main, R.id.destinationSearch, "Ostbahnhof", "Ostbahnhof")
        val tabs = main.findViewById<RecyclerView>(R.id.connectionMasterTabBarView)
        awaitUntil { tabs.isShown && tabs.childCount == 5 }
        for (i in 1 until tabs.childCount) {
            tabs.getChildAt(i).performClick()
            Thread.sleep(2000)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            println("=== tab $i ${tabs.getChildAt(i).contentDescription}")
            dump(main.findViewById(R.id.connectionMasterBottomsheet), "")
        }
    }

    private fun pick(main: FragmentActivity, field: Int, text: String, row: String) {
        val input = main.findViewById<ThemeSearchInputField>(field).inputField
        input.requestFocus()
        input.performClick()
        input.setText(text)
        val list = main.findViewById<RecyclerView>(R.id.suggestionRecyclerView)
        runCatching { awaitUntil { (0 until list.childCount).any { row in SignedInUser.texts(list.getChildAt(it)) } } }.onFailure {
            backend.requests().forEach { println("REQ ${it.method} ${it.path} ${it.query}") }
            dump(main.window.decorView, "")
            throw it
        }
        (0 until list.childCount).map { list.getChildAt(it) }.first { row in SignedInUser.texts(it) }.performClick()
    }

    private fun dump(v: View, indent: String) {
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else ""
        println("$indent${v.javaClass.simpleName} $id ${v.width}x${v.height} shown=${v.isShown} ${(v as? android.widget.TextView)?.text ?: ""}")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }
}
