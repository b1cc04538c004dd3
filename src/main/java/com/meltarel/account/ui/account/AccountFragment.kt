/*
 * Shows the account screen: a list of rows from AccountViewModel, a sign-in or sign-out menu item,
 * and an app bar title and name line that follow the view model's sign-in state. Row clicks go to
 * each row's own handlers, which receive the current login state and this fragment as the
 * AccountNavigation, so a row can push fragments, open URLs or show messages. Signing out goes
 * through a confirmation dialog whose primary click comes back by tag and performs the logout. The
 * view model is refreshed on each resume, and its LiveData is observed only for the view's
 * lifetime.
 */
package com.meltarel.account.ui.account

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.meltarel.account.R
import com.meltarel.account.databinding.FragmentAccountBinding
import com.meltarel.account.ui.webview.AccountWebViewFragment
import com.meltarel.loginoauth.OAuthLoginMethod
import com.cynenix.eventtracking.Event
import com.cynenix.navigation.FragmentNavigation
import com.cynenix.shortcuts.Shortcuts
import com.cynenix.theme.ThemeDialogClickListener
import com.cynenix.theme.ThemeDialogFragment
import com.cynenix.theme.divider.ThemeMiddleListItemDivider
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AccountFragment :
    Hilt_AccountFragment(R.layout.fragment_account),
    ThemeDialogClickListener,
    AccountNavigation {

    companion object {
        private const val DIALOG_TAG_SIGN_OUT = "sign_out"
    }

    private val binding by viewBinding(FragmentAccountBinding::bind)

    /**
     * Lazy because the listeners capture viewModel and this. The adapter is first used in
     * onViewCreated. A row's tracking event is sent before its click handler runs, and a row with
     * a null event or handler skips that step.
     */
    private val accountAdapter by lazy {
        AccountAdapter(
            itemClickListener = { accountNavigationItem ->
                accountNavigationItem.trackingEvent?.let { viewModel.trackRowClick(it) }
                accountNavigationItem.onClick?.let {
                    it.invoke(viewModel.isLoggedIn(), this)
                }
            },
            itemLongClickListener = { accountNavigationItem ->
                accountNavigationItem.onLongClick?.let {
                    it.invoke(viewModel.isLoggedIn(), this)
                }
            },
            loginClickListener = {
                login()
                viewModel.trackRegisterClick()
            }
        )
    }

    private val viewModel: AccountViewModel by viewModels()

    @Inject
    lateinit var shortcuts: Shortcuts

    /**
     * @param fragment that is going to be displayed.
     */
    override fun navigateToFragment(fragment: Fragment) = when {
        // The first match wins: the context, then the activity, then the parent fragment. If none
        // implements FragmentNavigation, the exception is thrown before anything is pushed.
        context is FragmentNavigation -> requireContext() as FragmentNavigation
        activity is FragmentNavigation -> requireActivity() as FragmentNavigation
        parentFragment is FragmentNavigation -> parentFragment as FragmentNavigation
        // Something went wrong, we don't have the needed interface to pushFragments.
        else -> throw IllegalStateException(
            "The Activity or the ParentFragment using this fragment must implement the " +
                "${FragmentNavigation::class.java.simpleName} interface"
        )
    }.pushFragment(fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is rebuilt on each invalidateOptionsMenu from handleSignInState, so clearing it
        // first stops items from piling up.
        menu.clear()
        inflater.inflate(R.menu.account_menu, menu)
        // Reads the latest value without observing it. When the state is NotAvailable or not yet
        // set, both items stay hidden.
        val state = viewModel.signInState.value
        menu.findItem(R.id.action_menu_sign_in).isVisible =
            state is SignInState.NotSignedIn
        menu.findItem(R.id.action_menu_sign_out).isVisible =
            state is SignInState.SignedIn
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_menu_sign_in -> {
                viewModel.trackSignInClick()
                login()
                true
            }
            R.id.action_menu_sign_out -> {
                viewModel.trackSignOutClick()
                logout()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun login() {
        viewModel.login()
    }

    fun logout() {
        // The tag is given to the dialog and also used as its fragment tag. onPrimaryClick uses
        // the tag to tell the sign-out confirmation apart from other dialogs.
        ThemeDialogFragment.createInstance(
            getString(R.string.mmp_account_signOut_phone_title),
            getString(R.string.mmp_account_signOut_phone_description),
            getString(R.string.mmp_account_signOut_phone_yes),
            getString(R.string.mmp_account_signOut_phone_cancel),
            null,
            null,
            DIALOG_TAG_SIGN_OUT,
            null
        ).show(childFragmentManager, DIALOG_TAG_SIGN_OUT)
    }

    /**
     * Displays messages (a.k.a Toast) in the snack bar position located at the bottom of activity
     */
    override fun showMessage(message: String) {
        Snackbar.make(
            binding.root,
            message,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun launchUrl(url: Uri, title: String, trackingEvent: Event<Any>?) {
        navigateToFragment(
            AccountWebViewFragment.newInstance(url.toString(), title).also {
                // The tracking event may be null and is handed to the web view fragment before it
                // is pushed.
                it.provideEvent(trackingEvent)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            adapter = accountAdapter

            // The divider also receives the adapter, so the adapter must exist before this line.
            addItemDecoration(ThemeMiddleListItemDivider(requireContext(), accountAdapter))
        }

        startObserving()
        setupAppBar()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on other screens, such as a login, show up on
        // return.
        viewModel.refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment shown again after being hidden does not pass through onViewCreated, so the
        // app bar is set up again here.
        if (!hidden) {
            setupAppBar()
        }
    }

    override fun onPrimaryClick(tag: String?, extra: Bundle?) {
        when (tag) {
            DIALOG_TAG_SIGN_OUT -> {
                // The message is shown right after the logout call, without waiting for the
                // resulting state.
                viewModel.logout()
                showMessage(getString(R.string.v2_account_errorMessage_forcedLogOut_Title))
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun startObserving() {
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, which
        // avoids duplicate observers after the view is recreated.
        viewModel.rows.observe(viewLifecycleOwner, ::handleRowsUpdate)
        viewModel.signInState.observe(viewLifecycleOwner, ::handleSignInState)
    }

    private fun handleRowsUpdate(rows: List<AccountRowModel>) {
        accountAdapter.submitList(rows)
        // Scrolls to the top on every update, even when the list is unchanged.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun handleSignInState(signInState: SignInState) {
        // Causes onCreateOptionsMenu to run again and pick up the new state for the item
        // visibility.
        requireActivity().invalidateOptionsMenu()
        updateTitle(signInState)
    }

    private fun updateTitle(signInState: SignInState) {
        binding.appbar.title = when (signInState) {
            is SignInState.NotAvailable,
            is SignInState.NotSignedIn -> {
                updateToolbar(null)
                getString(R.string.mmp_account_mainScreen_title_loggedOut)
            }
            is SignInState.SignedIn -> {
                // The name is shown only when the login method is not the MLogin identifier. With
                // MLogin, or without userInfo, it is null, so no name line is shown and the app
                // bar keeps its top height.
                val userDisplayName = (
                    signInState.loginMethod != OAuthLoginMethod.MLogin.identifier
                        ).takeIf { it }?.let { signInState.userInfo?.displayName() }
                updateToolbar(userDisplayName)
                getString(R.string.mmp_account_mainScreen_title_loggedIn)
            }
        }
    }

    private fun updateToolbar(userDisplayName: String?) {
        // add name badge on appbar if logged in.
        (binding.appbar.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            val topHeight = resources.getDimensionPixelOffset(
                R.dimen.theme_appbar_top_view_height
            )

            // get additional height for the user name line.
            val additionalHeight = when {
                // Blank names count as absent. For example, a 40 px dimension at a font scale of
                // 1.3 gives 52 px of extra height.
                userDisplayName != null && userDisplayName.isNotBlank() -> {
                    (
                        resources.getDimensionPixelOffset(
                            R.dimen.theme_gridunit_3_5
                        ) * resources.configuration.fontScale
                        ).toInt()
                }
                else -> 0
            }

            // The height changes only when the app bar's layout params are CoordinatorLayout
            // params. The name text below is set in every case.
            height = topHeight + additionalHeight
        }
        // A null name clears the text.
        binding.userName.text = userDisplayName
    }

    private fun setupAppBar() {
        // The up/home button stays off because this is a top-level screen in its host.
        binding.appbar.setupAppbar(
            requireAppCompatActivity(),
            homeEnabled = false
        )
    }
}
