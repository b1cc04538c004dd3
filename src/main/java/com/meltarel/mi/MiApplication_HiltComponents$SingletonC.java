/*
 * Defines the root @Singleton Dagger component of the app's Hilt graph. Unlike the @Subcomponent
 * classes, it stands alone, and its singleton bindings live as long as the component does.
 */
package com.meltarel.mi;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import dagger.Component;
import javax.inject.Singleton;

/**
 * Injects MiApplication, and exposes the retained-component builder and the fragment-context flag.
 */
@Component(modules = MiApplication_HiltModules.Singleton.class)
@Singleton
public abstract class MiApplication_HiltComponents$SingletonC implements MiApplication_GeneratedInjector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
}
