/*
 * Base activity for LoginActivity that runs field injection once, as soon as the activity has a
 * context. The constructor registers a context-available listener, and that listener calls inject.
 * inject casts this activity to a component holder, gets its component and passes the activity to
 * injectLoginActivity.
 */
package com.cynenix.user.screens.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cynenix.network.CynenixAuthenticationActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends CynenixAuthenticationActivity {
    private boolean injected = false;

    Hilt_LoginActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag is set before injecting, so every later call to inject does nothing and the
        // fields are assigned only once.
        if (!injected) {
            injected = true;
            ((LoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLoginActivity(UnsafeCasts.<LoginActivity>unsafeCast(this));
        }
    }
}
