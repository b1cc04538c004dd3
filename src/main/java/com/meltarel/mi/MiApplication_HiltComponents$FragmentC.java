/*
 * Defines the fragment-level Dagger subcomponent of the app's Hilt graph, marked @FragmentScoped
 * so each scoped binding exists once per component instance, that is, per injected fragment. Its
 * supertypes make it the injector for every listed fragment, dialog fragments included: each
 * interface contributes one inject method, such as injectVerificationFragment, that Dagger
 * implements from this component's bindings. It is created through the builder that ActivityC
 * exposes via FragmentComponentManager.FragmentComponentBuilderEntryPoint. A fragment therefore
 * resolves dependencies against its own bindings and those of the activity, retained and singleton
 * levels above it. Through DefaultViewModelFactories.FragmentEntryPoint it also gives fragments
 * their default ViewModel factories.
 */
package com.meltarel.mi;

import com.meltarel.account.goodbye.GoodbyeFragment_GeneratedInjector;
import com.meltarel.account.ui.account.AccountFragment_GeneratedInjector;
import com.meltarel.account.ui.account.delete.DeleteAccountFragment_GeneratedInjector;
import com.meltarel.account.ui.contact.ContactFragment_GeneratedInjector;
import com.meltarel.account.ui.legal.LegalFragment_GeneratedInjector;
import com.meltarel.account.ui.support.SupportFragment_GeneratedInjector;
import com.meltarel.account.ui.webview.AccountWebViewFragment_GeneratedInjector;
import com.meltarel.loginotp.ui.VerificationFragment_GeneratedInjector;
import com.meltarel.loginotp.ui.email.EmailVerificationFragment_GeneratedInjector;
import com.meltarel.loginotp.ui.email.EnterEmailFragment_GeneratedInjector;
import com.meltarel.loginotp.ui.phone.EnterPhoneNumberFragment_GeneratedInjector;
import com.meltarel.loginotp.ui.phone.PhoneNumberVerificationFragment_GeneratedInjector;
import com.meltarel.mopedsharing.screens.MopedSharingRootFragment_GeneratedInjector;
import com.meltarel.mopedsharing.screens.mapcontent.MopedSharingContentFragment_GeneratedInjector;
import com.meltarel.search.places.pindrop.PinDropMapFragment_GeneratedInjector;
import com.meltarel.search.places.viasearch.ViaSearchFragment_GeneratedInjector;
import com.meltarel.subscriptions.screens.SubscriptionsFragment_GeneratedInjector;
import com.meltarel.subscriptions.screens.details.SubscriptionDetailsFragment_GeneratedInjector;
import com.meltarel.ticketing.screens.ticket.detail.ExternalTicketDetailFragment_GeneratedInjector;
import com.meltarel.ticketing.screens.ticket.detail.HtmlTicketDetailFragment_GeneratedInjector;
import com.meltarel.ticketing.screens.ticketoptions.TicketProcessingDialogFragment_GeneratedInjector;
import com.meltarel.ticketing.screens.trip.multiticket.MultiTicketOverviewFragment_GeneratedInjector;
import com.meltarel.ticketing.screens.trip.multiticket.MultiTicketOverviewInfoDialogFragment_GeneratedInjector;
import com.cynenix.bikesharing.screen.details.BikeSharingDetailFragment_GeneratedInjector;
import com.cynenix.bikesharing.screen.root.BikeSharingRootFragment_GeneratedInjector;
import com.cynenix.bikesharing.screen.station.BikeSharingStationFragment_GeneratedInjector;
import com.cynenix.carsharing.screen.details.CarSharingDetailFragment_GeneratedInjector;
import com.cynenix.carsharing.screen.root.CarSharingRootFragment_GeneratedInjector;
import com.cynenix.carsharing.screen.station.CarSharingStationFragment_GeneratedInjector;
import com.cynenix.mobility.screens.book.BookingsFragment_GeneratedInjector;
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment_GeneratedInjector;
import com.cynenix.mobility.screens.coupons.CouponsListFragment_GeneratedInjector;
import com.cynenix.mobility.screens.discovery.DiscoveryFragment_GeneratedInjector;
import com.cynenix.mobility.screens.discovery.DiscoveryMapFragment_GeneratedInjector;
import com.cynenix.mobility.screens.emptystate.EmptyStateFragment_GeneratedInjector;
import com.cynenix.mobility.screens.filter.SearchFilterFragment_GeneratedInjector;
import com.cynenix.mobility.screens.main.MainFragment_GeneratedInjector;
import com.cynenix.mobility.screens.main.map.MainMapFragment_GeneratedInjector;
import com.cynenix.mobility.screens.main.onboarding.OnboardingFragment_GeneratedInjector;
import com.cynenix.mobility.screens.search.SearchFragment_GeneratedInjector;
import com.cynenix.pay.screens.list.AddPaymentMethodFragment_GeneratedInjector;
import com.cynenix.pay.screens.list.PaymentAddressFragment_GeneratedInjector;
import com.cynenix.pay.screens.list.PaymentDataDetailFragment_GeneratedInjector;
import com.cynenix.pay.screens.list.PaymentDataFragment_GeneratedInjector;
import com.cynenix.pay.screens.list.PaymentDataListFragment_GeneratedInjector;
import com.cynenix.pay.screens.pin.RequestPinFragment_GeneratedInjector;
import com.cynenix.publictransport.screens.trip.connections.parkandridedetails.ParkingDetailsFragment_GeneratedInjector;
import com.cynenix.publictransport.screens.trip.connections.publictransport.ConnectionsFragment_GeneratedInjector;
import com.cynenix.publictransport.screens.trip.detail.TripDetailContainerFragment_GeneratedInjector;
import com.cynenix.publictransport.screens.trip.detail.TripDetailFragment_GeneratedInjector;
import com.cynenix.scootersharing.screen.detail.VehicleFragment_GeneratedInjector;
import com.cynenix.scootersharing.screen.root.RootFragment_GeneratedInjector;
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingContentFragment_GeneratedInjector;
import com.cynenix.sharingmsp.screens.activebooking.map.SharingMspActiveBookingMapFragment_GeneratedInjector;
import com.cynenix.sharingmsp.screens.tripdetails.SharingMspTripDetailContentFragment_GeneratedInjector;
import com.cynenix.sharingmsp.screens.tripdetails.map.SharingMspTripDetailMapFragment_GeneratedInjector;
import com.cynenix.sharingmsp.screens.tripsearch.SharingMspTripSearchFragment_GeneratedInjector;
import com.cynenix.user.screens.UserProfileFragment_GeneratedInjector;
import com.cynenix.user.screens.profileinfo.ProfileInfoFragment_GeneratedInjector;
import com.cynenix.walk.screens.WalkingTripFragment_GeneratedInjector;
import com.tallevex.aroundme.screens.departuredetails.DepartureDetailsContainerFragment_GeneratedInjector;
import com.tallevex.aroundme.screens.departuredetails.DepartureDetailsFragment_GeneratedInjector;
import com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootFragment_GeneratedInjector;
import com.tallevex.aroundme.screens.stationmonitor.StationMonitorFragment_GeneratedInjector;
import com.tallevex.aroundme.screens.stationmonitor.options.StationMonitorOptionsFragment_GeneratedInjector;
import com.tallevex.aroundme.screens.stationsearch.StationPreferenceFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

@Subcomponent(modules = MiApplication_HiltModules.Fragment.class)
@FragmentScoped
public abstract class MiApplication_HiltComponents$FragmentC implements GoodbyeFragment_GeneratedInjector,
    AccountFragment_GeneratedInjector,
    DeleteAccountFragment_GeneratedInjector,
    ContactFragment_GeneratedInjector,
    LegalFragment_GeneratedInjector,
    SupportFragment_GeneratedInjector,
    AccountWebViewFragment_GeneratedInjector,
    VerificationFragment_GeneratedInjector,
    EmailVerificationFragment_GeneratedInjector,
    EnterEmailFragment_GeneratedInjector,
    EnterPhoneNumberFragment_GeneratedInjector,
    PhoneNumberVerificationFragment_GeneratedInjector,
    MopedSharingRootFragment_GeneratedInjector,
    MopedSharingContentFragment_GeneratedInjector,
    PinDropMapFragment_GeneratedInjector,
    ViaSearchFragment_GeneratedInjector,
    SubscriptionsFragment_GeneratedInjector,
    SubscriptionDetailsFragment_GeneratedInjector,
    ExternalTicketDetailFragment_GeneratedInjector,
    HtmlTicketDetailFragment_GeneratedInjector,
    TicketProcessingDialogFragment_GeneratedInjector,
    MultiTicketOverviewFragment_GeneratedInjector,
    MultiTicketOverviewInfoDialogFragment_GeneratedInjector,
    BikeSharingDetailFragment_GeneratedInjector,
    BikeSharingRootFragment_GeneratedInjector,
    BikeSharingStationFragment_GeneratedInjector,
    CarSharingDetailFragment_GeneratedInjector,
    CarSharingRootFragment_GeneratedInjector,
    CarSharingStationFragment_GeneratedInjector,
    BookingsFragment_GeneratedInjector,
    ConnectionMasterFragment_GeneratedInjector,
    CouponsListFragment_GeneratedInjector,
    DiscoveryFragment_GeneratedInjector,
    DiscoveryMapFragment_GeneratedInjector,
    EmptyStateFragment_GeneratedInjector,
    SearchFilterFragment_GeneratedInjector,
    MainFragment_GeneratedInjector,
    MainMapFragment_GeneratedInjector,
    OnboardingFragment_GeneratedInjector,
    SearchFragment_GeneratedInjector,
    AddPaymentMethodFragment_GeneratedInjector,
    PaymentAddressFragment_GeneratedInjector,
    PaymentDataDetailFragment_GeneratedInjector,
    PaymentDataFragment_GeneratedInjector,
    PaymentDataListFragment_GeneratedInjector,
    RequestPinFragment_GeneratedInjector,
    ParkingDetailsFragment_GeneratedInjector,
    ConnectionsFragment_GeneratedInjector,
    TripDetailContainerFragment_GeneratedInjector,
    TripDetailFragment_GeneratedInjector,
    VehicleFragment_GeneratedInjector,
    RootFragment_GeneratedInjector,
    SharingMspActiveBookingContentFragment_GeneratedInjector,
    SharingMspActiveBookingMapFragment_GeneratedInjector,
    SharingMspTripDetailContentFragment_GeneratedInjector,
    SharingMspTripDetailMapFragment_GeneratedInjector,
    SharingMspTripSearchFragment_GeneratedInjector,
    UserProfileFragment_GeneratedInjector,
    ProfileInfoFragment_GeneratedInjector,
    WalkingTripFragment_GeneratedInjector,
    DepartureDetailsContainerFragment_GeneratedInjector,
    DepartureDetailsFragment_GeneratedInjector,
    PublicTransportRootFragment_GeneratedInjector,
    StationMonitorFragment_GeneratedInjector,
    StationMonitorOptionsFragment_GeneratedInjector,
    StationPreferenceFragment_GeneratedInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
  // Adds nothing to FragmentComponentBuilder, whose fragment setter and build method Hilt calls to
  // make one component per fragment. Keeping that Hilt interface as the only contract lets code
  // that knows only FragmentComponentBuilder create this subcomponent, with Dagger generating the
  // implementation.
  @Subcomponent.Builder
  public interface Builder extends FragmentComponentBuilder {
  }
}
