package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar

class ThemeToolbar
constructor(context: Context, attrs: AttributeSet?) :
    MaterialToolbar(context, attrs) {

    /**
     * Set the [MaterialToolbar] as the provided [activity]'s actionbar.
     * @param activity the current [AppCompatActivity]
     * @param homeEnabled if true the home button is shown and the up-enabled.
     * Set false to disable. Defaults to true.
     */
    fun setupToolbar(activity: AppCompatActivity, homeEnabled: Boolean = true) {
        // This must come first, because `supportActionBar` is null until a toolbar is set on the
        // activity.
        activity.setSupportActionBar(this)
        // The safe call skips all three flags if no action bar is attached.
        activity.supportActionBar?.apply {
            setHomeButtonEnabled(homeEnabled)
            setDisplayHomeAsUpEnabled(homeEnabled)
            setDisplayShowHomeEnabled(homeEnabled)
        }
    }
}
