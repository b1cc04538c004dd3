/*
 * Shows a full-screen list of service alert messages for one transit line. A caller builds the
 * Intent with createIntent, which packs the messages as a parcelable array list and the line as a
 * parcelable extra. onCreate reads both back, using the typed API on Android 13 and later and the
 * deprecated one before that, and throws if either extra is absent. The screen is drawn with
 * Compose: a collapsing app bar sits above a lazy list, and both share one scroll state. Each
 * message is drawn by Alert under the same line header, with dividers only between items.
 */
package com.cynenix.publictransport.screens.trip.alerts

import androidx.annotation.DrawableRes

import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_CANCELLATION
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_DISRUPTION
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_INFEASIBLE
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage.UITripMessageLevel.LEVEL_INFORMATION
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.cynenix.publictransport.screens.trip.models.ui.UILegLine
import com.cynenix.publictransport.screens.trip.models.ui.UITripInfoMessage
import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.components.CollapsingAppBar
import com.cynenix.themecompose.components.LinePill

/**
 * Maps each message level to its icon; because this when is used as an expression, it must cover
 * every level, so a new level needs a branch here.
 */
@DrawableRes
private fun UITripMessageLevel.toDrawableRes() = when (this) {
    LEVEL_INFORMATION -> R.drawable.theme_ic_info
    LEVEL_DISRUPTION -> R.drawable.theme_ic_affected
    LEVEL_INFEASIBLE -> R.drawable.theme_ic_infeasible
    LEVEL_CANCELLATION -> R.drawable.theme_ic_disruption
}

class ServiceAlertsActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra keys shared by createIntent and onCreate; changing one side alone breaks reading
         * the extras.
         */
        private const val INFO_LIST_EXTRA = "info_list_extra"
        private const val INFO_LEG_EXTRA = "info_leg_extra"
        fun createIntent(
            context: Context,
            messages: List<UITripInfoMessage>,
            uiLegLine: UILegLine
        ) = Intent(context, ServiceAlertsActivity::class.java).apply {
            // The messages are copied into an ArrayList because putParcelableArrayListExtra only
            // accepts that type.
            putParcelableArrayListExtra(
                INFO_LIST_EXTRA,
                ArrayList(
                    messages
                )
            )
            putExtra(INFO_LEG_EXTRA, uiLegLine)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or a missing list ends in IllegalArgumentException, but an empty list
        // passes and just shows no items.
        val infoMessages = this.intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later, the class-checked overload is used.
                intent.getParcelableArrayListExtra(
                    INFO_LIST_EXTRA,
                    UITripInfoMessage::class.java
                )
            } else {
                // Before API 33, only the untyped overload exists, so its warnings are suppressed.
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                intent.getParcelableArrayListExtra<UITripInfoMessage>(
                    INFO_LIST_EXTRA,
                )
            }
        } ?: throw IllegalArgumentException("Must be provided.")

        // The extra is read as a plain Parcelable and then safe-cast, so an extra of the wrong
        // type raises the same IllegalArgumentException as a missing one.
        val uiLegLine =
            this.intent?.getParcelableExtra<Parcelable>(INFO_LEG_EXTRA) as? UILegLine
                ?: throw IllegalArgumentException("Must be provided.")
        setContent {
            Theme {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The app bar and the list share this state so the bar can follow the list's
                    // scrolling.
                    val scrollState = rememberLazyListState()
                    CollapsingAppBar(
                        title = stringResource(R.string.mmp_search_journeyDetailsDisruptions_header_title),
                        scrollState = scrollState,
                        navigationIcon = R.drawable.theme_ic_back_arrow,
                        navigationAction = { finish() })
                    // weight(1f) lets the list fill the height left below the app bar.
                    LazyColumn(
                        state = scrollState,
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(Theme.dimensions.gridunit_2)
                    ) {
                        itemsIndexed(infoMessages) { index, message ->
                            Alert(message, uiLegLine)
                            // Dividers go only between items: with three messages, indices 0 and 1
                            // get one, and index 2 (lastIndex) does not.
                            if (index < infoMessages.lastIndex) {
                                Divider(
                                    modifier = Modifier.padding(vertical = Theme.dimensions.gridunit_1_5),
                                    color = Theme.colors.border,
                                    thickness = Theme.dimensions.gridunit_0_125
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun Alert(message: UITripInfoMessage, uILegLine: UILegLine) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The line colors are strings passed to Color.parseColor, such as "#RRGGBB", so
                // they must be in a form it accepts.
                LinePill(
                    Modifier,
                    uILegLine.name,
                    Color(android.graphics.Color.parseColor(uILegLine.backgroundColor)),
                    Color(android.graphics.Color.parseColor(uILegLine.textColor))
                )
                Text(
                    text = uILegLine.headSign,
                    modifier = Modifier.padding(horizontal = Theme.dimensions.gridunit_1_5),
                    style = Theme.typography.bodySmall
                )
                // The spacer takes the free width and pushes the level icon to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // Color.Unspecified keeps the drawable's own colors, and the null description
                // leaves the icon unannounced.
                Icon(
                    painter = painterResource(message.level.toDrawableRes()),
                    contentDescription = null,
                    modifier = Modifier.padding(end = Theme.dimensions.gridunit_0_5),
                    tint = Color.Unspecified
                )
            }
            Text(
                text = message.head,
                modifier = Modifier.padding(top = Theme.dimensions.gridunit_2_5),
                style = Theme.typography.labelMedium
            )
            Text(
                text = message.text,
                modifier = Modifier.padding(top = Theme.dimensions.gridunit_1),
                style = Theme.typography.bodySmall
            )
        }
    }
}
