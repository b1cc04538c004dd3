package com.cynenix.theme.actionsheet

/**
 * Only onItemSelected must be implemented; the button callbacks default to doing nothing.
 */
interface OnActionSheetClickListener {
    /**
     * Called when an item in the action sheet list is clicked, providing the item position.
     */
    fun onItemSelected(position: Int)

    /**
     * Called when the primary button on the action sheet is clicked.
     */
    fun onActionSheetPrimaryClick() {}
    /**
     * Called when the secondary button on the action sheet is clicked.
     */
    fun onActionSheetSecondaryClick() {}
}
