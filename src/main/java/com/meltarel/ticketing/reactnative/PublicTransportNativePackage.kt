/*
 * Registers the ticketing bridge with React Native. The package builds five native modules and
 * three view managers, each from the args object it received at construction, so callers must
 * prepare every dependency before the React host asks for them.
 */
package com.meltarel.ticketing.reactnative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportEventEmitterModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportNativeModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportNetworkModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportPersistenceModule
import com.meltarel.ticketing.reactnative.bridge.nativemodule.PublicTransportUserModule
import com.meltarel.ticketing.reactnative.bridge.viewmanager.PaymentOptionsSelectorManager
import com.meltarel.ticketing.reactnative.bridge.viewmanager.ThemeButtonLoaderViewManager
import com.meltarel.ticketing.reactnative.bridge.viewmanager.ThemeLoaderViewManager

/**
 * Holds one args object per configurable module or view manager. The theme loader view manager
 * needs none, so it has no parameter here.
 */
class PublicTransportNativePackage(
    private val publicTransportNativeModuleArgs: PublicTransportNativeModule.PublicTransportNativeModuleArgs,
    private val publicTransportUserModuleArgs: PublicTransportUserModule.PublicTransportUserModuleArgs,
    private val publicTransportNetworkModuleArgs: PublicTransportNetworkModule.PublicTransportNetworkModuleArgs,
    private val publicTransportPersistenceModuleArgs: PublicTransportPersistenceModule.PublicTransportPersistenceModuleArgs,
    private val publicTransportEventEmitterModuleArgs: PublicTransportEventEmitterModule.PublicTransportEventEmitterModuleArgs,
    private val paymentOptionsSelectorManagerArgs: PaymentOptionsSelectorManager.PaymentOptionsSelectorManagerArgs,
    private val themeButtonLoaderViewManagerArgs: ThemeButtonLoaderViewManager.ThemeButtonLoaderViewManagerArgs
) : ReactPackage {

    /**
     * React Native calls this with the live context. Each module gets that context plus its own
     * args, so adding a module needs both a constructor parameter and a list entry.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
        mutableListOf(
            PublicTransportNativeModule(reactContext, publicTransportNativeModuleArgs),
            PublicTransportUserModule(reactContext, publicTransportUserModuleArgs),
            PublicTransportNetworkModule(reactContext, publicTransportNetworkModuleArgs),
            PublicTransportPersistenceModule(reactContext, publicTransportPersistenceModuleArgs),
            PublicTransportEventEmitterModule(reactContext, publicTransportEventEmitterModuleArgs)
        )

    /**
     * The context goes unused here because the view managers are built from their args alone.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> =
        mutableListOf(
            ThemeButtonLoaderViewManager(themeButtonLoaderViewManagerArgs),
            PaymentOptionsSelectorManager(paymentOptionsSelectorManagerArgs),
            ThemeLoaderViewManager()
        )
}
