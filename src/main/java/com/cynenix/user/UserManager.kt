package com.cynenix.user

import com.cynenix.network.model.UserInfo
import kotlinx.coroutines.flow.Flow

interface UserManager {
    suspend fun updateUserInfo(newUserInfo: UserInfo?)

    /**
     * Latest user info available.
     */
    val userInfo: UserInfo?

    /**
     * Observes user info changes.
     */
    val userInfoChanges: Flow<UserInfo?>

    /**
     * No comment states which values this may hold.
     */
    val userInfoLoginMethod: String?
}
