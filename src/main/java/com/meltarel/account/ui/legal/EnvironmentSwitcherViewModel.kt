/*
 * Drives a debug screen that lets non-release builds pick one backend environment for every
 * injected environment manager at once. On start, loadSettings merges the managers' environment
 * names by index into labels and posts them, together with the network manager's current position,
 * through settingsViewState. A caller passes that state to showEnvironments to open a
 * single-choice dialog. Confirming the dialog logs the user out if logged in, sets each manager's
 * default to the chosen index and restarts the process, so the new environments take effect only
 * after relaunch.
 */
package com.meltarel.account.ui.legal

import android.app.AlarmManager
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.meltarel.account.R
import com.cynenix.network.Version
import com.cynenix.network.environment.EnvironmentManager
import com.cynenix.tools.DisposableViewModel
import com.cynenix.user.LoginManager
import com.cynenix.user.UserSdk

import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.system.exitProcess

/**
 * Lets non-release builds switch the backend environment of all given environment managers.
 */
@HiltViewModel
class EnvironmentSwitcherViewModel @Inject constructor(
    private val environmentManagers: Set<@JvmSuppressWildcards EnvironmentManager>,
    private val version: Version,
    private val networkEnvironmentManager: EnvironmentManager,
    private val userSdk: UserSdk,
    private val loginManager: LoginManager
) : DisposableViewModel(), DefaultLifecycleObserver {

    /**
     * Created lazily, exposed read-only through settingsViewState and written only by
     * loadSettings.
     */
    private val environmentSwitcherStateLiveData: MutableLiveData<EnvironmentSwitcherState> by lazy {
        MutableLiveData()
    }

    /**
     * Recomputed on each read: for each index up to the longest manager list, joins with " / " the
     * names of the managers that have an entry at that index. For example, managers with [dev,
     * prod] and [dev, stage, prod] give three labels, "dev / dev", "prod / stage" and "prod", and
     * the name order inside a label follows the set's iteration order.
     */
    private val environments: List<String>
        get() {
            val nbEnvironments = getMaximumEnvironmentsLength(environmentManagers)
            val environments = arrayOfNulls<String>(nbEnvironments)
            val sbEnvironment = StringBuilder()

            for (nbCurrentEnvironment in 0 until nbEnvironments) {
                // The builder is reused across indices, so it is cleared before each label is
                // built.
                if (sbEnvironment.isNotEmpty()) {
                    sbEnvironment.delete(0, sbEnvironment.length)
                }
                environmentManagers.forEach { environmentManager ->
                    if (nbCurrentEnvironment < environmentManager.availableEnvironments.size) {
                        if (sbEnvironment.isNotEmpty()) {
                            sbEnvironment.append(" / ")
                        }
                        sbEnvironment.append(environmentManager.availableEnvironments[nbCurrentEnvironment].name)
                    }
                }
                environments[nbCurrentEnvironment] = sbEnvironment.toString()
            }
            // Every slot is assigned in the loop, so this only turns the array into a non-null
            // list.
            return environments.filterNotNull()
        }

    /**
     * Finds the network manager's default in its own list by comparing endpoints rather than
     * objects. If no entry matches, the first entry becomes the new default and 0 is returned, so
     * reading the position can change the stored default.
     */
    private fun getDefaultEnvironmentPosition(): Int {
        val availableApis = networkEnvironmentManager.availableEnvironments
        val selectedApi = networkEnvironmentManager.defaultEnvironment
        val nbApis = availableApis.size

        for (index in 0 until nbApis) {
            if (availableApis[index].endpoint == selectedApi.endpoint) {
                return index
            }
        }

        networkEnvironmentManager.defaultEnvironment = availableApis[0]
        return 0
    }

    /**
     * Reloads each time the observed owner starts, so the posted state is rebuilt whenever the
     * owner comes back to the foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        loadSettings()
    }

    /**
     * Posts the available environments and the selected position, unless this is a release build.
     */
    fun loadSettings() {
        // Release builds post nothing, so observers never receive a state.
        if (!version.isReleaseBuild) {
            environmentSwitcherStateLiveData.value = EnvironmentSwitcherState.ChangeEnvironment(
                environments,
                getDefaultEnvironmentPosition()
            )
        }
    }

    fun showEnvironments(context: Context, environments: List<String>, selectionPosition: Int) {
        val dialogBuilder = AlertDialog.Builder(
            context, R.style.AlertDialogTheme
        )

        // A null item listener means taps only move the check mark; the choice is read and applied
        // only when OK is pressed.
        dialogBuilder.setSingleChoiceItems(environments.toTypedArray(), selectionPosition, null)
            .setPositiveButton(R.string.theme_dialog_ok) { dialog, _ ->
                dialog.dismiss()
                // The checked row index is read from the dialog's list view and then applied to
                // every manager.
                val checkedItemPosition = (dialog as AlertDialog).listView.checkedItemPosition
                changeEnvironment(context, checkedItemPosition)
            }.setNegativeButton(R.string.theme_dialog_cancel) { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }

    fun settingsViewState(): LiveData<EnvironmentSwitcherState> = environmentSwitcherStateLiveData

    /**
     * Returns 0 for an empty set, which makes the environments list empty.
     */
    private fun getMaximumEnvironmentsLength(environmentManagers: Set<EnvironmentManager>): Int {
        return environmentManagers.maxByOrNull { it.availableEnvironments.size }?.availableEnvironments?.size ?: 0
    }

    /**
     * The launch body runs in order inside viewModelScope, so the logout call happens before any
     * manager's default changes.
     */
    private fun changeEnvironment(context: Context, position: Int) {
        viewModelScope.launch {
            if (loginManager.isLoggedIn()) {
                userSdk.logout()
            }

            Timber.i("Cache deleted.")

            // The same index is applied to every manager; a manager with fewer environments than
            // the position keeps its current default.
            environmentManagers.forEach { environmentManager ->
                if (position < environmentManager.availableEnvironments.size) {
                    environmentManager.defaultEnvironment = environmentManager.availableEnvironments[position]
                }
            }
            // restartApp ends the process, so nothing after it in this coroutine runs.
            restartApp(context)
        }
    }

    /**
     * Schedules the app's launch activity to start in a fresh task about 100 ms from now on the
     * wall clock, then kills the current process with exitProcess(0) so the relaunch begins in a
     * new process.
     */
    private fun restartApp(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        val componentName = intent?.component
        val restartIntent = Intent.makeRestartActivityTask(componentName)
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 1, and
        // FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require.
        val pendingIntent = PendingIntent.getActivity(
            context,
            1,
            restartIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC does not wake a sleeping device, so the relaunch may wait until the device is awake.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
        exitProcess(0)
    }

    companion object {
    }

    /**
     * ChangeEnvironment carries the labels from environments and the index to pre-check in the
     * dialog.
     */
    sealed class EnvironmentSwitcherState {
        data class ChangeEnvironment(
            val environments: List<String>,
            val selectionPosition: Int
        ) : EnvironmentSwitcherState()
    }
}
