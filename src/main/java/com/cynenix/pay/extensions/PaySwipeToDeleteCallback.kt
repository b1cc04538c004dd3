package com.cynenix.pay.extensions

import com.cynenix.theme.extensions.SwipeToDeleteCallback

/**
 * Payment rows are deleted by the theme's swipe to the left.
 */
typealias PaySwipeToDeleteCallback = SwipeToDeleteCallback
