/*
 * Callback interface with a single method that takes no arguments and returns nothing, run when
 * the camera moves.
 */
package com.cynenix.mapabstraction;

public interface OnCameraMoveListener
{
    void onCameraMoved();
}
