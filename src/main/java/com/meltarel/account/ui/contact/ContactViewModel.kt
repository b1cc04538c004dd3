/*
 * Builds the support contact screen's state. Creation records a view event, then the channel list
 * loads the form URL, email and phone from the use case and keeps only non-null ones, sorted by
 * priority. Both button streams are derived from that one list. Clicks post one-shot actions
 * through the single event. A selection in the channel sheet is mapped back to its channel by
 * index.
 */
package com.meltarel.account.ui.contact

import androidx.lifecycle.LiveData
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.meltarel.account.R
import com.meltarel.account.usecase.IzanamiInfoUseCase
import com.cynenix.theme.actionsheet.ActionSheetListItem
import com.cynenix.tools.ResourceProvider
import com.cynenix.tools.SingleLiveEvent

@HiltViewModel
class ContactViewModel @Inject constructor(
    private val izanamiInfoUseCase: IzanamiInfoUseCase,
    val contactPageInfo: ContactPageInfo,
    private val contactAnalyticsUseCase: ContactAnalyticsUseCase,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    init {
        contactAnalyticsUseCase.trackGetInTouchView()
    }

    private val _uiAction = SingleLiveEvent<ContactUiAction>()
    val uiAction: LiveData<ContactUiAction>
        get() = _uiAction

    /**
     * The builder runs once the list is first observed, so the three lookups are not made until
     * the screen watches a derived button.
     */
    private val contactChannels: LiveData<List<ContactChannel>> = liveData {
        val formUrl = izanamiInfoUseCase.getSupportContactFormUrl()
        val supportEmail = izanamiInfoUseCase.getSupportEmail()
        val supportPhone = izanamiInfoUseCase.getSupportPhone()
        val result = mutableListOf<ContactChannel>()

        if (formUrl != null) {
            result.add(
                ContactChannel(
                    title = resourceProvider.getString(R.string.mmp_account_support_getInTouch_contactForm),
                    priority = 100,
                ) {  _uiAction.value = ContactUiAction.OpenUrl(formUrl) }
            )
        }
        if (supportEmail != null) {
            result.add(
                ContactChannel(
                    title = resourceProvider.getString(R.string.mmp_account_support_getInTouch_writeEmail),
                    priority = 200,
                ) {
                    contactAnalyticsUseCase.trackWriteEmailClick()
                    _uiAction.value = ContactUiAction.TriggerEmailIntent(supportEmail)
                }
            )
        }
        if (supportPhone != null) {
            result.add(
                ContactChannel(
                    title = resourceProvider.getString(R.string.mmp_account_support_getInTouch_call),
                    priority = 300
                ) {
                    contactAnalyticsUseCase.trackCallCustomerSupportClick()
                    _uiAction.value = ContactUiAction.TriggerCallIntent(supportPhone)
                }
            )
        }

        // Fixed priorities keep the order form, email, phone whichever are missing; with only
        // email and phone present, email stays first.
        emit(result.sortedBy { it.priority })
    }

    val firstContactButton: LiveData<ContactButton?> = contactChannels.map { list ->
        when (list.size) {
            0 -> null
            // One or two channels get direct buttons, and this button takes the first. For email
            // plus phone it shows the email action, and the second button shows phone.
            1, 2 -> {
                val channel = list.first()
                ContactButton(channel.title, channel.action)
            }
            else -> ContactButton(
                resourceProvider.getString(R.string.mmp_account_support_getInTouch_contactUs)
            ) { _uiAction.value = ContactUiAction.ShowContactChannelsList(list.map {
                    // The sheet items follow the sorted list's order, so a tapped index lines up
                    // with onContactOptionSelected.
                    ActionSheetListItem(it.title)
            })
            }
        }
    }

    val secondContactButton: LiveData<ContactButton?> = contactChannels.map { list ->
        when (list.size) {
            // Only exactly two channels give a second button. With three, every channel is reached
            // through the sheet instead.
            2 -> {
                val channel = list[1]
                ContactButton(channel.title, channel.action)
            }
            else -> null
        }
    }

    fun onContactOptionSelected(position: Int) {
        // Does nothing if the channels have not loaded or the position is out of range.
        contactChannels.value?.getOrNull(position)?.action?.invoke()
    }
}
