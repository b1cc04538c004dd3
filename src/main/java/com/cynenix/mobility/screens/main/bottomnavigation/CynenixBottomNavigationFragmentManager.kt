/*
 * Keeps a separate back stack for each bottom tab, all inside one container view. Each tab's stack
 * is a deque of fragment tags whose head is the visible fragment and whose last element is the
 * tab's root. Fragments are added to the container under those tags and are hidden or shown rather
 * than replaced. A map of weak references from tag to fragment is checked first, with
 * FragmentManager lookup as the fallback. The stacks, current tab and front fragment are saved to
 * a Bundle by saveInstanceState and read back by the constructor.
 */
package com.cynenix.mobility.screens.main.bottomnavigation

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.cynenix.navigation.FragmentOnFrontListener
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Deque
import kotlin.random.Random

/**
 * Pass the Bundle from a previous saveInstanceState call to restore state; pass null to create and
 * add a fresh root fragment for every tab.
 */
internal class CynenixBottomNavigationFragmentManager(
        private val fragmentManager: FragmentManager,
        @param:IdRes private val containerId: Int,
        private var rootFragmentProvider: RootFragmentProvider,
        private var transactionListener: TransactionListener?,
        savedInstanceState: Bundle? // Can be null for new instances
) : BottomNavigationFragmentManager {

    /**
     * One deque per tab, indexed by tab. push and pop work at the head, so peek gives the visible
     * fragment's tag.
     */
    private val fragmentTags: MutableList<Deque<String>> = mutableListOf<Deque<String>>()
    /**
     * Weak references, so this map does not keep removed fragments alive; cleared entries are
     * dropped in getFragmentByTag.
     */
    private val fragmentCache: MutableMap<String, WeakReference<Fragment>> = mutableMapOf()

    /**
     * The fragment last brought to front; current() checks it is still added before returning it.
     */
    private var attachedFragment: Fragment? = null
    private var currentStackIndex = 0

    init {
        val count = rootFragmentProvider.count()
        // A provider count of 1 or 6 throws here, before any stack is built.
        if (count !in 2..5) {
            throw IndexOutOfBoundsException("Number of tabs should be between 2-5!")
        }

        when (savedInstanceState) {
            null -> {
                // Initialize stacks
                for (i in 0 until count) {
                    fragmentTags.add(ArrayDeque())
                }

                // A single transaction adds every root. Only the root of tab currentStackIndex (0
                // at this point) stays visible, so a later tab switch only has to show a fragment
                // that is already added.
                fragmentManager.beginTransaction().run {
                    for (i in 0 until fragmentTags.size) {
                        rootFragmentProvider.getRootFragment(i).let {
                            val tag = getFragmentTag(it)
                            fragmentTags[i].push(tag)
                            fragmentCache[tag] = WeakReference(it)
                            add(containerId, it, tag)

                            if (i != currentStackIndex) {
                                hide(it)
                            } else {
                                // This runs before commit, so the root is not yet resumed and its
                                // child fragments are not notified.
                                setAttachedFragment(it)
                            }
                        }
                    }
                    commit()
                }
            }
            else -> restoreState(savedInstanceState)
        }

        // Reports the starting tab to the listener, both on a fresh start and after a restore.
        transactionListener?.onTabTransaction(current(), currentStackIndex)
    }

    private fun restoreState(bundle: Bundle) {
        // Restore stack states
        fragmentTags.clear()
        val contents: ArrayList<Deque<String>>?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only the outer ArrayList type is checked here; the deques and their strings are cast
            // without checking.
            contents = bundle.getSerializable(STATE_KEY_TAGS, ArrayList::class.java) as? ArrayList<Deque<String>>
        } else {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            contents = (bundle.getSerializable(STATE_KEY_TAGS) as? ArrayList<Deque<String>>)
        }

        // If the key is missing or has another type, no stacks are restored and fragmentTags stays
        // empty.
        contents?.let { fragmentTags.addAll(it) }

        fragmentCache.clear()
        // FragmentManager recreates fragments under their tags itself. This only relinks the
        // cache, and a tag with no matching fragment gets no entry.
        fragmentTags.flatten().forEach { stackTag ->
            fragmentManager.fragments.firstOrNull { it.tag == stackTag }?.let { fragment ->
                fragmentCache[stackTag] = WeakReference(fragment)
            }
        }

        currentStackIndex = bundle.getInt(STATE_KEY_STACK_INDEX, 0)

        // If no tag was saved or its fragment is not found, this is null, and current() later
        // falls back to the top of the current stack.
        val fragment = bundle.getString(STATE_KEY_ATTACHED_FRAGMENT_TAG)?.let { tag ->
            fragmentCache[tag]?.get() // Get fragment from cache
        }
        setAttachedFragment(fragment)
    }

    /**
     * The fragment itself is notified whenever it implements FragmentOnFrontListener. Its child
     * fragments are notified only when the parent is resumed, and then only the resumed children
     * that implement the listener.
     */
    private fun setAttachedFragment(value: Fragment?) {
        attachedFragment = value
        if (value is FragmentOnFrontListener) {
            value.onBroughtToFront()
        }
        if (value?.isResumed == true) {
            value.childFragmentManager.fragments.filter {
                it.isResumed
            }.filterIsInstance<FragmentOnFrontListener>().forEach {
                it.onBroughtToFront()
            }
        }
    }

    override fun saveInstanceState(bundle: Bundle) {
        // Store fragment tags for each stack
        bundle.putSerializable(STATE_KEY_TAGS, ArrayList(fragmentTags))
        bundle.putString(STATE_KEY_ATTACHED_FRAGMENT_TAG, attachedFragment?.tag)
        // Store current stack index in order to keep the tab state
        bundle.putInt(STATE_KEY_STACK_INDEX, currentStackIndex)
    }

    /**
     * False when the stack has zero or several tags, or when the current index has no stack.
     */
    override fun isRoot(): Boolean = fragmentTags.getOrNull(currentStackIndex)?.size == 1

    override fun switchToTab(newTabIndex: Int): Boolean {
        if (newTabIndex >= fragmentTags.size) {
            throw IndexOutOfBoundsException("Can't switch to a non initialized tab!")
        }

        // Switching to the tab already shown does nothing and does not notify the listener.
        if (newTabIndex == currentStackIndex) {
            return false
        }

        fragmentManager.beginTransaction().run {
            // The old fragment is hidden and the new one shown in the same transaction, so only
            // one tab's fragment is visible.
            current()?.let { hide(it) }
            val newAttachedFragment = showPreviousFragmentOfStack(this, newTabIndex)
            commit()
            setAttachedFragment(newAttachedFragment)
        }

        // Updated after setAttachedFragment, so current() on the next line returns the newly shown
        // fragment.
        currentStackIndex = newTabIndex
        transactionListener?.onTabTransaction(current(), currentStackIndex)

        return true
    }

    override fun push(fragment: Fragment,
                      @AnimRes enterAnimation: Int, @AnimRes exitAnimation: Int) {
        fragmentManager.beginTransaction().run {
            // Custom animations apply only to operations added after this call, so it must come
            // before hide and add.
            setCustomAnimations(enterAnimation, exitAnimation)

            current()?.let { hide(it) }

            val tag = getFragmentTag(fragment)
            fragmentTags[currentStackIndex].push(tag)
            fragmentCache[tag] = WeakReference(fragment)
            add(containerId, fragment, tag)

            commit()
            setAttachedFragment(fragment)
        }
        transactionListener?.onFragmentTransaction(current(), TransactionListener.TransactionType.PUSH)
    }

    /**
     * Unlike the other push, the current fragment is not hidden; it either stays under the new one
     * or is removed. A removed fragment's tag stays in the deque and is later discarded by
     * showPreviousFragmentOfStack.
     */
    override fun push(fragment: Fragment, isRemoveCurrent: Boolean, sharedElementList: List<Pair<View, String>>?) {
        fragmentManager.beginTransaction().apply {
            val tag = getFragmentTag(fragment)
            fragmentTags[currentStackIndex].push(tag)
            fragmentCache[tag] = WeakReference(fragment)

            sharedElementList?.forEach {
                addSharedElement(it.first, it.second)
            }

            if (isRemoveCurrent) {
                current()?.let {
                    it.tag?.let { currentTag -> fragmentCache.remove(currentTag) }
                    remove(it)
                }
            }
            add(containerId, fragment, tag)

            // Allows FragmentManager to reorder and optimize the operations, which shared element
            // transitions rely on.
            setReorderingAllowed(true)

            commit()
            setAttachedFragment(fragment)
        }
        transactionListener?.onFragmentTransaction(current(), TransactionListener.TransactionType.PUSH)
    }

    override fun pop(@AnimRes enterAnimation: Int, @AnimRes exitAnimation: Int): Boolean {
        val stack = fragmentTags[currentStackIndex]

        if (stack.size > 1) {
            fragmentManager.beginTransaction().apply {
                setCustomAnimations(enterAnimation, exitAnimation)
                // The tag is dropped even when no fragment is found for it.
                val tag = stack.pop()
                getFragmentByTag(tag)?.let { fragment ->
                    fragment.tag?.let { fragmentCache.remove(it) }
                    remove(fragment)
                }
                commit()
                setAttachedFragment(showPreviousFragmentOfStack(this, currentStackIndex))
            }
            transactionListener?.onFragmentTransaction(current(), TransactionListener.TransactionType.POP)
            return true
        }

        // At the root of another tab, back moves to tab 0 after notifying the provider. At the
        // root of tab 0 it returns false and changes nothing.
        return if (currentStackIndex != 0) {
            rootFragmentProvider.onRootFragmentReached()
            switchToTab(0)
            true
        } else {
            false
        }
    }

    override fun current(): Fragment? {
        // Any fragment that has been removed or detached since it was attached is ignored.
        if (attachedFragment != null && attachedFragment?.isAdded == true && attachedFragment?.isDetached == false) {
            return attachedFragment
        }
        if (fragmentTags.isEmpty()) {
            return null
        }
        // Fallback to the top tag of the current stack. This can call onBroughtToFront as a side
        // effect of a simple getter call.
        if (fragmentTags[currentStackIndex].isNotEmpty()) {
            requireNotNull(fragmentTags[currentStackIndex].peek()).let { tag ->
                getFragmentByTag(tag)?.let { fragment -> setAttachedFragment(fragment) }
            }
        }

        return attachedFragment
    }

    /**
     * Pops with no custom animations and notifies the listener once, with POP.
     */
    override fun popUntilRoot(): Boolean {
        if (fragmentTags[currentStackIndex].size == 1) {
            return false
        }

        fragmentManager.beginTransaction().apply {
            // For a stack with head C, then B, then root A, this pops C and B and removes both in
            // one transaction, leaving only A.
            while (fragmentTags[currentStackIndex].size > 1) {
                val tag = fragmentTags[currentStackIndex].pop()

                getFragmentByTag(tag)?.let {
                    it.tag?.let { tag -> fragmentCache.remove(tag) }
                    remove(it)
                }
            }
            commit()
            setAttachedFragment(showPreviousFragmentOfStack(this, currentStackIndex))
        }

        transactionListener?.onFragmentTransaction(current(), TransactionListener.TransactionType.POP)

        return true
    }

    /**
     * Pops tags until one resolves to a fragment, pushes that tag back and shows the fragment, so
     * stale tags are discarded. For a head X whose fragment is gone, above root R, X is dropped
     * and R is shown.
     */
    private fun showPreviousFragmentOfStack(fragmentTransaction: FragmentTransaction, targetStackIndex: Int): Fragment {
        val stack = fragmentTags[targetStackIndex]
        var fragment: Fragment? = null
        var tag: String? = null
        while (fragment == null && !stack.isEmpty()) {
            tag = stack.pop()
            fragment = getFragmentByTag(tag)
        }

        if (fragment != null) {
            stack.push(tag)
            fragmentTransaction.show(fragment)
        } else {
            // Everything was popped from stack (even root) probably empty state was saved. We have
            // to initialize the stack with fresh fragment before continuing.

            fragment = rootFragmentProvider.getRootFragment(targetStackIndex).apply {
                val tag = getFragmentTag(this)
                stack.push(tag)
                fragmentCache[tag] = WeakReference(this)
                fragmentTransaction.add(containerId, this, tag)
            }
        }

        return fragment
    }

    /**
     * Reuses an existing tag. Otherwise it builds one from the class name followed by a random
     * long, and it does not check for collisions.
     */
    private fun getFragmentTag(fragment: Fragment): String = fragment.tag ?: fragment.javaClass.name + Random.nextLong()

    /**
     * Gets fragment by given tag, first tries fetching from cache and falls
     * back to FragmentManager if cache missed.
     */
    private fun getFragmentByTag(tag: String): Fragment? {
        val nullableFragment = fragmentCache[tag]?.get()
        return when (nullableFragment) {
            null -> {
                // Try fetching directly from manager
                fragmentCache.remove(tag) // clear the cache if it has an entry based on the key regardless
                fragmentManager.findFragmentByTag(tag)
            }
            else -> nullableFragment
        }
    }

    companion object {
        /**
         * Bundle keys shared by saveInstanceState and restoreState.
         */
        const val STATE_KEY_TAGS: String = "STATE_KEY_TAGS"
        const val STATE_KEY_ATTACHED_FRAGMENT_TAG: String = "STATE_KEY_ATTACHED_FRAGMENT_TAG"
        const val STATE_KEY_STACK_INDEX: String = "STATE_KEY_STACK_INDEX"
    }
}
