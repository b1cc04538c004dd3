/*
 * Keeps a remote configuration map in memory and keeps a JSON copy of it in a key-value store.
 * fetchConfiguration either returns early when a non-empty stored copy exists, or fetches through
 * fetchConfigurations2 and stores the result. getParsedConfiguration first makes sure the map is
 * present, trying memory, then the network, then the stored JSON, then an empty map. It then
 * decodes one entry into the requested class. Both loaders and the fallback write the shared
 * configuration field.
 */
package com.cynenix.conf.izanami.configuration

import com.cynenix.conf.izanami.IzanamiRetrofitService
import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import com.cynenix.keyvaluestore.KeyValueStore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigurationIzanami @Inject constructor(
    private val retrofitService: IzanamiRetrofitService,
    @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
    private val moshi: Moshi
) : ConfigurationService {
    /**
     * Stays null until a load or the fallback sets it; once set, getConfigurations returns it
     * without fetching again.
     */
    private var configuration: Map<String, Any>? = null

    private suspend fun loadConfiguration(): Result<Map<String, Any>> {
        return runCatching {
            configuration = retrofitService.fetchConfigurations()
            keyValueStore.put(
                KEY_ALL_CONFIGS,
                mapAdapter().lenient().toJson(configuration)
            ).blockingAwait()
            // If the fetch gave null, this throws and fails the Result, after the store write has
            // already run.
            requireNotNull(configuration)
        }.onFailure { exception ->
            Timber.e(exception)
        }
    }

    private suspend fun loadConfiguration2(): Result<Unit> {
        return runCatching {
            configuration = retrofitService.fetchConfigurations2()
            keyValueStore.put(
                KEY_ALL_CONFIGS,
                mapAdapter().lenient().toJson(configuration)
            ).blockingAwait()
        }.onFailure { exception ->
            Timber.e(exception)
        }
    }

    override suspend fun fetchConfiguration(skipIfCached: Boolean) {
        if (skipIfCached) {
            // blockingGet blocks the calling thread inside this suspend function.
            val cached = keyValueStore.getString(KEY_ALL_CONFIGS).blockingGet()
            if (!cached.isNullOrEmpty()) {
                return
            }
        }

        // Failures are only logged; the returned Result is dropped.
        loadConfiguration2()
    }

    suspend fun <T> getParsedConfiguration(id: String, clazz: Class<T>): T? {
        val adapter = moshi.adapter(clazz)

        // Called only to fill configuration; its Result is ignored.
        getConfigurations()

        // The raw entry is turned back into JSON so the typed adapter can decode it; a missing id
        // or a JsonDataException gives null.
        return configuration?.get(id)?.let { configuration ->
            moshi.adapter(Any::class.java).toJson(configuration)?.let { json ->
                try {
                    adapter.fromJson(json)
                } catch (jde: JsonDataException) {
                    null
                }
            }
        }
    }

    private fun mapAdapter(): JsonAdapter<Any> {
        return moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
        )
    }

    private suspend fun getConfigurations(): Result<Map<String, Any>> {
        configuration?.let { return Result.success(it) }

        loadConfiguration().onSuccess {
            return Result.success(it)
        }

        // Loading failed: fall back to the cached copy, or an empty map
        val cached = keyValueStore.getString(KEY_ALL_CONFIGS).blockingGet()

        // A stored value that is not a map, or fails to parse, becomes null and then an empty map.
        configuration = try {
            mapAdapter().lenient()?.fromJson(cached) as? Map<String, Any>
        } catch (jde: Exception) {
            null
        } ?: mapOf()

        // Cannot be null here, because the elvis above assigns at least an empty map.
        return Result.success(configuration!!)
    }

    companion object {
        private const val KEY_ALL_CONFIGS = "IZANAMI_CONFIG"
    }
}
