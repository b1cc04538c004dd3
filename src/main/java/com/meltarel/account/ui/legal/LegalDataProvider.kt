/*
 * Builds the rows of the legal menu on a background dispatcher, one row per requested type, in the
 * order given. Each row's id is that type's index in neededItems, so ids match input positions,
 * and a type listed twice yields two rows with different ids. The privacy policy and terms rows
 * carry a parsed URL with a view event, plus a click event. The licenses row has only a click
 * event and a type, and the environment and consent manager rows have only a type.
 */
package com.meltarel.account.ui.legal

import android.content.Context
import android.net.Uri

import com.meltarel.account.R
import com.meltarel.account.usecase.AccountUrlUseCase
import com.cynenix.eventtracking.Event

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.PrivacyPolicyClickProperties
import unnamed.PrivacyPolicyViewProperties
import unnamed.SoftwareLicensesClickProperties
import unnamed.TermsAndConditionsClickProperties
import unnamed.TermsAndConditionsViewProperties

/**
 * The dispatcher defaults to Dispatchers.IO, and callers may pass a different one; the returned
 * list is a new ArrayList built inside withContext.
 */
suspend fun provideLegalItemsList(
    context: Context,
    neededItems: List<LegalItemTypes>,
    urlUseCase: AccountUrlUseCase,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): List<LegalRowModel> {

    return withContext(dispatcher) {
        neededItems.distinct()

        val items = arrayListOf<LegalRowModel>()
        neededItems.forEachIndexed { index, item ->
            when (item) {
                LegalItemTypes.PRIVACY_POLICY -> {
                    val title = context.getString(R.string.mmp_account_legal_menuItem_privacyPolicy)
                    val privacyPolicyUrl = urlUseCase.getPrivacyPolicyUrl()
                    // A null or blank URL gives a null Uri, so the row is still built but has no
                    // address; only non-blank strings are parsed.
                    val privacyPolicyUrlValue = privacyPolicyUrl?.let { if (it.isNotBlank()) Uri.parse(it) else null }
                    // The view event travels inside UriInfo next to the address, while the click
                    // event is stored on the row itself.
                    val privacyPolicyViewEvent = Event<Any>(PrivacyPolicyViewProperties())
                    val privacyPolicyUriInfo = UriInfo(privacyPolicyUrlValue, privacyPolicyViewEvent)
                    val privacyPolicyClickEvent = Event<Any>(PrivacyPolicyClickProperties())
                    val uriRowModel = LegalRowModel(
                        id = index,
                        title = title,
                        uriInfo = privacyPolicyUriInfo,
                        clickTrackingEvent = privacyPolicyClickEvent
                    )
                    items.add(uriRowModel)
                }
                LegalItemTypes.TERMS_CONDITIONS -> {
                    val title = context.getString(R.string.mmp_account_legal_menuItem_terms)
                    val tosUrl = urlUseCase.getTermsConditionsUrl()
                    // Same rule as for the privacy policy: a null or blank string becomes a null
                    // Uri.
                    val termsAndConditionsUrl = tosUrl?.let { if (it.isNotBlank()) Uri.parse(it) else null }
                    val termsAndConditionsViewEvent = Event<Any>(TermsAndConditionsViewProperties())
                    val termsAndConditionsUriInfo = UriInfo(termsAndConditionsUrl, termsAndConditionsViewEvent)
                    val termsAndConditionsClickEvent = Event<Any>(TermsAndConditionsClickProperties())
                    val tosUriRowModel = LegalRowModel(
                        id = index,
                        title = title,
                        uriInfo = termsAndConditionsUriInfo,
                        clickTrackingEvent = termsAndConditionsClickEvent
                    )
                    items.add(tosUriRowModel)
                }
                // This row has no uriInfo; its SOFTWARE_LICENCES legalType is what sets it apart
                // from the URL rows.
                LegalItemTypes.LICENSES -> {
                    val licensesTitle = context.getString(R.string.mmp_account_legal_menuItem_licenses)
                    val licensesClickEvent = Event<Any>(SoftwareLicensesClickProperties())
                    val licensesIRowModel = LegalRowModel(
                        id = index,
                        title = licensesTitle,
                        clickTrackingEvent = licensesClickEvent,
                        legalType = LegalRowModelType.SOFTWARE_LICENCES
                    )
                    items.add(licensesIRowModel)
                }
                // The title is a fixed string rather than a resource, and the row carries no
                // tracking event.
                LegalItemTypes.ENVIRONMENT -> {
                    val environmentRowModel = LegalRowModel(
                        id = index,
                        title = "Environment",
                        legalType = LegalRowModelType.ENVIRONMENT
                    )
                    items.add(environmentRowModel)
                }
                // This row carries only a title and the CONSENT_MANAGER type, with no tracking
                // event.
                LegalItemTypes.CONSENT_MANAGER -> {
                    val licensesConsentManagerTitle =
                        context.getString(R.string.mi_account_legal_consentManager)
                    val licensesConsentManagerIRowModel = LegalRowModel(
                        id = index,
                        title = licensesConsentManagerTitle,
                        legalType = LegalRowModelType.CONSENT_MANAGER
                    )
                    items.add(licensesConsentManagerIRowModel)
                }
            }
        }
        // Returns the finished list from the withContext block, with rows in input order.
        return@withContext items
    }
}
