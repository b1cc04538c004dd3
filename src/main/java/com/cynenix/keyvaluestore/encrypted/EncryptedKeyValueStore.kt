package com.cynenix.keyvaluestore.encrypted

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.cynenix.keyvaluestore.KeyValueStore
import io.reactivex.Completable
import io.reactivex.Maybe
import java.security.KeyStore

/**
 * Encrypted Key Value Store acting as a wrapper around SharedPreferences.
 * Backed by a KeyStore that handles secret key generation and storage. All key-values are stored in an EncryptedSharedPreferences
 */
class EncryptedKeyValueStore(
        private val context: Context,
        private val fileName: String) :
        KeyValueStore {


    /**
     * Name of the Android platform keystore provider that holds the master key.
     */
    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }

    /**
     * Created on first access, so the keystore and file work happen on whichever thread first
     * touches the store.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        // Any failure opening the encrypted file is treated as unrecoverable key material: the
        // master key and all stored values are wiped and the store starts empty.
        try {
            initEncryptedSharedPreferences()
        } catch (error: Exception) {
            // load(null) is required before an AndroidKeyStore can be queried or changed.
            KeyStore.getInstance(ANDROID_KEY_STORE).apply {
                load(null)
                // Removing the master key forces getOrCreate to generate a fresh one on retry.
                deleteEntry(MasterKeys.AES256_GCM_SPEC.keystoreAlias)
            }
            // Values encrypted under the deleted key can no longer be read, so the backing file is
            // cleared too.
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply()

            // A second failure here is not caught and propagates to the caller.
            initEncryptedSharedPreferences()
        }
    }

    /**
     * Keys are encrypted deterministically with AES256-SIV so the same key name maps to the same
     * stored entry; values use AES256-GCM.
     */
    private fun initEncryptedSharedPreferences() =
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC).let { keysAlias ->
                EncryptedSharedPreferences.create(fileName, keysAlias, context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            }

    /**
     * Safely writes the [Boolean] into a key value store asynchronously
     */
    override fun put(key: String, value: Boolean): Completable =
            Completable.fromCallable { sharedPreferences.edit().putBoolean(key, value).commit() }


    /**
     * Safely writes the [Int] into a key value store asynchronously
     *
     * We do NOT use [Int.MAX_VALUE] to differentiate between a non-existent [Int] key-value and an [Int.MAX_VALUE]
     */
    override fun put(key: String, value: Int): Completable =
            Completable.fromCallable { sharedPreferences.edit().putInt(key, value).commit() }


    /**
     * Safely writes the [String] into a key value store asynchronously
     */
    override fun put(key: String, value: String): Completable =
            Completable.fromCallable { sharedPreferences.edit().putString(key, value).commit() }


    /**
     * Safely write the [Long] into a key value store asynchronously
     *
     * We do NOT use [Long.MAX_VALUE] to differentiate between a non-existent [Long] key-value and a [Long.MAX_VALUE]
     */
    override fun put(key: String, value: Long) =
            Completable.fromCallable { sharedPreferences.edit().putLong(key, value).commit() }


    /**
     *  Safely retrieves the [String] value attached to the key in the key value store.
     */
    override fun getString(key: String): Maybe<String> {
        // Nothing runs until subscription; contains is checked first so a missing key completes
        // empty instead of emitting the "" default.
        return Maybe.create<String> { emitter ->
            if (!sharedPreferences.contains(key)) {
                // Missing key: complete with no value.
                emitter.onComplete()
            } else {
                // A null read completes empty instead of emitting null.
                sharedPreferences.getString(key, "")?.let { emitter.onSuccess(it) }
                        ?: emitter.onComplete()
            }


        }
    }


    /**
     *  Safely retrieves the [Int] value attached to the key in the key value store.
     */
    override fun getInt(key: String): Maybe<Int> {
        // contains is checked first because Int.MAX_VALUE is only a placeholder default and is
        // never used to signal absence.
        return Maybe.create<Int> { emitter ->
            if (!sharedPreferences.contains(key)) emitter.onComplete()
            else emitter.onSuccess(sharedPreferences.getInt(key, Int.MAX_VALUE))
        }
    }


    /**
     *  Safely retrieves the [Long] value attached to the key in the key value store.
     */
    override fun getLong(key: String): Maybe<Long> {
        // Same rule as getInt: presence comes from contains, not from Long.MAX_VALUE.
        return Maybe.create<Long> { emitter ->
            if (!sharedPreferences.contains(key)) emitter.onComplete()
            else emitter.onSuccess(sharedPreferences.getLong(key, Long.MAX_VALUE))
        }
    }


    /**
     *  Safely retrieves the [Boolean] value attached to the key in the key value store.
     */
    override fun getBoolean(key: String): Maybe<Boolean> {
        // Without the contains check, a missing key would read as false.
        return Maybe.create<Boolean> { emitter ->
            if (!sharedPreferences.contains(key)) emitter.onComplete()
            else emitter.onSuccess(sharedPreferences.getBoolean(key, false))
        }
    }

    /**
     *  Safely deletes the value attached to the key in the key value store.
     */
    override fun clear(key: String) = Completable.fromCallable { sharedPreferences.edit().remove(key).commit() }

    /**
     *  Safely deletes all values in the key value store.
     */
    override fun clear() = Completable.fromCallable { sharedPreferences.edit().clear().commit() }

}
