/*
 * Turns EditText callbacks into Flows and launches collectors for them. Each callbackFlow
 * registers a listener that pushes values into the flow's channel with trySend, and awaitClose
 * unregisters it when collection is cancelled. The observe helpers collect these flows in the
 * caller's scope and return the Job that stops observing.
 */
package com.cynenix.tools

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CheckResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

object EditTextUtils {

    /**
     * Observe text changes of this [EditText].
     */
    @CheckResult
    fun EditText.textChanges(): Flow<CharSequence> = callbackFlow {
        val watcher = FlowTextWatcher(this)
        addTextChangedListener(watcher)

        awaitClose { removeTextChangedListener(watcher) }
    }

    /**
     * Observe text changes of this [EditText] as strings; errors are logged.
     */
    fun EditText.observeTextChanges(
        scope: CoroutineScope,
        action: suspend (String) -> Unit,
    ): Job {
        // conflate keeps only the newest pending text, so a slow action skips intermediate edits.
        // Because catch comes after onEach, an exception from action is logged and the flow then
        // completes, which removes the watcher and ends observation.
        return textChanges().conflate()
            .map(CharSequence::toString)
            .onEach(action)
            .catch { e -> Timber.e(e, "Error while observing text changes.") }
            .launchIn(scope)
    }

    /**
     * Observe all editor actions of this [EditText].
     */
    @CheckResult
    fun EditText.editorActions(): Flow<Int> = callbackFlow {
        val listener = FlowActionListener(this)
        // This replaces any listener already set on the view, so only one can be active.
        setOnEditorActionListener(listener)

        // Setting null also clears a listener that was set after this one.
        awaitClose { setOnEditorActionListener(null) }
    }

    /**
     * Observe a specific editor action of this [EditText] based on the given [imeAction].
     */
    fun EditText.observeEditorActions(
        scope: CoroutineScope,
        imeAction: Int,
        action: suspend (Int) -> Unit,
    ): Job {
        val flow = editorActions()
        // There is no catch here, so an exception from action fails the launched job in scope.
        return flow.filter { it == imeAction }
            .onEach(action)
            .launchIn(scope)
    }

    private class FlowTextWatcher(
        private val producer: ProducerScope<CharSequence>,
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) = Unit

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
            producer.trySend(s)
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    private class FlowActionListener(
        private val producer: ProducerScope<Int>,
    ) : TextView.OnEditorActionListener {
        override fun onEditorAction(
            v: TextView?,
            actionId: Int,
            event: KeyEvent?,
        ): Boolean {
            producer.trySend(actionId)
            // Returning true consumes every action, including ones that observeEditorActions
            // filters out.
            return true
        }
    }
}
