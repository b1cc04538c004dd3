/*
 * Loads a fixed list of environments from a raw JSON resource once, at construction, and picks the
 * selected one from that list. On release builds the first listed environment is always returned
 * and selections are ignored. On other builds a selection is persisted to the key-value store,
 * with name, endpoint, each extra value and a JSON array of extra keys each under its own key. A
 * stored environment is returned only while it still equals an entry in the list. Every store read
 * and write blocks the calling thread until it completes.
 */
package com.cynenix.network.environment

import android.app.Application
import android.content.res.Resources
import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.R
import com.cynenix.network.Version
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * This class grants a [KeyValueStore]-backed implementation for [EnvironmentManager] depending on build type.
 */
@Singleton
class CynenixEnvironmentManager @Inject constructor(
    application: Application,
    @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
    private val version: Version,
    private val moshi: Moshi
) : EnvironmentManager {

    /**
     * Built while the constructor runs, so a missing resource makes construction fail; an empty
     * list would make the getter's first() throw NoSuchElementException.
     */
    private val environments = loadEnvironmentsFromResources(application.resources)
    /**
     * Serializes the set of extra keys to a JSON array string so they can be held in a single
     * string entry.
     */
    private val extraKeysJsonAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java))

    override var defaultEnvironment: Environment
        get() {
            // Return the first environment in our environments file as default.
            val defaultEnvironment = environments.first()
            // On release builds no need to continue, we want the default environment only.
            if (version.isReleaseBuild().not()) {
                // Return the stored environment after validation.
                val storedEnvironment = getStoredEnvironment()
                // contains uses data class equality, so name, endpoint and every extra must match;
                // a stored environment whose extras differ from the file falls back to the
                // default.
                if (storedEnvironment != null &&
                    environments.contains(storedEnvironment)
                ) {
                    return storedEnvironment
                }
            }
            return defaultEnvironment
        }
        set(selectedEnvironment) {
            // During development time only, accept the new environment if it is valid.
            if (version.isReleaseBuild().not() &&
                environments.contains(selectedEnvironment)
            ) {
                // Selections that are not in the list, and any selection on a release build, are
                // dropped without error.
                storeEnvironment(selectedEnvironment)
            }
        }

    override val availableEnvironments: List<Environment>
        get() = environments

    private fun loadEnvironmentsFromResources(resources: Resources): List<Environment> {
        val environments = mutableListOf<Environment>()
        try {
            val environmentsStream = resources.openRawResource(R.raw.environments)
            val text = environmentsStream.bufferedReader().use { it.readText() }
            val environmentsJson = JSONObject(text)
            // Top-level key names are discarded; getString turns each nested object into JSON
            // text, which Moshi then parses, and entries that parse to null are skipped.
            environmentsJson.keys().forEach { key ->
                moshi.adapter(Environment::class.java).fromJson(environmentsJson.getString(key))?.let { environment ->
                    environments.add(environment)
                }
            }
        } catch (exception: Resources.NotFoundException) {
            // Only a missing resource is converted here; malformed JSON still propagates as its
            // own exception.
            throw IllegalStateException("Provide environments file like: network/src/test/res/raw/environments.json")
        }
        return environments
    }

    private fun getStoredEnvironment(): Environment? {
        // Name and endpoint are both required; if either is missing the whole stored environment
        // counts as absent.
        val name = keyValueStore.getString(NAME).blockingGet()?: return null
        val endpoint = keyValueStore.getString(ENDPOINT).blockingGet()?: return null
        val extras = mutableMapOf<String, String>()
        // A missing key list or a JSON null yields an empty set, giving an environment with no
        // extras.
        val extraKeys = keyValueStore.getString(EXTRAS).blockingGet()?.let {extraKeysJsonAdapter.fromJson(it) ?: emptySet()} ?: emptySet()
        // Extras whose value entry is missing are omitted rather than failing the read.
        extraKeys.forEach { key -> keyValueStore.getString(toExtraStoreKey(key)).blockingGet()?.let { extras[key] = it } }
        return Environment(name, endpoint, extras)
    }

    private fun storeEnvironment(environment: Environment) {
        // Old extra values are not deleted, but once the new key list replaces EXTRAS they are no
        // longer read back.
        keyValueStore.put(NAME, environment.name).blockingAwait()
        keyValueStore.put(ENDPOINT, environment.endpoint).blockingAwait()
        environment.extras.keys.let { keys ->
            keyValueStore.put(EXTRAS, extraKeysJsonAdapter.toJson(keys)).blockingAwait()
            keys.forEach { key ->
                environment.extras[key]?.let { keyValueStore.put(toExtraStoreKey(key), it).blockingAwait() }
            }
        }
    }

    /**
     * Each extra is stored under EXTRAS with the extra key appended, e.g. "Assets URL" maps to
     * EXTRAS followed by "Assets URL".
     */
    companion object {
        private const val NAME = "com.cynenix.environment.NAME"
        private const val ENDPOINT = "com.cynenix.environment.ENDPOINT"
        private const val EXTRAS = "com.cynenix.environment.EXTRAS"
        /**
         * For key "Assets URL" the store key is com.cynenix.environment.EXTRASAssets URL.
         */
        private fun toExtraStoreKey(extraKey: String) = "${EXTRAS}$extraKey"
    }
}
