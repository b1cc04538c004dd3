/*
 * Builds an API 26+ NotificationChannel from options: the constructor takes the required id and
 * name, each chained setter changes one option and returns the same builder, and build() copies
 * the options onto a new channel. Options left null, empty or zero are skipped, so the channel
 * keeps its defaults for them.
 */
package com.meltarel.ticketing.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

@RequiresApi(26)
data class NotificationChannelBuilder(
    private var channelId: String,
    private var channelName: String,
    private var channelImportance: Int = NotificationManager.IMPORTANCE_DEFAULT,
    private var channelDescription: String? = null,
    private var channelGroupId: String? = null,
    private var enableVibration: Boolean = false,
    private var vibrationPattern: List<Long> = listOf(),
    private var enableLight: Boolean = false,
    @ColorInt
    private var lightColor: Int = 0
) {
    fun channelImportance(channelImportance: Int) = apply { this.channelImportance = channelImportance }
    fun channelDescription(channelDescription: String) = apply { this.channelDescription = channelDescription }
    fun channelGroupId(channelGroupId: String) = apply { this.channelGroupId = channelGroupId }
    fun enableVibration(enableVibration: Boolean) = apply { this.enableVibration = enableVibration }
    fun enableLight(enableLight: Boolean) = apply { this.enableLight = enableLight }
    fun lightColor(@ColorInt lightColor: Int) = apply { this.lightColor = lightColor }

    /**
     * Vibration and lights are always set from their flags, so the default false turns them off,
     * while description and group are applied only when non-null.
     */
    fun build(): NotificationChannel {
        val notificationChannel =
            NotificationChannel(channelId, channelName, channelImportance)

        channelDescription?.let {
            notificationChannel.description = it
        }
        channelGroupId?.let {
            notificationChannel.group = it
        }

        notificationChannel.enableVibration(enableVibration)
        if (vibrationPattern.isNotEmpty()) {
            notificationChannel.vibrationPattern = vibrationPattern.toLongArray()
        }

        notificationChannel.enableLights(enableLight)
        // Zero counts as unset, so the default 0 leaves the channel's light color alone, while
        // lightColor(0xFF00FF00.toInt()) is applied.
        if (lightColor != 0) {
            notificationChannel.lightColor = lightColor
        }
        return notificationChannel
    }
}
