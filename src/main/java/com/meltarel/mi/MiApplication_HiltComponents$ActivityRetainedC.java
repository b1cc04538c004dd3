/*
 * Defines the activity-retained Dagger subcomponent, whose @ActivityRetainedScoped bindings are
 * shared within one component instance. The ViewModel key modules above install into
 * ActivityRetainedComponent, which this class implements.
 */
package com.meltarel.mi;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Exposes the ActivityC builder through ActivityComponentBuilderEntryPoint, and Hilt's
 * retained-lifecycle hook through the lifecycle entry point.
 */
@Subcomponent(modules = MiApplication_HiltModules.ActivityRetained.class)
@ActivityRetainedScoped
public abstract class MiApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  @Subcomponent.Builder
  public interface Builder extends ActivityRetainedComponentBuilder {
  }
}
