package com.meltarel.mopedsharing.screens.mapcontent

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the moped content shown in the searchable's bottom sheet: a fragment with its layout.
 */
internal abstract class ContentSearchableHandleFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)
