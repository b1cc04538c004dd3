/*
 * Gives SearchFragment Hilt injection and a context tied to its component. onAttach builds a
 * wrapped context once, then injects the fragment a single time through the component that
 * componentManager creates lazily. getContext and onGetLayoutInflater both hand out wrappers made
 * by FragmentComponentManager, so code that asks for the fragment's context or inflates its views
 * reaches the fragment's component. The default view model factory is wrapped so that Hilt view
 * models resolve for this fragment.
 */
package com.cynenix.mobility.screens.search;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of SearchFragment: gives the fragment a context of its activity's component and injects the
 * fragment when it is attached.
 */
public abstract class Hilt_SearchFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    /**
     * Read without the lock on the fast path of componentManager, so it must be volatile for
     * double-checked locking to publish a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_SearchFragment() {
        super();
    }

    Hilt_SearchFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // The body runs only while componentContext is null, so the first attach fixes both the
        // wrapper and the flag, and a later re-attach reuses them unchanged.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // While detached, this returns null like a plain fragment. If the flag read at first
        // attach disables that behaviour, the wrapper is returned even while detached.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater as well, so views inflated for this fragment get a context tied to
        // the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // The lock makes concurrent first calls agree on one manager, and the second null
            // check stops a thread that waited on the lock from building another.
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
            // The flag is set before the call, so a repeated onAttach, or a call back into inject
            // during injection, never injects twice.
            injected = true;
            ((SearchFragment_GeneratedInjector) this.generatedComponent()).injectSearchFragment(UnsafeCasts.<SearchFragment>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models that have Hilt bindings are built by Hilt, and the rest fall through to the
        // superclass's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
