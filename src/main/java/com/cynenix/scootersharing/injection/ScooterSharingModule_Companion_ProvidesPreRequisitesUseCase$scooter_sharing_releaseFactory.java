/*
 * Builds the PreRequisitesUseCase, which needs the widest set of inputs in this package: a
 * BookingInteractor, a CoroutineDispatcher, user and login managers, a UserSdk, a
 * PaymentOptionsInteractor and a ScooterSharingMapSearchable. The booking and payment interactors
 * are themselves produced by sibling factories, so a get here can trigger their module calls too,
 * along with the service, wallet client factory and other inputs they pull in turn. Each get reads
 * all seven providers afresh, in declaration order, then delegates to the module companion through
 * the static method, which rejects null. No value is stored, so reuse across calls depends on
 * scoping outside this class.
 */
package com.cynenix.scootersharing.injection;

import com.cynenix.scootersharing.ScooterSharingMapSearchable;
import com.cynenix.scootersharing.io.interactor.BookingInteractor;
import com.cynenix.scootersharing.screen.detail.domain.PreRequisitesUseCase;
import com.cynenix.scootersharing.screen.detail.domain.pay.PaymentOptionsInteractor;
import com.cynenix.user.LoginManager;
import com.cynenix.user.UserManager;
import com.cynenix.user.UserSdk;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ScooterSharingModule_Companion_ProvidesPreRequisitesUseCase$scooter_sharing_releaseFactory implements Provider<PreRequisitesUseCase> {
  private final Provider<BookingInteractor> bookingInteractorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserSdk> userSdkProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<PaymentOptionsInteractor> paymentOptionsInteractorProvider;

  private final Provider<ScooterSharingMapSearchable> searchableProvider;

  /**
   * Private; the seven providers must arrive in this exact order through create, since fields are
   * matched by position, not by type.
   */
  private ScooterSharingModule_Companion_ProvidesPreRequisitesUseCase$scooter_sharing_releaseFactory(
      Provider<BookingInteractor> bookingInteractorProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserManager> userManagerProvider, Provider<UserSdk> userSdkProvider,
      Provider<LoginManager> loginManagerProvider, Provider<PaymentOptionsInteractor> paymentOptionsInteractorProvider,
      Provider<ScooterSharingMapSearchable> searchableProvider) {
    this.bookingInteractorProvider = bookingInteractorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.userManagerProvider = userManagerProvider;
    this.userSdkProvider = userSdkProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.paymentOptionsInteractorProvider = paymentOptionsInteractorProvider;
    this.searchableProvider = searchableProvider;
  }

  @Override
  public PreRequisitesUseCase get() {
    // Providers are called left to right; if one throws, the later ones are skipped and no use
    // case is returned.
    return providesPreRequisitesUseCase$scooter_sharing_release(bookingInteractorProvider.get(), dispatcherProvider.get(), userManagerProvider.get(), userSdkProvider.get(), loginManagerProvider.get(), paymentOptionsInteractorProvider.get(), searchableProvider.get());
  }

  /**
   * Mirrors the constructor's parameter order; swapping two providers of differing types would not
   * compile, but the order of the seven is fixed.
   */
  public static ScooterSharingModule_Companion_ProvidesPreRequisitesUseCase$scooter_sharing_releaseFactory create(
      Provider<BookingInteractor> bookingInteractorProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserManager> userManagerProvider, Provider<UserSdk> userSdkProvider,
      Provider<LoginManager> loginManagerProvider, Provider<PaymentOptionsInteractor> paymentOptionsInteractorProvider,
      Provider<ScooterSharingMapSearchable> searchableProvider) {
    return new ScooterSharingModule_Companion_ProvidesPreRequisitesUseCase$scooter_sharing_releaseFactory(bookingInteractorProvider, dispatcherProvider, userManagerProvider, userSdkProvider, loginManagerProvider, paymentOptionsInteractorProvider, searchableProvider);
  }

  /**
   * For callers holding all seven objects already; they pass straight to the module companion, and
   * a null return throws.
   */
  public static PreRequisitesUseCase providesPreRequisitesUseCase$scooter_sharing_release(
      BookingInteractor bookingInteractor, CoroutineDispatcher dispatcher, UserManager userManager, UserSdk userSdk,
      LoginManager loginManager, PaymentOptionsInteractor paymentOptionsInteractor, ScooterSharingMapSearchable searchable) {
    return Preconditions.checkNotNullFromProvides(ScooterSharingModule.Companion.providesPreRequisitesUseCase$scooter_sharing_release(bookingInteractor, dispatcher, userManager, userSdk, loginManager, paymentOptionsInteractor, searchable));
  }
}
