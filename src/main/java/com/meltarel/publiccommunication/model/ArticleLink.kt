/*
 * Holds a single external link string, serializable with Moshi and passable as a Parcelable.
 */
package com.meltarel.publiccommunication.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class ArticleLink(val external: String) : Parcelable
