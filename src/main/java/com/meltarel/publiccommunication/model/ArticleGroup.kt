package com.meltarel.publiccommunication.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * A communication channel and the articles it currently holds.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ArticleGroup(
    val id: String,
    val articles: List<Article>
)
