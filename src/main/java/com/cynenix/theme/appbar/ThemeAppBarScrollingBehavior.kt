/*
 * Lets the app bar scroll away only when the content below it has more to scroll. Each nested
 * scroll start checks the direct scrolling child and stores the answer in one flag. That child may
 * be a RecyclerView, a NestedScrollView, or a SwipeRefreshLayout with a fixed nesting inside.
 * Touch interception, the nested scroll start and flings pass to the standard behaviour only while
 * the flag is set, and otherwise return false. Unknown child types count as scrollable.
 */
package com.cynenix.theme.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.cynenix.theme.extensions.children
import com.cynenix.theme.extensions.visible
import kotlin.math.abs

class ThemeAppBarScrollingBehavior(context: Context, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {

    /**
     * Only onStartNestedScroll sets this. Touch interception and flings reuse the value from the
     * latest nested scroll start, and before any start it is false.
     */
    private var scrollable = false

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        return if (scrollable) super.onInterceptTouchEvent(parent, child, ev) else scrollable
    }

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        updatedScrollable(directTargetChild)

        return if (scrollable) super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type) else scrollable
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return if (scrollable) super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed) else scrollable
    }

    private fun updatedScrollable(scrollableView: View) {
        scrollable = when (scrollableView) {
            is RecyclerView -> checkRecyclerView(scrollableView)
            is NestedScrollView -> checkNestedScrollView(scrollableView)
            is SwipeRefreshLayout -> checkSwipeRefreshLayout(scrollableView)
            else -> true
        }
    }

    private fun checkRecyclerView(recyclerView: RecyclerView): Boolean {
        val adapter = recyclerView.adapter ?: return true
        // No adapter counts as scrollable. An adapter without a layout manager counts as not
        // scrollable.
        val layoutManager = recyclerView.layoutManager ?: return false

        val lastItemVisible = when (layoutManager) {
            is LinearLayoutManager -> {
                abs(layoutManager.findLastCompletelyVisibleItemPosition())
            }
            is StaggeredGridLayoutManager -> {
                // Reads the last span's position; a -1 result becomes 1 after abs.
                val lastVisibleItems = layoutManager.findLastCompletelyVisibleItemPositions(IntArray(layoutManager.spanCount))
                abs(lastVisibleItems.last())
            }
            else -> 0
        }

        // Scrollable while the last completely visible position comes before the last item. With
        // 10 items, position 7 gives 7 < 9, true, and position 9 gives false. An empty adapter
        // would need a position below -1, so it is never scrollable. Other layout managers use 0,
        // so they scroll whenever there are at least two items.
        return lastItemVisible < adapter.itemCount - 1
    }

    private fun checkNestedScrollView(nestedScrollView: NestedScrollView): Boolean {
        val nestedScrollViewChildView = nestedScrollView.children.firstOrNull() ?: return true
        // Both measure specs are 0, which is UNSPECIFIED, so the child reports its full content
        // height rather than one limited by the scroll view.
        nestedScrollViewChildView.measure(0, 0)

        return nestedScrollViewChildView.measuredHeight > nestedScrollView.height
    }

    private fun checkSwipeRefreshLayout(refreshLayout: SwipeRefreshLayout): Boolean {
        // Expects SwipeRefreshLayout > NestedScrollView > ConstraintLayout > first visible child.
        // Any level that doesn't match falls back to scrollable.
        val scrollView = refreshLayout.children.firstOrNull() as? NestedScrollView ?: return true
        val constraintLayout = scrollView.children.firstOrNull() as? ConstraintLayout ?: return true
        val visibleChild = constraintLayout.children.firstOrNull { it.visible } ?: return true

        // A ConstraintLayout child keeps the measured height from its last layout pass and is not
        // measured again here.
        return when (visibleChild) {
            is ConstraintLayout -> visibleChild.measuredHeight > refreshLayout.height
            is RecyclerView -> checkRecyclerView(visibleChild)
            else -> true
        }
    }
}
