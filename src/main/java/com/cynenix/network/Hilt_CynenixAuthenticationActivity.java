/*
 * Gives CynenixAuthenticationActivity Hilt injection. The listener registered in the constructor
 * injects the activity once through the component created lazily by componentManager. onCreate
 * fetches the saved-state holder from that manager and onDestroy clears it, tying the holder to
 * this activity instance. The default view model factory is wrapped so that Hilt view models
 * resolve here.
 */
package com.cynenix.network;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of CynenixAuthenticationActivity: holds the activity's component and injects the
 * activity when its context becomes available.
 */
public abstract class Hilt_CynenixAuthenticationActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_CynenixAuthenticationActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener fires at the start of onCreate, so a subclass can rely on its injected
        // fields right after calling super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Only a holder that reports itself invalid receives the default view model creation
        // extras. A valid one keeps what it has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when onCreate did not get as far as the assignment, and the check
        // keeps onDestroy from failing then.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Overridable hook, called at most once per activity from within the lock in componentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking on the volatile field: the first concurrent callers share one
        // manager, and later calls skip the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so the listener firing again does not inject
            // twice.
            injected = true;
            ((CynenixAuthenticationActivity_GeneratedInjector) this.generatedComponent()).injectCynenixAuthenticationActivity(UnsafeCasts.<CynenixAuthenticationActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-bound view models are created by Hilt, and other view models fall back to the
        // superclass's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
