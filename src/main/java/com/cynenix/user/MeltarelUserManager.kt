/*
 * Keeps the current user's profile and login method in memory, persists both as strings in a
 * key-value store, and broadcasts profile changes through a replaying shared flow. On construction
 * it launches a coroutine that first restores the cached values, then collects login state and
 * wipes everything whenever the state is logged out. updateUserInfo stores the JSON before
 * updating memory and emitting.
 */
package com.cynenix.user

import com.meltarel.login.LoginMethodProvider
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

class MeltarelUserManager(
    private val keyValueStore: KeyValueStore,
    private val loginManager: LoginManager,
    private val loginMethodProvider: LoginMethodProvider,
    moshi: Moshi,
    scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : UserManager {

    /**
     * With replay 1 a new collector gets the latest value at once, and DROP_OLDEST keeps emit from
     * suspending by discarding older values.
     */
    private val flow = MutableSharedFlow<UserInfo?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val userInfoChanges: Flow<UserInfo?> = flow

    override var userInfo: UserInfo? = null
        private set

    override var userInfoLoginMethod: String? = null
        private set

    private val adapter: JsonAdapter<UserInfo?> = moshi.adapter(UserInfo::class.java)

    init {
        scope.launch {
            loadCachedUserInfo()

            // Collection starts only after the cache load finishes, so a logged-out state clears
            // the restored values instead of being overwritten by them.
            withContext(ioDispatcher) {
                loginManager.loginState.collect { loginState ->
                    if (loginState is LoginManager.LoginState.LoggedOut) {
                        clear()
                    }
                }
            }
        }
    }

    private suspend fun loadCachedUserInfo() = withContext(ioDispatcher) {
        // A missing key gives null and skips parsing; an IOException from the read or the JSON
        // parse also leaves userInfo null.
        userInfo = try {
            keyValueStore
                .getString(USER_INFO_KEY)
                .awaitSingleOrNull()
                ?.run(adapter::fromJson)
        } catch (ioe: IOException) {
            null
        }

        userInfoLoginMethod = try {
            keyValueStore
                .getString(LOGIN_METHOD)
                .awaitSingleOrNull()
        } catch (e: IOException) {
            null
        }

        flow.emit(userInfo)
    }

    /**
     * Both removals are awaited before the fields reset, so if one throws, memory and the flow
     * keep their old values.
     */
    internal suspend fun clear() {
        withContext(ioDispatcher) {
            keyValueStore.clear(USER_INFO_KEY).await()
            keyValueStore.clear(LOGIN_METHOD).await()
        }

        userInfo = null
        userInfoLoginMethod = null
        flow.emit(null)
    }

    override suspend fun updateUserInfo(newUserInfo: UserInfo?) {
        withContext(Dispatchers.IO) {
            val userInfoJson = adapter.toJson(newUserInfo)

            keyValueStore.put(USER_INFO_KEY, userInfoJson).await()

            // With no active login method, the early return keeps the old stored method, yet the
            // profile below is still set and emitted.
            val loginMethod = loginMethodProvider.retrieveActiveLoginMethod().awaitSingleOrNull()
                ?: return@withContext
            keyValueStore.put(LOGIN_METHOD, loginMethod.identifier).await()

            userInfoLoginMethod = loginMethod.identifier
        }

        userInfo = newUserInfo
        flow.emit(userInfo)
    }

    companion object {
        private const val USER_INFO_KEY = "com.meltarel.user.UserInfo"
        private const val LOGIN_METHOD = "login_method"
    }
}
