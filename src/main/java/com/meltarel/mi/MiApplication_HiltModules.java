package com.meltarel.mi;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * The one list of the modules of every component of MiApplication (what Hilt's processor would
 * gather from @InstallIn): each part's modules, Hilt's runtime modules, the view models' key modules
 * (ActivityRetained) and binds modules (ViewModel), and the modules that hand each component the
 * builder of its child.
 */
final class MiApplication_HiltModules {

    private MiApplication_HiltModules() {
    }

    @Module(subcomponents = MiApplication_HiltComponents$ActivityRetainedC.class, includes = {
            dagger.hilt.android.internal.modules.ApplicationContextModule.class,
            dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
            androidx.hilt.work.HiltWrapper_WorkerFactoryModule.class,
            // core
            com.cynenix.injection.IzanamiModule.class,
            com.cynenix.network.injection.DebugHeaderModule.class,
            com.cynenix.network.injection.EnvironmentModule.class,
            com.meltarel.integration.consentmanager.injection.ConsentManagerModule.class,
            com.meltarel.viewinjection.BaseInjectedViewsModule.class,
            // app shell
            com.meltarel.flavor.injection.BaseFlavorModule.Common.class,
            com.meltarel.mi.injection.FeatureFlagsModule.class,
            com.meltarel.mi.injection.FlavorModule.Static.class,
            com.meltarel.mi.injection.NKVPFlavorModule.Static.class,
            com.meltarel.mi.injection.MobilityApplicationModule.class,
            com.meltarel.mi.injection.PublictransportConfigModule.class,
            com.cynenix.mobility.injection.MobilityModule.class,
            com.cynenix.mobility.injection.MobilityAccountItemProviderModule.class,
            // features
            com.cynenix.walk.injection.WalkModule.class,
            com.cynenix.scootersharing.injection.ScooterSharingModule.class,
            com.cynenix.search.injection.SearchModule.class,
            com.meltarel.account.di.AccountApiModule.class,
            com.meltarel.account.di.AccountRepositoryModule.class,
            com.meltarel.loginmobimeo.injection.LoginMeltarelModule.class,
            com.meltarel.subscriptions.injection.SubscriptionsModule.class,
    })
    interface Singleton {
        @Binds
        ActivityRetainedComponentBuilder activityRetainedComponentBuilder(MiApplication_HiltComponents$ActivityRetainedC.Builder builder);
    }

    @Module(subcomponents = {MiApplication_HiltComponents$ActivityC.class, MiApplication_HiltComponents$ViewModelC.class}, includes = {
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
            dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule.class,
            // view model keys
            com.cynenix.mobility.screens.book.BookingsViewModel_HiltModules$KeyModule.class,
            com.cynenix.mobility.screens.connection.ConnectionMasterViewModel_HiltModules$KeyModule.class,
            com.cynenix.mobility.screens.coupons.CouponsViewModel_HiltModules$KeyModule.class,
            com.cynenix.mobility.screens.discovery.DiscoveryViewModel_HiltModules$KeyModule.class,
            com.cynenix.mobility.screens.emptystate.EmptyStateViewModel_HiltModules$KeyModule.class,
            com.cynenix.mobility.screens.filter.SearchFilterViewModel_HiltModules$KeyModule.class,
            com.cynenix.mobility.screens.invoices.InvoicesViewModel_HiltModules$KeyModule.class,
    })
    interface ActivityRetained {
        @Binds
        ActivityComponentBuilder activityComponentBuilder(MiApplication_HiltComponents$ActivityC.Builder builder);

        @Binds
        ViewModelComponentBuilder viewModelComponentBuilder(MiApplication_HiltComponents$ViewModelC.Builder builder);
    }

    @Module(subcomponents = MiApplication_HiltComponents$FragmentC.class, includes = {
            dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
            dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
            com.meltarel.mopedsharing.injection.MopedSharingModule.class,
    })
    interface Activity {
        @Binds
        FragmentComponentBuilder fragmentComponentBuilder(MiApplication_HiltComponents$FragmentC.Builder builder);
    }

    @Module(includes = {
            dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
            // view model binds
            com.cynenix.mobility.screens.book.BookingsViewModel_HiltModules$BindsModule.class,
            com.cynenix.mobility.screens.connection.ConnectionMasterViewModel_HiltModules$BindsModule.class,
            com.cynenix.mobility.screens.coupons.CouponsViewModel_HiltModules$BindsModule.class,
            com.cynenix.mobility.screens.discovery.DiscoveryViewModel_HiltModules$BindsModule.class,
            com.cynenix.mobility.screens.emptystate.EmptyStateViewModel_HiltModules$BindsModule.class,
            com.cynenix.mobility.screens.filter.SearchFilterViewModel_HiltModules$BindsModule.class,
            com.cynenix.mobility.screens.invoices.InvoicesViewModel_HiltModules$BindsModule.class,
    })
    interface ViewModel {
    }

    @Module
    interface Fragment {
    }
}
