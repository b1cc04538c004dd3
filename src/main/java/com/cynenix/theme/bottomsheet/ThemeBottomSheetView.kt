package com.cynenix.theme.bottomsheet

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ThemeBottomSheetBehavior
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeViewBottomsheetBinding
import com.cynenix.theme.dpToPx
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getString
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.theme.tabbar.TabBarItem
import com.cynenix.theme.tabbar.TabBarItemClickListener

/**
 * A BottomSheet implementation that consists of three parts:
 *  - optionally static content (always displayed above the BottomSheet)
 *  - anchored sections of the [TabBarItem]s
 *  - bottom sheet with (swipeable) tab content (typically one list per tab)
 * Use [swipeLocked] if you need to prevent swipes, e.g. in case of touch interceptions.
 * Use something like [MovingWithBottomSheetCallback] to let some views move with the bottom sheet
 *
 */
class ThemeBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    CoordinatorLayout.AttachedBehavior {

    /**
     * Created in init from the same attrs and handed to the parent CoordinatorLayout through
     * getBehavior.
     */
    private val behavior: ThemeBottomSheetBehavior

    fun interface BottomSheetContentSelectedListener {
        fun onSelected(position: Int)
    }

    /**
     * Called on every page change, including swipes and setCurrentItem, not only on tab clicks.
     */
    internal var listener: BottomSheetContentSelectedListener? = null

    private var adapter: BottomSheetContentAdapter? = null

    private val binding: ThemeViewBottomsheetBinding by viewBinding(ThemeViewBottomsheetBinding::inflate)

    /**
     * The container for an optional static content of the bottom sheet.
     */
    var staticContent: FragmentContainerView = binding.staticContent

    /**
     * A header of the bottom sheet.
     */
    val header: ViewGroup = binding.header

    /**
     * The search field placeholder text.
     * Defaults to [R.string.mmp_discovery_searchField_placeholder]
     */
    var searchFieldHint: String = getString(R.string.mmp_discovery_searchField_placeholder)
        set(value) {
            field = value
            binding.fragmentMainSearchField.hint = value
        }

    /**
     * The primary text of the header.
     * Defaults to the empty [String].
     */
    var headerPrimaryText: String = ""
        set(value) {
            field = value
            binding.headerPrimary.text = value
        }

    /**
     * The secondary text of the header.
     * Defaults to the empty [String].
     */
    var headerSecondaryText: String = ""
        set(value) {
            field = value
            binding.headerSecondary.text = value
        }

    /**
     * The appearance of the header. Defaults to [HeaderAppearance.DEFAULT].
     */
    var headerAppearance = HeaderAppearance.DEFAULT
        set(value) {
            field = value
            when (value) {
                HeaderAppearance.DEFAULT -> {
                    // The two header tint assignments are identical. Unlike ACTIVE, this branch
                    // leaves the notch tint as it is, so after switching back from ACTIVE the
                    // notch keeps the ACTIVE tint.
                    header.backgroundTintList = ColorStateList.valueOf(
                        getColorCompat(R.color.theme_layoutBackgroundMain)
                    )
                    header.backgroundTintList = ColorStateList.valueOf(
                        getColorCompat(R.color.theme_layoutBackgroundMain)
                    )
                    binding.headerPrimary.setTextAppearance(R.style.ThemeText_BodyLarge)
                    binding.headerSecondary.setTextAppearance(R.style.ThemeText_BodyLarge)
                }
                HeaderAppearance.ACTIVE -> {
                    header.backgroundTintList = ColorStateList.valueOf(
                        getColorCompat(R.color.theme_layoutBackgroundLive)
                    )
                    binding.notch.backgroundTintList = ColorStateList.valueOf(
                        getColorCompat(R.color.theme_layoutDisabled)
                    )
                    binding.headerPrimary.setTextAppearance(R.style.ThemeText_Heading2_OnBrand)
                    binding.headerSecondary.setTextAppearance(R.style.ThemeText_BodyMedium_OnBrand)
                }
            }
        }

    var headerElevated: Boolean = false
        set(value) {
            field = value
            if (value) {
                header.elevation = resources.getDimension(R.dimen.theme_elevation_average)
            } else {
                header.elevation = 0f
            }
        }

    /**
     * Set this to true to lock swiping between the tabs of the bottom sheet.
     */
    var swipeLocked: Boolean = true
        set(value) {
            field = value
            // ViewPager2 input is disabled while locked, so tabs can change only through the tab
            // bar or setCurrentItem.
            binding.content.isUserInputEnabled = !value
        }

    var searchBarVisible: Boolean = false
        set(value) {
            field = value
            binding.fragmentMainSearchField.visibility = if (value) View.VISIBLE else View.GONE
        }

    private var isHeaderTextsVisible: Boolean = false

    /**
     * Shows or hides the header texts.
     */
    fun setHeaderTextsVisible(value: Boolean) {
        isHeaderTextsVisible = value
        binding.headerPrimary.visibility = if (value) View.VISIBLE else View.GONE
        binding.headerSecondary.visibility = if (value) View.VISIBLE else View.GONE
    }

    init {
        orientation = VERTICAL
        registerTabSync()

        behavior = ThemeBottomSheetBehavior(
            context,
            attrs
        )

        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.ThemeBottomSheetView,
                0,
                0
            ).apply {
                // Attributes go through the property setters so that the bound views get updated,
                // not only the backing fields.
                setHeaderTextsVisible(
                    getBoolean(R.styleable.ThemeBottomSheetView_theme_headerTextsVisible, false)
                )
                headerPrimaryText = getString(R.styleable.ThemeBottomSheetView_theme_headerPrimaryText) ?: ""
                headerSecondaryText = getString(R.styleable.ThemeBottomSheetView_theme_headerSecondaryText) ?: ""
                // The XML value is used as an ordinal into HeaderAppearance, so a value outside
                // 0..1 throws here. Reordering the enum changes what existing layouts mean.
                headerAppearance = HeaderAppearance.values()[getInt(
                    R.styleable.ThemeBottomSheetView_theme_headerAppearance,
                    headerAppearance.ordinal
                )]
                headerElevated = getBoolean(
                    R.styleable.ThemeBottomSheetView_theme_headerElevated,
                    false
                )
                // A missing attribute falls back to the placeholder string, matching the property
                // default.
                searchFieldHint = getString(
                    R.styleable.ThemeBottomSheetView_theme_searchFieldHint
                ) ?: context.getString(R.string.mmp_discovery_searchField_placeholder)
                swipeLocked =
                    getBoolean(R.styleable.ThemeBottomSheetView_theme_swipeLocked, true)
                searchBarVisible =
                    getBoolean(R.styleable.ThemeBottomSheetView_theme_searchBarVisible, false)
                // TypedArray must be recycled once all attributes are read.
                recycle()
            }
        }
    }

    /**
     * Shows [fragment] as the static content of the `BottomSheet`. If a view in the static content
     * has the tag `bottomSheetAnchor`, the top of this view is used for the peekHeight of the
     * `BottomSheet`.
     */
    fun setStaticContent(
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        binding.staticContent.visibility = View.VISIBLE
        fragmentManager.beginTransaction()
            .replace(R.id.static_content, fragment)
            .commit()
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return behavior
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    private fun registerTabSync() {
        // Tab clicks drive the pager, and the page callback below moves the tab selection, so both
        // stay in sync whichever one starts the change.
        binding.tabBar.setTabBarItemClickListener(object : TabBarItemClickListener {
            override fun onItemClick(position: Int, item: TabBarItem) {
                binding.content.currentItem = position
            }
        })

        binding.content.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabBar.setSelection(position)
                listener?.onSelected(position)
            }
        })
    }

    /**
     * May only be called once; the adapter is bound to the fragment's lifecycle. setContent does
     * nothing until this has run.
     */
    fun <T> init(fragment: T) where T : Fragment {
        assertItCanInit()

        adapter = BottomSheetContentAdapter(fragment)
        binding.content.adapter = adapter
    }

    private fun assertItCanInit() {
        if (adapter != null) {
            throw IllegalStateException(
                "Can't init twice the same ${ThemeBottomSheetView::class.java.name}"
            )
        }
    }

    fun setContentSelectedListener(listener: BottomSheetContentSelectedListener) {
        this.listener = listener
    }

    /**
     * Selects the tab at [index].
     */
    fun setCurrentItem(index: Int) {
        binding.content.currentItem = index
    }

    /**
     * The tab bar is shown only for two or more items. offscreenPageLimit equals the item count,
     * so all tab fragments stay alive; with 3 items, 3 pages are kept.
     */
    fun setContent(items: List<BottomSheetContent>) {
        binding.tabBar.setItems(items.map { it.item })

        if (items.size > 1) {
            binding.content.offscreenPageLimit = items.size
            binding.tabBar.visibility = View.VISIBLE
        } else {
            binding.tabBar.visibility = View.GONE
        }

        adapter?.submitList(items)
        requestLayout()
    }

    /**
     * Connects a given modal to the behavior of the bottom sheet.
     */
    fun linkModal(modal: ThemeModal) {
        // The modal gets clamped offsets only, from 0 to 1; the negative offsets of the hiding
        // range become 0.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                modal.onScroll(slideOffset.coerceAtLeast(0f))
            }
        })
    }

    /**
     * The peek height is recomputed on every layout. The top of a view tagged "bottomSheetAnchor"
     * is used, looked up first in the static content and then in the tab content. It is used only
     * when it lies below the top of the static content, plus one grid unit.
     * Otherwise the sheet peeks at the top of the static content.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val anchor = binding.staticContent.findViewWithTag<View>("bottomSheetAnchor")?.top
            ?: binding.content.findViewWithTag<View>("bottomSheetAnchor")?.top
        val defaultPeekHeight = binding.staticContent.top

        behavior.peekHeight = if (anchor != null && anchor > defaultPeekHeight) {
            anchor + resources.getDimensionPixelSize(R.dimen.theme_gridunit_1)
        } else {
            binding.staticContent.top
        }
    }

    /**
     * There are 2 possibilities how this view can be styled.
     */
    enum class HeaderAppearance {
        DEFAULT,

        /**
         * The active variant of the BottomSheet
         */
        ACTIVE
    }

    class BottomSheetContentAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        companion object {
            /**
             * Items match by id. Contents compare by Fragment equality, so a new fragment instance
             * under the same id counts as changed.
             */
            private val DIFF: DiffUtil.ItemCallback<BottomSheetContent> =
                object : DiffUtil.ItemCallback<BottomSheetContent>() {
                    override fun areItemsTheSame(
                        oldItem: BottomSheetContent,
                        newItem: BottomSheetContent
                    ): Boolean {
                        return oldItem.id == newItem.id
                    }

                    override fun areContentsTheSame(
                        oldItem: BottomSheetContent,
                        newItem: BottomSheetContent
                    ): Boolean {
                        return oldItem.content == newItem.content
                    }
                }
        }

        private val differ = AsyncListDiffer(
            this,
            DIFF
        )

        override fun getItemCount(): Int {
            return differ.currentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return getBottomSheetContent(position).content
        }

        override fun getItemId(position: Int): Long {
            // ViewPager2 may ask for ids outside the current list while the list is changing;
            // NO_ID covers that case.
            return if (position in differ.currentList.indices)
                getBottomSheetContent(position).id
            else RecyclerView.NO_ID
        }

        /**
         * Needed together with getItemId, so that FragmentStateAdapter can remove fragments whose
         * id is no longer in the list.
         */
        override fun containsItem(itemId: Long): Boolean {
            return differ.currentList.any { it.id == itemId }
        }

        private fun getBottomSheetContent(position: Int): BottomSheetContent {
            return differ.currentList[position]
        }

        /**
         * AsyncListDiffer ignores a list that is the same instance as its current one. When the
         * new list equals the current one, a copy is submitted so the update still goes through,
         * for example after a caller has changed the list in place.
         */
        fun submitList(content: List<BottomSheetContent>) {
            if (content == differ.currentList) {
                differ.submitList(content.toList())
            } else {
                differ.submitList(content)
            }
        }
    }
}
