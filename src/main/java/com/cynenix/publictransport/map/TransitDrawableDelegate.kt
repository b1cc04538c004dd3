/*
 * DrawableDelegate holding the Application and an int-keyed SparseArray of Drawables that starts
 * at capacity zero.
 */
package com.cynenix.publictransport.map

import android.app.Application
import android.graphics.drawable.Drawable
import android.util.SparseArray
import com.cynenix.publictransport.DrawableDelegate

class TransitDrawableDelegate(private val application: Application): DrawableDelegate {

    private val drawableSparseArray = SparseArray<Drawable>(0)
    
}
