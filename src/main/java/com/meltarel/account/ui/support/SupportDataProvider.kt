/*
 * Turns an ordered list of row types into row models for the support screen, on the given
 * dispatcher (IO by default). Each type maps to one model whose id is its position in the input
 * list. Texts come from string resources, and URLs and the debug state are read from the injected
 * services. After mapping, Item rows that carry a feature flag are dropped unless that flag is
 * active. Because filtering runs after mapping, ids keep their input positions and can have gaps.
 */
package com.meltarel.account.ui.support

import android.content.Context
import android.net.Uri
import com.meltarel.account.R
import com.meltarel.account.usecase.IzanamiInfoUseCase
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.eventtracking.Event
import com.cynenix.network.debug.DebugHeaderManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FAQsClickProperties
import unnamed.FAQsViewProperties
import unnamed.GetInTouchClickProperties

suspend fun provideSupportRows(
    context: Context,
    rowsType: List<SupportRowTypes>,
    izanamiInfoUseCase: IzanamiInfoUseCase,
    featureFlagsService: FeatureFlagsService,
    debugHeaderManager: DebugHeaderManager,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): List<SupportRowModel> =
    withContext(dispatcher) {
        // An empty list gives an empty result, and duplicate types give duplicate rows with
        // different ids. For example, [DESCRIPTION, SUBSCRIPTION, FAQ] with the flag off yields
        // rows with ids 0 and 2.
        rowsType
            .mapIndexed { index: Int, types: SupportRowTypes ->
                return@mapIndexed when (types) {
                    SupportRowTypes.DESCRIPTION -> {
                        SupportRowModel.Description(
                            id = index,
                            text = context.getString(R.string.mmp_account_support_description)
                        )
                    }
                    // A null or blank cancel-subscription URL becomes a null Uri instead of being
                    // parsed. The row asks to open in a custom tab and survives the filter only
                    // while bookings/klimaTicket is active.
                    SupportRowTypes.SUBSCRIPTION -> {
                        SupportRowModel.Item(
                            id = index,
                            text = context.getString(R.string.mi_account_support_menuItem_cancelSubscription),
                            action = SupportRowModel.RowAction.OpenUrl(
                                url = izanamiInfoUseCase.getCancelSubscriptionUrl()
                                    .let { url -> if (url.isNullOrBlank()) null else Uri.parse(url) },
                                openInCustomTab = true
                            ),
                            featureFlag = "bookings/klimaTicket"

                        )
                    }
                    // FAQ carries two events: trackingEvent on its OpenUrl action and
                    // clickTrackingEvent on the item itself. It uses the same null-or-blank URL
                    // rule as SUBSCRIPTION.
                    SupportRowTypes.FAQ -> {
                        SupportRowModel.Item(
                            id = index,
                            text = context.getString(R.string.mmp_account_support_menuItem_faqs),
                            action = SupportRowModel.RowAction.OpenUrl(
                                url = izanamiInfoUseCase.getFAQUrl()
                                    .let { url -> if (url.isNullOrBlank()) null else Uri.parse(url) },
                                trackingEvent = Event(FAQsViewProperties())
                            ),
                            clickTrackingEvent = Event(FAQsClickProperties())
                        )
                    }
                    SupportRowTypes.GET_IN_TOUCH -> {
                        SupportRowModel.Item(
                            id = index,
                            text = context.getString(R.string.mmp_account_support_menuItem_getInTouch),
                            action = SupportRowModel.RowAction.ShowContact,
                            clickTrackingEvent = Event(GetInTouchClickProperties())
                        )
                    }
                    // RATE sets clickTrackingEvent to null explicitly, so it has no click event.
                    SupportRowTypes.RATE -> {
                        SupportRowModel.Item(
                            id = index,
                            text = context.getString(R.string.mmp_account_support_menuItem_rate),
                            action = SupportRowModel.RowAction.RateTheApp,
                            clickTrackingEvent = null
                        )
                    }
                    // The checked state is read from debugHeaderManager once, when the rows are
                    // built.
                    SupportRowTypes.DEBUG_INTERCEPTOR -> {
                        SupportRowModel.Checkbox(
                            id = index,
                            text = context.getString(R.string.mmp_account_settings_send_x_debug_mode_header),
                            action = SupportRowModel.RowAction.ToggleDebugInterceptor,
                            checked = debugHeaderManager.isEnable()
                        )
                    }
                }
            }.filter { supportRowModel ->
                // Items behind a feature flag are only kept while that flag is active
                val rowModel = supportRowModel as? SupportRowModel.Item
                // Rows that are not Items, and Items whose featureFlag is null, fall through the
                // elvis to true and are always kept.
                rowModel?.featureFlag?.let { featureFlagsService.isActive(it, false) } ?: true
            }
    }
