/*
 * Connects the activity to Hilt's activity component. Injection is tied to context availability
 * rather than to an onCreate override. The default view model factory also goes through the
 * component. The component manager is made lazily under a lock when generatedComponent() is first
 * called.
 */
package com.cynenix.bikesharing.screen.station.dropoff;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of BikeSharingStationReturnActivity: injects it through the activity component when its context becomes
 * available, and serves its Hilt view models.
 */
public abstract class Hilt_BikeSharingStationReturnActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked check in componentManager() sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_BikeSharingStationReturnActivity() {
        // Registered in the constructor, so inject() runs when the activity's context becomes
        // available during creation. That is before any subclass code that follows super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a later call never injects a second
            // time, even if this one throws.
            injected = true;
            ((BikeSharingStationReturnActivity_GeneratedInjector) generatedComponent()).injectBikeSharingStationReturnActivity(UnsafeCasts.<BikeSharingStationReturnActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Super's factory is passed in as the delegate for view models outside Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
