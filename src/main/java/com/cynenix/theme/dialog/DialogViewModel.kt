/*
 * Drives a dialog through a timed state machine: it waits an optional delay before asking the view
 * to show, then keeps the dialog up for an optional minimum time before it may be dismissed. Both
 * times come from a ShowInfo read from the saved state, and each timed stage posts a runnable on
 * the main looper that calls moveToNextState again. A HideRequested event sets a flag and emits
 * Dismiss at once, unless the state is SHOW; then Dismiss is emitted when the minimum time ends.
 * The view reads Show or Dismiss from liveData and calls eventHandled to clear it.
 */
package com.cynenix.theme.dialog

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.cynenix.tools.LiveDataViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DialogViewModel @Inject constructor(application: Application, savedStateHandle: SavedStateHandle) :
  LiveDataViewModel<ThemeDialogViewData, ThemeDialogEvents>(application) {

  /**
   * Null when the key is absent; then both waits count as zero, and init runs straight through to
   * SHOW_CAN_BE_DISMISSED, emitting Show on the way.
   */
  private val showInfo: ShowInfo? = savedStateHandle.get<ShowInfo?>("showInfo")
  private var currentState: State = State.NONE
  /**
   * Kept so the SHOW to SHOW_CAN_BE_DISMISSED step can emit the Dismiss that was held back during
   * the minimum show time.
   */
  private var dismissRequested: Boolean = false

  private var runnable: Runnable? = null
  private var handler: Handler? = null

  enum class State {
    NONE, WAIT_TO_SHOW, SHOW, SHOW_CAN_BE_DISMISSED
  }

  init {
    moveToNextState()
  }

  override fun send(event: ThemeDialogEvents) {
    when (event) {
      ThemeDialogEvents.HideRequested -> onHideRequested()
    }
  }

  override fun onCleared() {
    super.onCleared()
    cancelHandler()
  }

  fun eventHandled() {
    liveData.value = null
  }

  private fun onHideRequested() {
    dismissRequested = true
    // SHOW is the only state left out, so a hide request during the minimum show time waits for
    // the timer.
    if (setOf(State.NONE, State.WAIT_TO_SHOW, State.SHOW_CAN_BE_DISMISSED).contains(currentState)) {
      liveData.value = ThemeDialogViewData.Dismiss
    }
  }

  private fun askViewToShow() {
    liveData.value = ThemeDialogViewData.Show
  }

  private fun moveToNextState() {
    when (currentState) {
      State.NONE -> {
        currentState = State.WAIT_TO_SHOW
        // For example, a delay of 500 posts the next step after 500 ms; a null or zero delay
        // advances at once through the recursive call.
        if (showInfo?.delayTimeInMillis.isBiggerThanZero()) {
          startHandler(showInfo!!.delayTimeInMillis!!)
        } else {
          moveToNextState()
        }
      }
      State.WAIT_TO_SHOW -> {
        currentState = State.SHOW
        askViewToShow()

        if (showInfo?.minShowTimeInMillis.isBiggerThanZero()) {
          startHandler(showInfo!!.minShowTimeInMillis!!)
        } else {
          moveToNextState()
        }
      }
      State.SHOW -> {
        currentState = State.SHOW_CAN_BE_DISMISSED

        // Emits the Dismiss that onHideRequested held back while the state was SHOW.
        if (dismissRequested) {
          liveData.value = ThemeDialogViewData.Dismiss
        }
      }
      State.SHOW_CAN_BE_DISMISSED -> {
        // no-op
      }
    }
  }

  private fun startHandler(pendingTime: Long) {
    // Cancelling first means at most one transition is pending at any time.
    cancelHandler()
    runnable = Runnable {
      moveToNextState()
    }

    handler = Handler(Looper.getMainLooper())
    runnable?.let {
      handler!!.postDelayed(it, pendingTime)
    }
  }

  private fun cancelHandler() {
    // Both fields are cleared together, so a second call does nothing.
    if (runnable != null && handler != null) {
      handler!!.removeCallbacks(runnable!!)
      runnable = null
      handler = null
    }
  }
}
