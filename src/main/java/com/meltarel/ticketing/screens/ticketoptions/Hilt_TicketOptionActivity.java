/*
 * Sits between TicketOptionActivity and AppCompatActivity to give it field injection and Hilt view
 * models. A listener registered in the constructor calls inject() when ComponentActivity makes the
 * context available during super.onCreate. inject() then runs the activity's injector once, using
 * the component from the lazily built ActivityComponentManager. The same manager provides the
 * SavedStateHandleHolder: onCreate fetches it, and onDestroy clears it.
 */
package com.meltarel.ticketing.screens.ticketoptions;

import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of TicketOptionActivity: injects it from the activity component once its context is available.
 */
public abstract class Hilt_TicketOptionActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Assigned only in onCreate, and only when the application is a component manager; otherwise
     * it stays null, which is why onDestroy checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * volatile so that the double-checked locking in componentManager() gives other threads a
     * completely built manager.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * A dedicated lock object, so outside code that locks on the activity cannot delay manager
     * creation.
     */
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_TicketOptionActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added in the constructor so it exists before the context does; injected fields are then
        // ready for subclass code that runs after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Only an invalid holder receives the default creation extras; a valid one keeps its
            // state.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the context listener has already injected the activity.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder stays null when the application is not a component manager; in that case
        // nothing needs clearing.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock: when two threads both saw null, the second finds
                // the first thread's manager and does not build another.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so later calls to inject() are no-ops.
            injected = true;
            ((TicketOptionActivity_GeneratedInjector) generatedComponent()).injectTicketOptionActivity(UnsafeCasts.<TicketOptionActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from Hilt's factory, and every other view model falls back to the
        // default factory passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
