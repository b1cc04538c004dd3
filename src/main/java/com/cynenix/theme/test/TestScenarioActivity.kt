/*
 * Shows the theme_activity_test_scenario layout in a plain activity that does no other setup.
 */
package com.cynenix.theme.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.theme.R

class TestScenarioActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.theme_activity_test_scenario)
    }
}
