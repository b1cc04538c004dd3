package com.meltarel.publiccommunication.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.cynenix.theme.banner.BannerItem
import com.cynenix.theme.banner.BannerType
import com.cynenix.theme.model.Action
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * One message of a communication channel, shown as an advertisement banner.
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Article(
    val id: String,
    val title: String?,
    val body: String,
    val image: String?,
    val link: ArticleLink?
) : Parcelable

/**
 * Tapping the banner hands the article's external link to [onLinkClicked]; an article without a
 * link gets no action.
 */
fun Article.toAddBoxBannerItem(onLinkClicked: (String) -> Unit): BannerItem =
    BannerItem(
        id = id,
        message = body,
        title = title,
        action = link?.let { articleLink ->
            Action(text = articleLink.external, action = { onLinkClicked(articleLink.external) })
        },
        illustration = image,
        type = BannerType.TYPE_ADVERTISEMENT
    )
