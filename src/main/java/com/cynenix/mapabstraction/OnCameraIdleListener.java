/*
 * Callback interface with a single method that takes no arguments and returns nothing, run when
 * the camera goes idle.
 */
package com.cynenix.mapabstraction;

public interface OnCameraIdleListener
{
    void onCameraIdle();
}
