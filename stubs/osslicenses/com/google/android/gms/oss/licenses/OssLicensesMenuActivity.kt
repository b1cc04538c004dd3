// Stand-in for Google's open source licences screen (play-services-oss-licenses), which Maven
// Central does not serve. Its list is made by a Gradle plugin at build time, which this build does
// not run, so the screen shows only the title the app sets.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }
    }

    companion object {
        private var activityTitle: String? = null

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
