/*
 * One chooser entry: the app label, an optional icon, and the intent started when it is chosen.
 */
package com.cynenix.theme.emailclient

import android.content.Intent
import android.graphics.drawable.Drawable

data class MailClientItem(val name: String, val icon: Drawable?, val intent: Intent)
