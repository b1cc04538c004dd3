package com.cynenix.msp.configuration

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.cynenix.search.MspCategoryType

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

/**
 * Provider of Mobility Service Provider (MSP) configuration data.
 */
interface MspConfigurationProvider {
  /**
   * Gets MSP configuration for the specified Mobility Service Provider.
   *
   * @param categoryId Category id of the MSP
   * @param providerId Mobility Service Provider id
   * @param owner Life cycle owner
   * @param configurationCallback Callback that returns MSP configuration
   */
  fun getMspConfiguration(
      categoryId: String,
      providerId: String,
      owner: LifecycleOwner,
      configurationCallback: (MspConfiguration?) -> Unit
  )

  /**
   * Gets observable list which allows observing MSP configuration using bindings
   */
  fun getMspConfiguration(type: MspCategoryType): LiveData<List<MspConfiguration>>

  /**
   * Same per-category list as the LiveData variant, exposed as an RxJava stream.
   */
  fun getMspConfigurationObservable(type: MspCategoryType): Observable<List<MspConfiguration>>
  fun getMspConfigurationFlow(type: MspCategoryType): Flow<List<MspConfiguration>>
  /**
   * Emits a single configuration for one provider within the given category.
   */
  fun getMspConfigurationFlow(type: MspCategoryType, providerId: String): Flow<MspConfiguration?>

  /**
   * Gives back last loaded msp configuration
   */
  fun getCachedMspConfiguration(type: MspCategoryType): List<MspConfiguration>
}
