package com.meltarel.mi;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ViewModel component. ViewModelFactoriesEntryPoint lets HiltViewModelFactory create ViewModels
 * found by key strings such as those returned by the KeyModule classes.
 */
public abstract class MiApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}
