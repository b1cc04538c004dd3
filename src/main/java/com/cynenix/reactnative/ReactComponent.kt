package com.cynenix.reactnative

import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView

import java.io.File

/**
 * DI for react native component
 */
data class ReactComponent(
    val rootView: ReactRootView,
    val applicationFile: File,
    val packages: List<ReactPackage>,
    val moduleName: String,
    val debug: Boolean = false,
    val url: String = "http://localhost:8081/index.bundle?platform=android",
    val mainModulePath:String = "index"
)
