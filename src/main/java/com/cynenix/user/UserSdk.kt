package com.cynenix.user

import com.cynenix.network.model.ProfileConfiguration
import com.cynenix.network.model.UserInfo
import io.reactivex.Single
import java.util.EnumSet

interface UserSdk {

    /**
     * Allows retrieving user info from network.
     * To retrieve the last user info available retrieve this from the [UserManager].
     */
    val userInfo: Single<UserInfo>

    /**
     * Allows retrieving the current [ProfileConfiguration] from network.
     */
    val profileConfiguration: Single<ProfileConfiguration>

    /**
     * Returns the profile as re-read from the server after the change, not the argument passed in.
     */
    suspend fun updateUserInfo(userInfo: UserInfo): UserInfo

    /**
     * Check if given [UserInfo] fulfills all given [UserRequirement]s
     * @param requirements [UserRequirement]s that should be met
     * @param userManager [UserManager] which is used to load the current [UserInfo]
     * @return boolean whether given [UserRequirement]s are met
     */
    fun requirementsMet(requirements: EnumSet<UserRequirement>?, userManager: UserManager): Boolean

    /**
     * Check if given [UserInfo] fulfills all given [UserRequirement]s
     * @param requirements [UserRequirement]s that should be met
     * @param userInfo [UserInfo] which should be checked
     * @return boolean whether given [UserRequirement]s are met
     */
    fun requirementsMet(requirements: EnumSet<UserRequirement>?, userInfo: UserInfo): Boolean

    /**
     * The local login state is always cleared, even if the server logout call fails. Its exception
     * still propagates afterwards.
     */
    suspend fun logout()

    /**
     * Returns false when the consents cannot be fetched, so false does not confirm that the
     * account exists.
     */
    suspend fun isAccountDeleted(): Boolean
}
