package com.cynenix.conf.izanami.experiments

import com.squareup.moshi.JsonClass

/**
 * The experiment which is returned after checking the client variant. The [variantId] is used to enable the
 * experimental feature in a given context.
 *
 * @property id the machine identifier of the status
 * @property clientId the context id
 * @property experimentId name of the experimental feature and is defined on the izanami server
 * @property variantId value of the experimental feature ribbon
 */
@JsonClass(generateAdapter = true)
data class Experiment(
    val id: String,
    val clientId: String,
    val experimentId: String,
    val variantId: String,
)
