package com.meltarel.permission

/**
 * States a permission can be in after a status check or a request; exactly one applies to each
 * permission.
 */
enum class PermissionState {

    /**
     * The permission has been granted.
     */
    GRANTED,

    /**
     * The permission must be requested.
     */
    REQUEST_REQUIRED,

    /**
     * The permission request has been denied and the dialog to request the permission cannot be shown.
     */
    DENIED_PERMANENTLY,

    /**
     * The permission request has been denied and the dialog to request the permission can be shown.
     */
    DENIED_SHOULD_SHOW_RATIONAL,
}
