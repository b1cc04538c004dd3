/*
 * Lazily built pair of fine and coarse location permission names.
 */
package com.meltarel.permission

import android.Manifest

val locationPermissions: Array<String> by lazy {
  arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
  )
}
