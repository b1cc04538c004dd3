/*
 * Base fragment that ties ViaSearchFragment to a Hilt fragment component. On attach it wraps the
 * host context with the component and then injects the subclass once through its injector
 * interface; getContext and the layout inflater hand out component-aware wrappers so inflated
 * views can reach fragment bindings. The component manager is created lazily and without a lock.
 */
package com.meltarel.search.places.viasearch;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ViaSearchFragment: gives the fragment its own component, injects it on attach and makes
 * view models come from the Hilt view model factory.
 */
public abstract class Hilt_ViaSearchFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    private FragmentComponentManager componentManager;

    /**
     * Guards inject so that attaching the same fragment again does not repeat field injection.
     */
    private boolean injected = false;

    Hilt_ViaSearchFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so super.getContext is already the host context when the
        // wrapper is built.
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
        // Before attach or after detach there is no host context, so null is returned rather than
        // the wrapper kept from an earlier attach.
        if (super.getContext() == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new FragmentComponentManager(this);
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before calling into the component, so a nested call to inject during
            // injection does nothing.
            injected = true;
            ((ViaSearchFragment_GeneratedInjector) generatedComponent()).injectViaSearchFragment(UnsafeCasts.<ViaSearchFragment>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
