/*
 * Retrofit declarations of suspend HTTP calls that read feature flags and configuration and report
 * experiments as displayed or won, each experiment call sending its id as the pattern query.
 */
package com.cynenix.conf.izanami

import com.cynenix.conf.izanami.experiments.Experiment
import com.cynenix.conf.izanami.featureflags.IzanamiFeatureFlag
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IzanamiRetrofitService {

    @GET("mixanami/v1/features")
    suspend fun fetchFeatures(): IzanamiFeatureFlag

    @GET("mixanami/v1/configs")
    suspend fun fetchConfigurations(): Map<String, Any>

    @GET("mixanami/v1/configs")
    suspend fun fetchConfigurations2(): Map<String, Any>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/mixanami/v1/experiments/displayed")
    suspend fun fetchExperiment(
        @Query("pattern") experimentId: String
    ): Experiment

    @POST("mixanami/v1/experiments/won")
    suspend fun setVariantWon(
        @Query("pattern") experimentId: String
    ): Experiment

}
