/*
 * Root info object: optional documents, external links and support sections.
 */
package com.meltarel.account.data.local

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IzanamiInfo(
    val documents: IzanamiDocuments?,
    val externalLinks: IzanamiExternalLinks?,
    val support: IzanamiSupport?,
)
