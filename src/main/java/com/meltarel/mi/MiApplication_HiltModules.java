/*
 * Dagger reads these module interfaces to wire the component tree. Singleton declares
 * ActivityRetainedC as its child, ActivityRetained declares ActivityC and ViewModelC, and Activity
 * declares FragmentC. Each binds Hilt's generic builder interface to the concrete child builder,
 * so Hilt's managers can create children without naming the generated classes. A component sees
 * its own bindings and its ancestors', never a sibling's. A view model goes through Hilt only when
 * its class name is in the key set gathered in ActivityRetained, and its instance then comes from
 * the ViewModelC map entry under the same name.
 */
package com.meltarel.mi;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * The one list of the modules of every component of MiApplication (what Hilt's processor would
 * gather from @InstallIn): each part's modules, Hilt's runtime modules, the view models' key modules
 * (ActivityRetained) and binds modules (ViewModel), and the modules that hand each component the
 * builder of its child. The view models of the other parts are bound into the view-model map here,
 * under the keys of their KeyModules; RequestPinViewModel has no KeyModule, its key is provided here.
 */
final class MiApplication_HiltModules {

    /**
     * The private constructor means the class only groups the nested module interfaces; it is not
     * instantiated.
     */
    private MiApplication_HiltModules() {
    }

    /**
     * Root module of the singleton component. Each module in includes adds app-wide bindings, so
     * two included modules that bind the same key outside a multibinding fail the Dagger build. A
     * module dropped from the list silently removes any map or set entries it contributed.
     */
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
            com.meltarel.account.di.AccountUseCaseModule.class,
            com.meltarel.loginoauth.injection.LoginOAuthModule.class,
            com.meltarel.search.places.injection.SearchPlacesModule.class,
            com.meltarel.loginmobimeo.injection.LoginMeltarelModule.class,
            com.meltarel.subscriptions.injection.SubscriptionsModule.class,
            com.cynenix.integration.deeplink.FlavorDeeplinkModule.class,
            com.cynenix.bikesharing.injection.BikeSharingModule.class,
            com.cynenix.carsharing.injection.CarSharingModule.class,
            com.cynenix.integrationticketosrenderer.RenteroTicketRendererModule.class,
            com.cynenix.msp.injection.BookModule.class,
            com.cynenix.msp.injection.MspModule.class,
            com.cynenix.pay.injection.PayModule.class,
            com.cynenix.pay.webview.injection.WebViewPayModule.class,
            com.cynenix.publictransport.injection.PublicTransportModule.class,
            com.cynenix.sharingmsp.injection.SharingMspModule.class,
            com.cynenix.user.injection.UserModule.class,
            com.meltarel.filter.di.RouteFiltersModule.class,
            com.meltarel.loginotp.injection.LoginOtpModule.class,
            com.meltarel.permission.injection.PermissionModule.class,
            com.meltarel.publiccommunication.di.PublicCommunicationModule.class,
            com.meltarel.publictransport.tracking.injection.TrackingPtModule.class,
            com.meltarel.ticketing.injection.TicketingModule.class,
            com.tallevex.aroundme.injection.PublicTransportAroundMeModule.class,
    })
    interface Singleton {
        // The subcomponents attribute makes the concrete ActivityRetainedC.Builder injectable
        // here, and this bind exposes it under the generic ActivityRetainedComponentBuilder type
        // that Hilt's activity-retained manager asks for.
        @Binds
        ActivityRetainedComponentBuilder activityRetainedComponentBuilder(MiApplication_HiltComponents$ActivityRetainedC.Builder builder);
    }

    /**
     * Sits one level below Singleton and is the parent of both ActivityC and ViewModelC. Hilt
     * keeps this component across activity recreation, so the view-model key set gathered here
     * stays valid through configuration changes.
     */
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
            com.cynenix.mobility.screens.main.map.MainViewModel_HiltModules$KeyModule.class,
            com.cynenix.mobility.screens.main.splash.SplashViewModel_HiltModules$KeyModule.class,
            com.cynenix.mobility.screens.search.SearchViewModel_HiltModules$KeyModule.class,
            com.cynenix.bikesharing.screen.BikeSharingPayViewModel_HiltModules$KeyModule.class,
            com.cynenix.bikesharing.screen.details.BikeSharingMainMapViewModel_HiltModules$KeyModule.class,
            com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnViewModel_HiltModules$KeyModule.class,
            com.cynenix.carsharing.screen.details.CarSharingReservationViewModel_HiltModules$KeyModule.class,
            com.cynenix.pay.screens.create.PaymentCreationViewModel_HiltModules$KeyModule.class,
            com.cynenix.pay.screens.create.PaymentPinViewModel_HiltModules$KeyModule.class,
            com.cynenix.pay.screens.list.AddPaymentViewModel_HiltModules$KeyModule.class,
            com.cynenix.pay.screens.list.PaymentDataViewModel_HiltModules$KeyModule.class,
            com.cynenix.publictransport.screens.trip.connections.parkandride.ParkAndRideConnectionsViewModel_HiltModules$KeyModule.class,
            com.cynenix.publictransport.screens.trip.connections.publictransport.ConnectionsViewModel_HiltModules$KeyModule.class,
            com.cynenix.publictransport.screens.trip.detail.TripDetailContainerViewModel_HiltModules$KeyModule.class,
            com.cynenix.publictransport.screens.trip.detail.TripDetailViewModel_HiltModules$KeyModule.class,
            com.cynenix.scootersharing.screen.detail.ScooterSharingBookingViewModel_HiltModules$KeyModule.class,
            com.cynenix.scootersharing.screen.safety.SafetyInstructionViewModel_HiltModules$KeyModule.class,
            com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingViewModel_HiltModules$KeyModule.class,
            com.cynenix.sharingmsp.screens.activebooking.map.SharingMspActiveBookingMapViewModel_HiltModules$KeyModule.class,
            com.cynenix.sharingmsp.screens.tripdetails.map.SharingMspTripDetailMapViewModel_HiltModules$KeyModule.class,
            com.cynenix.theme.dialog.DialogViewModel_HiltModules$KeyModule.class,
            com.cynenix.theme.selectcountry.CountryPickerViewModel_HiltModules$KeyModule.class,
            com.cynenix.user.screens.UserProfileViewModel_HiltModules$KeyModule.class,
            com.cynenix.user.screens.login.LoginViewModel_HiltModules$KeyModule.class,
            com.cynenix.walk.screens.WalkingTripViewModel_HiltModules$KeyModule.class,
            com.meltarel.account.goodbye.GoodbyeViewModel_HiltModules$KeyModule.class,
            com.meltarel.account.ui.account.AccountViewModel_HiltModules$KeyModule.class,
            com.meltarel.account.ui.account.delete.DeleteAccountViewModel_HiltModules$KeyModule.class,
            com.meltarel.account.ui.contact.ContactViewModel_HiltModules$KeyModule.class,
            com.meltarel.account.ui.legal.EnvironmentSwitcherViewModel_HiltModules$KeyModule.class,
            com.meltarel.account.ui.legal.LegalViewModel_HiltModules$KeyModule.class,
            com.meltarel.account.ui.react.TermsAndPrivacyPolicyViewModel_HiltModules$KeyModule.class,
            com.meltarel.account.ui.support.SupportViewModel_HiltModules$KeyModule.class,
            com.meltarel.loginoauth.ui.OAuthLoadingViewModel_HiltModules$KeyModule.class,
            com.meltarel.loginotp.ui.VerificationViewModel_HiltModules$KeyModule.class,
            com.meltarel.loginotp.ui.email.EmailEntryViewModel_HiltModules$KeyModule.class,
            com.meltarel.loginotp.ui.phone.PhoneNumberEntryViewModel_HiltModules$KeyModule.class,
            com.meltarel.mopedsharing.screens.mapcontent.MopedSharingContentViewmodel_HiltModules$KeyModule.class,
            com.meltarel.search.places.pindrop.PinDropMapViewModel_HiltModules$KeyModule.class,
            com.meltarel.search.places.viasearch.ViaViewModel_HiltModules$KeyModule.class,
            com.meltarel.subscriptions.screens.SubscriptionsViewModel_HiltModules$KeyModule.class,
            com.meltarel.subscriptions.screens.details.SubscriptionDetailsViewModel_HiltModules$KeyModule.class,
            com.meltarel.ticketing.screens.networkplan.detail.NetworkPlanDetailViewModel_HiltModules$KeyModule.class,
            com.meltarel.ticketing.screens.ticket.detail.TicketDetailViewModel_HiltModules$KeyModule.class,
            com.meltarel.ticketing.screens.ticketoptions.TicketOptionViewModel_HiltModules$KeyModule.class,
            com.meltarel.ticketing.screens.ticketoptions.TicketProcessingViewModel_HiltModules$KeyModule.class,
            com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel_HiltModules$KeyModule.class,
            com.meltarel.ticketing.screens.transitauthority.TransitAuthorityListViewModel_HiltModules$KeyModule.class,
            com.meltarel.ticketing.screens.trip.multiticket.MultiTicketOverviewViewModel_HiltModules$KeyModule.class,
            com.tallevex.aroundme.screens.departuredetails.DepartureDetailsViewModel_HiltModules$KeyModule.class,
            com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootViewModel_HiltModules$KeyModule.class,
            com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel_HiltModules$KeyModule.class,
            com.tallevex.aroundme.screens.stationmonitor.options.StationMonitorOptionsViewModel_HiltModules$KeyModule.class,
            com.tallevex.aroundme.screens.stationsearch.StationPreferenceViewModel_HiltModules$KeyModule.class,
    })
    interface ActivityRetained {
        // Provided in ActivityRetainedC because ActivityC is its child. Hilt's activity component
        // manager builds each activity's ActivityC through this generic builder type.
        @Binds
        ActivityComponentBuilder activityComponentBuilder(MiApplication_HiltComponents$ActivityC.Builder builder);

        // ViewModelC is a child of ActivityRetainedC, not of ActivityC, so view models cannot see
        // activity-level bindings such as those from MopedSharingModule. Hilt's view-model factory
        // builds a ViewModelC through this builder for each view model it creates.
        @Binds
        ViewModelComponentBuilder viewModelComponentBuilder(MiApplication_HiltComponents$ViewModelC.Builder builder);

        // Adds RequestPinViewModel's name to the key set the Hilt factory consults. Without it,
        // the factory would not route that class to Hilt, even though the ViewModel module binds
        // it in the map.
        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        static String provideRequestPinViewModelKey() {
            // This string must equal the @StringKey of bindRequestPinViewModel character for
            // character. The factory compares it with the requested class's name, so a typo sends
            // that class to the delegate factory.
            return "com.cynenix.pay.screens.pin.RequestPinViewModel";
        }
    }

    /**
     * MopedSharingModule is installed at this activity level, so its bindings reach ActivityC and
     * FragmentC but not the singleton, activity-retained or view-model components.
     */
    @Module(subcomponents = MiApplication_HiltComponents$FragmentC.class, includes = {
            dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
            dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
            com.meltarel.mopedsharing.injection.MopedSharingModule.class,
    })
    interface Activity {
        // Hilt's fragment component manager gets each fragment's component through this generic
        // builder, taken from the host activity's component.
        @Binds
        FragmentComponentBuilder fragmentComponentBuilder(MiApplication_HiltComponents$FragmentC.Builder builder);
    }

    /**
     * Modules of ViewModelC: Hilt's view-model factory wrapper, ten BindsModules for the mobility
     * screens, and the direct binds below for the rest. Any view model in the map must also have
     * its name in the ActivityRetained key set to be created through the factory.
     */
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
            com.cynenix.mobility.screens.main.map.MainViewModel_HiltModules$BindsModule.class,
            com.cynenix.mobility.screens.main.splash.SplashViewModel_HiltModules$BindsModule.class,
            com.cynenix.mobility.screens.search.SearchViewModel_HiltModules$BindsModule.class,
    })
    interface ViewModel {
        // This @Binds is unscoped, so each creation through the factory gets a new
        // BikeSharingPayViewModel from a fresh ViewModelC; its KeyModule in ActivityRetained
        // supplies the matching name.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.bikesharing.screen.BikeSharingPayViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindBikeSharingPayViewModel(com.cynenix.bikesharing.screen.BikeSharingPayViewModel vm);

        // The string key is the class's fully qualified name, because the factory looks entries up
        // by the requested class's name; moving or renaming the class means changing this key too.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.bikesharing.screen.details.BikeSharingMainMapViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindBikeSharingMainMapViewModel(com.cynenix.bikesharing.screen.details.BikeSharingMainMapViewModel vm);

        // Dagger constructs the bound class itself, so BikeSharingStationReturnViewModel needs an
        // injectable constructor whose dependencies resolve in ViewModelC or its ancestors.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindBikeSharingStationReturnViewModel(com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnViewModel vm);

        // CarSharingModule sits in Singleton, so its bindings are visible from ViewModelC to this
        // view model's constructor.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.carsharing.screen.details.CarSharingReservationViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindCarSharingReservationViewModel(com.cynenix.carsharing.screen.details.CarSharingReservationViewModel vm);

        // Binding the same @StringKey twice, here and in a BindsModule, makes a duplicate map key,
        // which Dagger rejects at build time.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.pay.screens.create.PaymentCreationViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindPaymentCreationViewModel(com.cynenix.pay.screens.create.PaymentCreationViewModel vm);

        // Paired with PaymentPinViewModel_HiltModules$KeyModule. If that KeyModule is removed,
        // this entry stays in the map, but the factory no longer routes the class to it.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.pay.screens.create.PaymentPinViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindPaymentPinViewModel(com.cynenix.pay.screens.create.PaymentPinViewModel vm);

        // ViewModel is the map's value type, so the bound class must extend androidx ViewModel or
        // Dagger rejects the @Binds.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.pay.screens.list.AddPaymentViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindAddPaymentViewModel(com.cynenix.pay.screens.list.AddPaymentViewModel vm);

        // Bindings scoped to ViewModelC are not shared between two PaymentDataViewModel instances;
        // only ancestor-scoped bindings are shared.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.pay.screens.list.PaymentDataViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindPaymentDataViewModel(com.cynenix.pay.screens.list.PaymentDataViewModel vm);

        // Unlike its neighbours, this entry gets its key from provideRequestPinViewModelKey in
        // ActivityRetained instead of a KeyModule, so the two strings must stay equal.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.pay.screens.pin.RequestPinViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindRequestPinViewModel(com.cynenix.pay.screens.pin.RequestPinViewModel vm);

        // When ParkAndRideConnectionsViewModel is requested, the factory finds its name in the key
        // set, builds a ViewModelC, and returns the value stored under this exact string.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.publictransport.screens.trip.connections.parkandride.ParkAndRideConnectionsViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindParkAndRideConnectionsViewModel(com.cynenix.publictransport.screens.trip.connections.parkandride.ParkAndRideConnectionsViewModel vm);

        // The full package path keeps this key distinct from ConnectionMasterViewModel, which is
        // bound through its BindsModule rather than here.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.publictransport.screens.trip.connections.publictransport.ConnectionsViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindConnectionsViewModel(com.cynenix.publictransport.screens.trip.connections.publictransport.ConnectionsViewModel vm);

        // Sits in the same package as TripDetailViewModel, but each has its own key and KeyModule,
        // so one can be removed without touching the other.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.publictransport.screens.trip.detail.TripDetailContainerViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindTripDetailContainerViewModel(com.cynenix.publictransport.screens.trip.detail.TripDetailContainerViewModel vm);

        // If this line is removed while the KeyModule stays, the factory accepts the class but
        // finds no map entry for it, so creation fails at runtime.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.publictransport.screens.trip.detail.TripDetailViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindTripDetailViewModel(com.cynenix.publictransport.screens.trip.detail.TripDetailViewModel vm);

        // ScooterSharingModule is installed in Singleton, so its bindings resolve here as well.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.scootersharing.screen.detail.ScooterSharingBookingViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindScooterSharingBookingViewModel(com.cynenix.scootersharing.screen.detail.ScooterSharingBookingViewModel vm);

        // The @HiltViewModelMap qualifier puts these entries in Hilt's own map of ViewModel
        // values, separate from any unqualified map of the same type.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.scootersharing.screen.safety.SafetyInstructionViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindSafetyInstructionViewModel(com.cynenix.scootersharing.screen.safety.SafetyInstructionViewModel vm);

        // This entry and the map variant below are separate classes with separate keys, and each
        // creation gets its own ViewModelC.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindSharingMspActiveBookingViewModel(com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingViewModel vm);

        // The nested package adds a .map segment to the key, so the string must follow the class's
        // package exactly.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.sharingmsp.screens.activebooking.map.SharingMspActiveBookingMapViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindSharingMspActiveBookingMapViewModel(com.cynenix.sharingmsp.screens.activebooking.map.SharingMspActiveBookingMapViewModel vm);

        // The key string, the KeyModule in ActivityRetained and this bind must all name
        // SharingMspTripDetailMapViewModel.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.sharingmsp.screens.tripdetails.map.SharingMspTripDetailMapViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindSharingMspTripDetailMapViewModel(com.cynenix.sharingmsp.screens.tripdetails.map.SharingMspTripDetailMapViewModel vm);

        // DialogViewModel gets no activity or fragment bindings even when a fragment shows it,
        // because ViewModelC hangs off ActivityRetainedC.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.theme.dialog.DialogViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindDialogViewModel(com.cynenix.theme.dialog.DialogViewModel vm);

        // The key string and the parameter type name the same class. If they differed, the factory
        // would return an object of another class, and the caller's cast would fail.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.theme.selectcountry.CountryPickerViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindCountryPickerViewModel(com.cynenix.theme.selectcountry.CountryPickerViewModel vm);

        // UserModule in Singleton supplies the app-wide bindings; UserProfileViewModel and
        // LoginViewModel below are the two entries from the user screens package.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.user.screens.UserProfileViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindUserProfileViewModel(com.cynenix.user.screens.UserProfileViewModel vm);

        // Distinct from the OAuth and OTP login view models further down; each has its own key, so
        // all of them coexist in the map.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.user.screens.login.LoginViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindLoginViewModel(com.cynenix.user.screens.login.LoginViewModel vm);

        // Each @IntoMap method adds one entry, and the map the factory reads is the union of these
        // methods and the ten BindsModules.
        @Binds
        @IntoMap
        @StringKey("com.cynenix.walk.screens.WalkingTripViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindWalkingTripViewModel(com.cynenix.walk.screens.WalkingTripViewModel vm);

        // First of the eight account entries; AccountApiModule, AccountRepositoryModule and
        // AccountUseCaseModule are installed in Singleton.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.account.goodbye.GoodbyeViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindGoodbyeViewModel(com.meltarel.account.goodbye.GoodbyeViewModel vm);

        // AccountViewModel and DeleteAccountViewModel live in sibling packages, and their keys
        // differ by the .delete segment as well as by class name.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.account.ui.account.AccountViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindAccountViewModel(com.meltarel.account.ui.account.AccountViewModel vm);

        // A new instance is made per creation, and its state lasts as long as the owning
        // ViewModelStore: it survives configuration changes but not the owner's final destruction.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.account.ui.account.delete.DeleteAccountViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindDeleteAccountViewModel(com.meltarel.account.ui.account.delete.DeleteAccountViewModel vm);

        // Entries are taken through providers, so ContactViewModel is built only when the factory
        // is asked for its class, not when ViewModelC is created.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.account.ui.contact.ContactViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindContactViewModel(com.meltarel.account.ui.contact.ContactViewModel vm);

        // EnvironmentModule in Singleton is among the modules visible to this view model's
        // constructor.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.account.ui.legal.EnvironmentSwitcherViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindEnvironmentSwitcherViewModel(com.meltarel.account.ui.legal.EnvironmentSwitcherViewModel vm);

        // LegalViewModel and EnvironmentSwitcherViewModel share the legal package but have
        // separate keys and separate instances.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.account.ui.legal.LegalViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindLegalViewModel(com.meltarel.account.ui.legal.LegalViewModel vm);

        // The react package segment is part of the key; the factory compares whole names, so a
        // partial or case-different string never matches.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.account.ui.react.TermsAndPrivacyPolicyViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindTermsAndPrivacyPolicyViewModel(com.meltarel.account.ui.react.TermsAndPrivacyPolicyViewModel vm);

        // No other module listed here binds this key, so this method is the only source of
        // SupportViewModel in the map.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.account.ui.support.SupportViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindSupportViewModel(com.meltarel.account.ui.support.SupportViewModel vm);

        // LoginOAuthModule is installed in Singleton and is visible to this view model through the
        // component chain.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.loginoauth.ui.OAuthLoadingViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindOAuthLoadingViewModel(com.meltarel.loginoauth.ui.OAuthLoadingViewModel vm);

        // This key is in the loginotp.ui package itself, above the email and phone subpackages of
        // the two entry view models below.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.loginotp.ui.VerificationViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindVerificationViewModel(com.meltarel.loginotp.ui.VerificationViewModel vm);

        // Sibling of PhoneNumberEntryViewModel. Each UserIdEntryViewModel subclass needs its own
        // key, because the factory matches the requested class's name exactly, not its superclass.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.loginotp.ui.email.EmailEntryViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindEmailEntryViewModel(com.meltarel.loginotp.ui.email.EmailEntryViewModel vm);

        // Its @Inject constructor takes a SignInUseCase and a ResourceProvider, so both must be
        // bound in ViewModelC or an ancestor for Dagger to build it.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.loginotp.ui.phone.PhoneNumberEntryViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindPhoneNumberEntryViewModel(com.meltarel.loginotp.ui.phone.PhoneNumberEntryViewModel vm);

        // The key keeps the class's lowercase m in Viewmodel; a key spelled ViewModel would not
        // match the class name.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.mopedsharing.screens.mapcontent.MopedSharingContentViewmodel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindMopedSharingContentViewmodel(com.meltarel.mopedsharing.screens.mapcontent.MopedSharingContentViewmodel vm);

        // SearchPlacesModule sits in Singleton and is visible here; PinDropMapViewModel and
        // ViaViewModel are the two search.places entries.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.search.places.pindrop.PinDropMapViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindPinDropMapViewModel(com.meltarel.search.places.pindrop.PinDropMapViewModel vm);

        // Like every entry here, this binds the concrete type to its ViewModel supertype without a
        // method body; Dagger calls the injectable constructor directly.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.search.places.viasearch.ViaViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindViaViewModel(com.meltarel.search.places.viasearch.ViaViewModel vm);

        // SubscriptionsModule is included in Singleton; the subscriptions feature contributes this
        // entry and the details entry below.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.subscriptions.screens.SubscriptionsViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindSubscriptionsViewModel(com.meltarel.subscriptions.screens.SubscriptionsViewModel vm);

        // These are different classes with different keys, so requesting one never returns an
        // instance of the other.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.subscriptions.screens.details.SubscriptionDetailsViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindSubscriptionDetailsViewModel(com.meltarel.subscriptions.screens.details.SubscriptionDetailsViewModel vm);

        // First of the seven ticketing entries; their app-wide bindings can come from
        // TicketingModule in Singleton.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.ticketing.screens.networkplan.detail.NetworkPlanDetailViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindNetworkPlanDetailViewModel(com.meltarel.ticketing.screens.networkplan.detail.NetworkPlanDetailViewModel vm);

        // This key differs from TripDetailViewModel's only by package and class name, which is
        // enough because keys are compared as whole names.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.ticketing.screens.ticket.detail.TicketDetailViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindTicketDetailViewModel(com.meltarel.ticketing.screens.ticket.detail.TicketDetailViewModel vm);

        // TicketOptionViewModel and TicketProcessingViewModel share the ticketoptions package, and
        // each bind names its own class.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.ticketing.screens.ticketoptions.TicketOptionViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindTicketOptionViewModel(com.meltarel.ticketing.screens.ticketoptions.TicketOptionViewModel vm);

        // Method order does not matter to Dagger; the map is keyed by string, so entries can be
        // added anywhere in this interface.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.ticketing.screens.ticketoptions.TicketProcessingViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindTicketProcessingViewModel(com.meltarel.ticketing.screens.ticketoptions.TicketProcessingViewModel vm);

        // Sits in the transitauthority package with TransitAuthorityListViewModel below, and each
        // is requested under its own name.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindDirectPurchaseViewModel(com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel vm);

        // The return type and qualifier match every other method here, so Dagger merges this entry
        // into the same qualified map the factory reads.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.ticketing.screens.transitauthority.TransitAuthorityListViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindTransitAuthorityListViewModel(com.meltarel.ticketing.screens.transitauthority.TransitAuthorityListViewModel vm);

        // Last ticketing entry; its key carries trip.multiticket, the class's full package path
        // under ticketing.screens.
        @Binds
        @IntoMap
        @StringKey("com.meltarel.ticketing.screens.trip.multiticket.MultiTicketOverviewViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindMultiTicketOverviewViewModel(com.meltarel.ticketing.screens.trip.multiticket.MultiTicketOverviewViewModel vm);

        // First of the five aroundme entries; PublicTransportAroundMeModule is installed in
        // Singleton and visible to their constructors.
        @Binds
        @IntoMap
        @StringKey("com.tallevex.aroundme.screens.departuredetails.DepartureDetailsViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindDepartureDetailsViewModel(com.tallevex.aroundme.screens.departuredetails.DepartureDetailsViewModel vm);

        // PublicTransportRootViewModel and StationMonitorViewModel share the stationmonitor
        // package, and each has its own entry and KeyModule.
        @Binds
        @IntoMap
        @StringKey("com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindPublicTransportRootViewModel(com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootViewModel vm);

        // Requesting StationMonitorViewModel never returns StationMonitorOptionsViewModel: the
        // factory looks up the exact string, and the options key carries the extra .options
        // segment.
        @Binds
        @IntoMap
        @StringKey("com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindStationMonitorViewModel(com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel vm);

        // Bound directly here, like every entry outside the ten mobility screens whose
        // BindsModules are included in this module.
        @Binds
        @IntoMap
        @StringKey("com.tallevex.aroundme.screens.stationmonitor.options.StationMonitorOptionsViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindStationMonitorOptionsViewModel(com.tallevex.aroundme.screens.stationmonitor.options.StationMonitorOptionsViewModel vm);

        // Last entry. A view model added after it needs both its KeyModule in ActivityRetained and
        // either a bind here or a BindsModule in the includes.
        @Binds
        @IntoMap
        @StringKey("com.tallevex.aroundme.screens.stationsearch.StationPreferenceViewModel")
        @HiltViewModelMap
        androidx.lifecycle.ViewModel bindStationPreferenceViewModel(com.tallevex.aroundme.screens.stationsearch.StationPreferenceViewModel vm);
    }

    /**
     * Binds nothing and declares no subcomponents, so FragmentC has only what it inherits from
     * ActivityC, ActivityRetainedC and the singleton component.
     */
    @Module
    interface Fragment {
    }
}
