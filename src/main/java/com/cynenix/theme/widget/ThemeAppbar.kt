/*
 * Wraps a collapsing toolbar in an AppBarLayout and exposes its title, navigation icon, menu and
 * expanded-height style as properties whose setters push values straight into the bound views. The
 * init block reads these from XML attributes and maps integer attributes to enum ordinals.
 * setupAppbar can install the toolbar as an activity's support action bar. Navigation and
 * menu-item click listeners are forwarded to that same toolbar.
 */
package com.cynenix.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.cynenix.theme.R
import com.cynenix.theme.databinding.ThemeAppbarBinding
import com.cynenix.theme.obtainResId
import com.cynenix.tools.viewbindingdelegate.viewBinding

class ThemeAppbar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?
) : AppBarLayout(context, attrs) {

    private val binding: ThemeAppbarBinding by viewBinding(ThemeAppbarBinding::inflate)

    @MenuRes
    var menu: Int = 0
        set(value) {
            field = value
            if (field != 0) {
                binding.toolbar.inflateMenu(field)
            }
        }

    var title: String? = null
        set(value) {
            field = value
            binding.collapsingToolbar.title = value
        }

    // null clears both the icon and its accessibility description, and each enum value sets a
    // matching drawable and description string.
    var navigationIcon: NavigationIconAppearance? = null
        set(value) {
            field = value
            when (field) {
                null -> {
                    binding.toolbar.navigationIcon = null
                    binding.toolbar.navigationContentDescription = null
                }
                NavigationIconAppearance.CLOSE -> {
                    binding.toolbar.setNavigationIcon(AppCompatResources.getDrawable(context, R.drawable.theme_ic_close))
                    binding.toolbar.setNavigationContentDescription(context.getString(R.string.mi_a11y_global_icon_closeButton))
                }
                NavigationIconAppearance.BACK -> {
                    binding.toolbar.setNavigationIcon(AppCompatResources.getDrawable(context, R.drawable.theme_ic_back_arrow))
                    binding.toolbar.setNavigationContentDescription(context.getString(R.string.mi_a11y_global_icon_backButton))
                }
            }
        }

    // The initializer does not run the setter. The TOP_VIEW text appearance and height are applied
    // only when the property is assigned, as init does when attributes exist, and the existing
    // layout params are changed in place.
    var appbarAppearance: AppbarAppearance = AppbarAppearance.TOP_VIEW
        set(value) {
            field = value
            when (field) {
                AppbarAppearance.TOP_VIEW -> {
                    binding.collapsingToolbar.setExpandedTitleTextAppearance(obtainResId(R.attr.theme_text_Display2_Default))
                    binding.collapsingToolbar.layoutParams.let {
                        it as AppBarLayout.LayoutParams
                        it.height = resources.getDimensionPixelOffset(R.dimen.theme_appbar_top_view_height)
                    }
                }
                AppbarAppearance.CHILD_VIEW -> {
                    binding.collapsingToolbar.setExpandedTitleTextAppearance(obtainResId(R.attr.theme_text_Heading1_Default))
                    binding.collapsingToolbar.layoutParams.let {
                        it as AppBarLayout.LayoutParams
                        it.height = resources.getDimensionPixelOffset(R.dimen.theme_appbar_child_view_height)
                    }
                }
            }
        }

    init {
        // These defaults apply when an attribute is missing: the current appearance, and BACK. A
        // declared appbar without a navigation attribute therefore shows a back arrow, while one
        // created without attrs keeps no icon.
        val defaultAppbarAppearance = appbarAppearance
        val defaultNavigationIconAppearance = NavigationIconAppearance.BACK

        attrs?.let {
            val array =
                context.obtainStyledAttributes(it, R.styleable.ThemeAppbar, 0, 0)
            // The stored integer is used as an index into values(), so XML values must follow the
            // enum order; for example, 1 selects CHILD_VIEW, and a value outside the enum throws.
            appbarAppearance =
                AppbarAppearance.values()[
                        array.getInt(
                            R.styleable.ThemeAppbar_theme_appbarAppearance,
                            defaultAppbarAppearance.ordinal
                        )]
            title =
                array.getString(R.styleable.ThemeAppbar_theme_title)
            navigationIcon =
                NavigationIconAppearance.values()[
                        array.getInt(
                            R.styleable.ThemeAppbar_theme_navigationIconAppearance,
                            defaultNavigationIconAppearance.ordinal
                        )]
            // An absent menu attribute yields 0, which the menu setter ignores.
            menu =
                array.getResourceId(R.styleable.ThemeAppbar_theme_menu, 0)

            array.recycle()
        }
    }

    // homeEnabled turns the home button and the up indicator on or off together.
    fun setupAppbar(activity: AppCompatActivity, homeEnabled: Boolean = true) {
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.let {
            it.setHomeButtonEnabled(homeEnabled)
            it.setDisplayHomeAsUpEnabled(homeEnabled)
        }
    }

    fun setNavigationOnClickListener(clickListener: OnClickListener) {
        binding.toolbar.setNavigationOnClickListener(clickListener)
    }

    fun setOnMenuItemClickListener(menuItemClickListener: Toolbar.OnMenuItemClickListener) {
        binding.toolbar.setOnMenuItemClickListener(menuItemClickListener)
    }

    // Ordinals are read from XML, so reordering these constants changes which appearance existing
    // layouts get.
    enum class AppbarAppearance {
        TOP_VIEW,
        CHILD_VIEW
    }

    // Also indexed by ordinal from XML: 0 is BACK and 1 is CLOSE.
    enum class NavigationIconAppearance {
        BACK,
        CLOSE,
    }
}
