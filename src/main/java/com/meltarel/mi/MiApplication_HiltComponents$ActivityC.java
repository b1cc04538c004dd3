/*
 * Defines the activity-level Dagger subcomponent of the app's Hilt graph, marked @ActivityScoped
 * so each scoped binding is created once per component instance. Its supertypes make it the
 * injector for every listed activity: each interface adds one inject method, such as
 * injectEmailLoginActivity, that Dagger implements from this component's bindings. It also serves
 * as Hilt's ActivityComponent and gives activities their default ViewModel factories through
 * DefaultViewModelFactories.ActivityEntryPoint. Through
 * FragmentComponentManager.FragmentComponentBuilderEntryPoint it exposes the builder from which
 * FragmentC instances are created. Dagger generates the concrete class; this abstract class only
 * fixes its interfaces, scope and modules.
 */
package com.meltarel.mi;

import com.meltarel.account.goodbye.GoodbyeActivity_GeneratedInjector;
import com.meltarel.account.ui.account.delete.DeleteAccountActivity_GeneratedInjector;
import com.meltarel.account.ui.react.TermsAndPrivacyPolicyActivity_GeneratedInjector;
import com.meltarel.account.ui.webview.AccountWebViewActivity_GeneratedInjector;
import com.meltarel.loginoauth.ui.OAuthLoadingActivity_GeneratedInjector;
import com.meltarel.loginotp.ui.email.EmailLoginActivity_GeneratedInjector;
import com.meltarel.loginotp.ui.phone.PhoneLoginActivity_GeneratedInjector;
import com.meltarel.ticketing.screens.networkplan.detail.NetworkPlanDetailActivity_GeneratedInjector;
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailActivity_GeneratedInjector;
import com.meltarel.ticketing.screens.ticketoptions.TicketOptionActivity_GeneratedInjector;
import com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnActivity_GeneratedInjector;
import com.cynenix.carsharing.screen.lvc.CarSharingLvcActivity_GeneratedInjector;
import com.cynenix.mobility.screens.coupons.CouponsEnterActivity_GeneratedInjector;
import com.cynenix.mobility.screens.invoices.InvoiceDetailActivity_GeneratedInjector;
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity_GeneratedInjector;
import com.cynenix.mobility.screens.main.onboarding.OnboardingActivity_GeneratedInjector;
import com.cynenix.mobility.screens.main.splash.SplashActivity_GeneratedInjector;
import com.cynenix.mobility.tracking.DebugTrackingActivity_GeneratedInjector;
import com.cynenix.msp.screens.prerequisites.PinActivity_GeneratedInjector;
import com.cynenix.network.CynenixAuthenticationActivity_GeneratedInjector;
import com.cynenix.pay.screens.list.PaymentAddressActivity_GeneratedInjector;
import com.cynenix.pay.screens.list.PaymentProfileListActivity_GeneratedInjector;
import com.cynenix.pay.screens.verification.WebVerificationActivity_GeneratedInjector;
import com.cynenix.pay.webview.screens.WebViewPaymentLoadingActivity_GeneratedInjector;
import com.cynenix.pay.webview.screens.WebViewPaymentProfileCreationActivity_GeneratedInjector;
import com.cynenix.scootersharing.screen.safety.SafetyInstructionActivity_GeneratedInjector;
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity_GeneratedInjector;
import com.cynenix.sharingmsp.screens.tripdetails.SharingMspTripDetailActivity_GeneratedInjector;
import com.cynenix.user.screens.UserProfileActivity_GeneratedInjector;
import com.cynenix.user.screens.completeprofile.CompleteProfileActivity_GeneratedInjector;
import com.cynenix.user.screens.login.LoginActivity_GeneratedInjector;
import com.cynenix.user.screens.profileinfo.ProfileInfoActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

@Subcomponent(modules = MiApplication_HiltModules.Activity.class)
@ActivityScoped
public abstract class MiApplication_HiltComponents$ActivityC implements GoodbyeActivity_GeneratedInjector,
    DeleteAccountActivity_GeneratedInjector,
    TermsAndPrivacyPolicyActivity_GeneratedInjector,
    AccountWebViewActivity_GeneratedInjector,
    OAuthLoadingActivity_GeneratedInjector,
    EmailLoginActivity_GeneratedInjector,
    PhoneLoginActivity_GeneratedInjector,
    NetworkPlanDetailActivity_GeneratedInjector,
    TicketDetailActivity_GeneratedInjector,
    TicketOptionActivity_GeneratedInjector,
    BikeSharingStationReturnActivity_GeneratedInjector,
    CarSharingLvcActivity_GeneratedInjector,
    CouponsEnterActivity_GeneratedInjector,
    InvoiceDetailActivity_GeneratedInjector,
    BottomNavigationActivity_GeneratedInjector,
    OnboardingActivity_GeneratedInjector,
    SplashActivity_GeneratedInjector,
    DebugTrackingActivity_GeneratedInjector,
    PinActivity_GeneratedInjector,
    CynenixAuthenticationActivity_GeneratedInjector,
    PaymentAddressActivity_GeneratedInjector,
    PaymentProfileListActivity_GeneratedInjector,
    WebVerificationActivity_GeneratedInjector,
    WebViewPaymentLoadingActivity_GeneratedInjector,
    WebViewPaymentProfileCreationActivity_GeneratedInjector,
    SafetyInstructionActivity_GeneratedInjector,
    SharingMspActiveBookingActivity_GeneratedInjector,
    SharingMspTripDetailActivity_GeneratedInjector,
    UserProfileActivity_GeneratedInjector,
    CompleteProfileActivity_GeneratedInjector,
    LoginActivity_GeneratedInjector,
    ProfileInfoActivity_GeneratedInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
  // Declares nothing of its own. Setting the activity and building come from Hilt's
  // ActivityComponentBuilder, so Hilt can create this subcomponent knowing only that interface
  // while Dagger supplies the implementation.
  @Subcomponent.Builder
  public interface Builder extends ActivityComponentBuilder {
  }
}
