/*
 * Implements the user SDK on top of a Retrofit API service. Profile reads are exposed as RxJava
 * Singles, while update, logout and the account-deletion check are suspend functions that await
 * those calls. The requirement checks validate a UserInfo locally against an EnumSet of
 * requirements, and the UserManager overload only supplies that manager's cached user info. Logout
 * always finishes with the login manager's local logout, whether or not the server call succeeds.
 */
package com.cynenix.user

import com.cynenix.network.model.ProfileConfiguration
import com.cynenix.network.model.UserInfo
import com.cynenix.user.models.ConsentStatus
import io.reactivex.Single
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import retrofit2.HttpException

internal class CynenixUserSdk(
    private val loginManager: LoginManager,
    private val apiService: UserApiService
): UserSdk {

    /**
     * The Single is built once, at construction. The request is sent on each subscription, not
     * here.
     */
    override val userInfo: Single<UserInfo> = apiService.personalData()

    override val profileConfiguration: Single<ProfileConfiguration> = apiService.profileConfiguration()

    /**
     * The PATCH response body is ignored and the profile is fetched again, so the caller always
     * gets the server's stored state. A PATCH failing with a code the error interceptor lets
     * through (401, 410) returns a Response rather than throwing, so it is thrown here as an
     * HttpException and the re-fetch does not run.
     */
    override suspend fun updateUserInfo(userInfo: UserInfo): UserInfo = withContext(Dispatchers.IO) {
        apiService.changePersonalData(userInfo).let { if (!it.isSuccessful) throw HttpException(it) }
        // The awaited re-fetch is the last expression of the withContext block, so the freshly
        // loaded profile becomes the function's return value.
        apiService.personalData().await();

    }

    override fun requirementsMet(requirements: EnumSet<UserRequirement>?, userManager: UserManager): Boolean {
        // With no cached user info this returns false even when requirements is null, although the
        // other overload would return true for a null set.
        return requirementsMet(requirements, userManager.userInfo ?: return false)
    }

    override suspend fun logout() {
        try {
            apiService.logout().await()
        } finally {
            /*
                In case logout throws an exception, we need to proceed
                with the clean-up.
            */
            loginManager.logout()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first missing field. Requirements that are
     * absent from the set are ignored, so an empty set returns true. For example, {ZIPCODE} with
     * postalCode "12345" and an empty city passes, while {ADDRESS} with the same data fails.
     */
    override fun requirementsMet(requirements: EnumSet<UserRequirement>?, userInfo: UserInfo): Boolean {

        // A null set means nothing is required.
        if(requirements == null) {
            return true
        }

        if (requirements.contains(UserRequirement.NAME)) {
            if (userInfo.firstname.isNullOrEmpty()) {
                return false
            }
            if (userInfo.lastname.isNullOrEmpty()) {
                return false
            }
        }

        if (requirements.contains(UserRequirement.ADDRESS)) {
            // A user without an address fails ADDRESS before any field is checked. ZIPCODE below
            // does the same.
            val address = userInfo.address ?: return false
            if (address.streetName.isNullOrEmpty()) {
                return false
            }
            if (address.streetNumber.isNullOrEmpty()) {
                return false
            }
            if (address.postalCode.isNullOrEmpty()) {
                return false
            }
            if (address.city.isNullOrEmpty()) {
                return false
            }
            if (address.countryCode.isNullOrEmpty()) {
                return false
            }
        }

        if (requirements.contains(UserRequirement.ZIPCODE)) {
            val address = userInfo.address ?: return false
            if (address.postalCode.isNullOrEmpty()) {
                return false
            }
        }

        if (requirements.contains(UserRequirement.BIRTHDATE)) {
            if (userInfo.birthDate.isNullOrEmpty()) {
                return false
            }
        }

        if (requirements.contains(UserRequirement.EMAIL)) {
            if (userInfo.email.isNullOrEmpty()) {
                return false
            }
        }

        if (requirements.contains(UserRequirement.PHONE)) {
            if (userInfo.phoneNumber.isNullOrEmpty()) {
                return false;
            }
        }

        if (requirements.contains(UserRequirement.GENDER)) {
            if (userInfo.gender.isNullOrEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when either the terms consent or the privacy consent is DELETED. Any thrown
     * error gives false, so a failed lookup reads as "not deleted".
     */
    override suspend fun isAccountDeleted(): Boolean = try {
        val consents = apiService.getCurrentConsents().consents

        consents.tcConsent.consentStatus() == ConsentStatus.DELETED
            || consents.privacyConsent.consentStatus() == ConsentStatus.DELETED
    } catch (e: Throwable) { false }
}
