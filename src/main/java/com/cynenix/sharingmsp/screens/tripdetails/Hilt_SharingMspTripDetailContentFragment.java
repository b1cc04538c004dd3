/*
 * Lets Hilt fill the subclass's fields. onAttach builds a component context from the host's
 * context, then injects once through the injector cast from generatedComponent. getContext and the
 * layout inflater hand out that component context, and the component manager is created lazily
 * under a lock.
 */
package com.cynenix.sharingmsp.screens.tripdetails;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of SharingMspTripDetailContentFragment: injects it through the fragment component when it attaches, gives it the
 * component's context, and serves its Hilt view models.
 */
public abstract class Hilt_SharingMspTripDetailContentFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    /**
     * Volatile so the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps a later onAttach, such as after a detach and reattach, from injecting the fields a
     * second time.
     */
    private boolean injected = false;

    Hilt_SharingMspTripDetailContentFragment() {
        super();
    }

    Hilt_SharingMspTripDetailContentFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        // Must come before the wrapping: super.getContext() is null until the base attach has set
        // the host.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Outside attach the base has no context; answering null keeps a wrapper from being built
        // over null.
        if (super.getContext() == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context that resolves through the fragment
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read skips the lock once the manager is set; the second check under the
        // lock stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, so an injector that throws is not run again on the next attach.
            injected = true;
            ((SharingMspTripDetailContentFragment_GeneratedInjector) generatedComponent()).injectSharingMspTripDetailContentFragment(UnsafeCasts.<SharingMspTripDetailContentFragment>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models that Hilt knows are built by the wrapper; others fall through to the default
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
