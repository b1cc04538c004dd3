/*
 * Supplies this flavor's Dagger bindings: the legal, support and account menu rows, the bottom
 * tabs, the onboarding pages, the required user data, and the bookable SDKs for scooter, car and
 * bike sharing. Several bindings join shared multibindings. The bookables go into a map keyed by
 * provider id string, and the Moshi adapter and the payment account row go into sets, so these
 * entries and those from other modules end up in one collection. The provider id strings used as
 * map keys are also passed to the SDK constructors and appear inside the polymorphic adapter's
 * labels, so all of them must change together.
 */
package com.meltarel.mi.injection

import com.meltarel.mopedsharing.searchables.MopedSharingMapSearchable
import com.cynenix.search.map.MapSearchable
import com.meltarel.mi.MiFlavor
import com.cynenix.commons.Flavor
import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import android.app.Application
import javax.inject.Named

import com.meltarel.account.ui.account.AccountFragment
import com.meltarel.account.ui.account.AccountNavigation
import com.meltarel.account.ui.account.AccountNavigationItem
import com.meltarel.account.ui.account.delete.AccountDeletionInterfaceImpl
import com.meltarel.account.ui.contact.ContactPageInfo
import com.meltarel.account.ui.legal.LegalItemTypes
import com.meltarel.account.ui.support.SupportRowTypes
import com.meltarel.mi.BuildConfig
import com.meltarel.mi.R
import com.meltarel.ticketing.model.ticket.PublicTransportActiveBookingEvent
import com.cynenix.apprating.AppRating
import com.cynenix.bikesharing.BikeSharingBookableSdkImpl
import com.cynenix.bikesharing.books.BikeSharingActiveBookingEvent
import com.cynenix.carsharing.CarSharingBookableImpl
import com.cynenix.carsharing.books.CarSharingActiveBookingEvent
import com.cynenix.clock.Clock
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService
import com.cynenix.connectivity.ConnectivityManager
import com.cynenix.connectivity.CoroutineConnectivityManager
import com.cynenix.eventtracking.Event
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.mobility.config.model.MspCategoryItem
import com.cynenix.mobility.config.model.MspCategoryItem.BikeSharing
import com.cynenix.mobility.config.model.MspCategoryItem.CarSharing
import com.cynenix.mobility.config.model.MspCategoryItem.MopedSharing
import com.cynenix.mobility.config.model.MspCategoryItem.PublicTransport
import com.cynenix.mobility.config.model.MspCategoryItem.ScooterSharing
import com.cynenix.mobility.screens.book.BookingsFragment
import com.cynenix.mobility.screens.discovery.DiscoveryFragment
import com.cynenix.mobility.screens.main.bottomnavigation.BottomMenuItem
import com.cynenix.mobility.screens.main.bottomnavigation.SimpleBottomMenuItem
import com.cynenix.mobility.screens.main.onboarding.OnboardingData
import com.cynenix.mobility.screens.main.onboarding.OnboardingPage
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.msp.book.Bookable
import com.cynenix.msp.book.active.ActiveBookingEvent
import com.cynenix.msp.configuration.DefaultMspJsonConfigParser
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.msp.injection.MspFirebaseConfiguration
import com.cynenix.network.Version
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.pay.screens.list.PaymentDataFragment
import com.cynenix.scootersharing.ScooterSharingBookableSdkImpl
import com.cynenix.scootersharing.booking.ScooterSharingActiveBookingEvent
import com.cynenix.search.map.city.City
import com.cynenix.user.UserRequirement
import com.cynenix.user.screens.account.deletion.AccountDeletionInterface
import com.cynenix.user.screens.account.deletion.DeleteAccountIzanamiConfigUseCase
import com.cynenix.user.screens.account.deletion.DeleteAccountIzanamiConfigUseCaseImpl
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import dagger.multibindings.IntoSet
import dagger.multibindings.StringKey

import java.util.EnumSet

import okhttp3.internal.toImmutableList

import unnamed.AccountTabPaymentMethodsClickProperties
import unnamed.AccountTabProperties
import unnamed.DirectionsTabProperties
import unnamed.DiscoveryTabProperties

/**
 * Declares no members of its own; Dagger reads every binding from the nested Static object.
 */
abstract class FlavorModule {

  /**
   * Declared as an object so Dagger can call the provide methods on its single instance without
   * being given a module instance.
   */
  @Module
  object Static {

    @Provides
    fun provideLegalItemTypeList(): List<LegalItemTypes> {
      // Starts as a mutable list so the environment entry can be appended after the four fixed
      // entries, which keep this order.
      val legalItemTypes = mutableListOf(
        LegalItemTypes.CONSENT_MANAGER,
        LegalItemTypes.PRIVACY_POLICY,
        LegalItemTypes.TERMS_CONDITIONS,
        LegalItemTypes.LICENSES
      )

      // Only builds with the switcher flag set get the extra ENVIRONMENT row, and it always comes
      // last.
      if (BuildConfig.ENVIRONMENT_SWITCHER) {
        legalItemTypes.add(LegalItemTypes.ENVIRONMENT)
      }

      // Returned as a read-only list, so consumers of the injected list can't add rows to it.
      return legalItemTypes.toImmutableList()
    }

    @Provides
    fun provideContactPageInfo(): ContactPageInfo {
      return ContactPageInfo(R.drawable.envelope, R.string.mmp_account_support_getInTouch_description)
    }

    @Provides
    fun provideSupportItemTypeList(version: Version): List<SupportRowTypes> {
      // These five rows are always present, in this order.
      val supportItemTypes = mutableListOf(
          SupportRowTypes.DESCRIPTION,
          SupportRowTypes.SUBSCRIPTION,
          SupportRowTypes.FAQ,
          SupportRowTypes.GET_IN_TOUCH,
          SupportRowTypes.RATE
      )

      // Non-release builds append the debug interceptor row, giving six rows; release builds get
      // exactly the five above. The mutable list is returned as is, without a read-only wrapper.
      if (!version.isReleaseBuild()) {
        supportItemTypes.add(SupportRowTypes.DEBUG_INTERCEPTOR)
      }

      return supportItemTypes
    }

    @Provides
    fun providesRequiredUserDataSet(): EnumSet<UserRequirement> {
      // Seven requirements. An EnumSet iterates them in enum declaration order, not in the order
      // written here.
      return EnumSet.of(
          UserRequirement.EMAIL,
          UserRequirement.PHONE,
          UserRequirement.NAME,
          UserRequirement.ADDRESS,
          UserRequirement.GENDER,
          UserRequirement.BIRTHDATE,
          UserRequirement.ZIPCODE
      )
    }

    @Provides
    fun provideBottomNavigationItemSet(application: Application): Set<BottomMenuItem> {
      // Titles are resolved from the application's resources when the set is built, so they
      // reflect the locale in effect at that moment.
      val plannerTitle = application.getString(R.string.mobility_tabbar_planner_title)
      // tabIndex runs from 0 to 3 across the four items, one value per tab.
      val menuItemPlanner = SimpleBottomMenuItem(
          itemId = R.id.mobility_nav_planner,
          tabIndex = 0,
          title = plannerTitle,
          drawableId = R.drawable.mobility_ic_search,
          rootFragment = SearchFragment::class.java,
          trackingEvent = Event(DirectionsTabProperties())
      )

      val discoveryTitleRes = application.getString(R.string.mobility_discovery_navigationbar_title)
      // This is the only tab item given a feature flag name; the other three pass none.
      val menuItemDiscovery = SimpleBottomMenuItem(
          itemId = R.id.mobility_nav_discovery,
          tabIndex = 1,
          title = discoveryTitleRes,
          drawableId = R.drawable.mobility_ic_discovery,
          rootFragment = DiscoveryFragment::class.java,
          trackingEvent = Event(DiscoveryTabProperties()),
          featureFlag = "discovery"
      )

      val bookingTitleRes = application.getString(R.string.mobility_tabbar_tickets_title)
      // No trackingEvent is passed, so this item takes whatever default the constructor declares
      // for it.
      val menuItemBooking = SimpleBottomMenuItem(
          itemId = R.id.mobility_nav_bookings,
          tabIndex = 2,
          title = bookingTitleRes,
          drawableId = R.drawable.mobility_ic_booking,
          rootFragment = BookingsFragment::class.java
      )
      val accountTitle = application.getString(R.string.mobility_tabbar_account_title)
      val accountTabProperties = AccountTabProperties()
      val accountEvent: Event<Any> = Event(accountTabProperties)
      val menuItemAccount = SimpleBottomMenuItem(
          itemId = R.id.mobility_nav_account,
          tabIndex = 3,
          title = accountTitle,
          drawableId = R.drawable.mobility_ic_account,
          rootFragment = AccountFragment::class.java,
          trackingEvent = accountEvent
      )

      // setOf keeps insertion order, so iterating the set yields planner, discovery, bookings,
      // account, matching tabIndex 0 to 3.
      return setOf(menuItemPlanner, menuItemDiscovery, menuItemBooking, menuItemAccount)
    }

    @Provides
    fun provideMspFirebaseConfiguration(application: Application): MspFirebaseConfiguration {
      val apiKey = application.getString(R.string.api_key)
      return MspFirebaseConfiguration(
          debugApplicationId = "YOUR_FIREBASE_APP_ID",
          productionApplicationId = "YOUR_GOOGLE_MAPS_APP_ID",
          apiKey = apiKey
      )
    }

    @Provides
    fun provideConnectivityManager(application: Application): ConnectivityManager {
      // The binding is unscoped, so every injection builds a new CoroutineConnectivityManager
      // around the application.
      return CoroutineConnectivityManager(application)
    }

    @Provides
    fun provideCities(): List<City> {
      // This flavor defines no cities, so consumers receive an empty list.
      return emptyList()
    }

    @Provides
    @Singleton
    @IntoMap
    @StringKey("tier")
    internal fun provideTierBookableMspSdk(
      application: Application,
      mspConfigProvider: Lazy<MspConfigurationProvider>,
      clock: Clock
    ): Bookable {
      // providerId repeats the @StringKey value above, so the map key and the SDK's own id agree.
      return ScooterSharingBookableSdkImpl(
          application = application,
          providerId = "tier",
          mspConfigProvider = mspConfigProvider,
          clock = clock
      )
    }

    /**
     * Same pattern for car sharing. Both the map key and providerId use the same string, and clock
     * is passed by name before providerId, which named arguments allow.
     */
    @Provides
    @Singleton
    @IntoMap
    @StringKey("car2go")
    internal fun provideShareNowBookableMspSdk(
      application: Application,
      mspConfigProvider: Lazy<MspConfigurationProvider>,
      clock: Clock
    ): Bookable {
      return CarSharingBookableImpl(
          application = application,
          clock = clock,
          providerId = "car2go",
          mspConfigProvider = mspConfigProvider
      )
    }

    /**
     * Bike sharing joins the same map under its own key. Dagger rejects duplicate keys in one map
     * at compile time, so each provider key here must be unique.
     */
    @Provides
    @Singleton
    @IntoMap
    @StringKey("nextbike")
    internal fun provideNextBikeBookableMspSdk(
      application: Application,
      mspConfigProvider: Lazy<MspConfigurationProvider>,
      clock: Clock
    ): Bookable {
      return BikeSharingBookableSdkImpl(
          application = application,
          providerId = "nextbike",
          mspConfigProvider = mspConfigProvider,
          clock = clock
      )
    }

    @Provides
    fun provideFlavor(): Flavor = MiFlavor()

    /**
     * The moped sharing module lives in the activity component; its map searchable is a singleton.
     */
    @Provides
    @IntoMap
    @StringKey("mopedSharing")
    fun provideMopedSharingMapSearchable(searchable: MopedSharingMapSearchable): MapSearchable = searchable

    @Provides
    @Named("trip")
    fun provideTripSearchMspCategoryList(): List<MspCategoryItem> {
      return listOf(
          PublicTransport(),
          BikeSharing(),
          ScooterSharing(),
          CarSharing(),
          MopedSharing()
      )
    }

    @Provides
    @Named("map")
    fun provideMapMspCategoryList(): List<MspCategoryItem> {
      // The map gets no categories in this flavor, unlike trip search.
      return emptyList()
    }

    @Provides
    internal fun provideDefaultConfiguration(
      application: Application,
      moshi: Moshi
    ): Set<MspConfiguration> {
      // Reads the whole raw default config as text every time this unscoped binding is provided,
      // then parses it into the configuration set. use closes the reader even if readText throws.
      return DefaultMspJsonConfigParser.parse(
          moshi,
          application.resources.openRawResource(R.raw.defaultconfig).bufferedReader().use { it.readText() }
      )
    }

    @Provides
    fun provideAppRatings(@KeyValueStoreApplication kvs: KeyValueStore): AppRating {
      // Value to determine after how many successful check outs the rating is displayed.
      return AppRating(mapOf("booking_success" to 4), kvs)
    }

    /**
     * Added to the set of Moshi adapter wrappers. The factory chooses the ActiveBookingEvent
     * subtype from the label in the JSON "id" field. No fallback is set, so Moshi fails on any
     * label not registered here.
     */
    @Provides
    @IntoSet
    fun provideMoshiAdapter(): MoshiAdapterWrapper {
      // register Active booking event providers
      val activeBookingAdapter = PolymorphicJsonAdapterFactory.of(ActiveBookingEvent::class.java, "id")
          .withSubtype(PublicTransportActiveBookingEvent::class.java, "public-transport/mi")
          .withSubtype(BikeSharingActiveBookingEvent::class.java, "nextbike/nextbike")
          .withSubtype(ScooterSharingActiveBookingEvent::class.java, "tier/tier")
          .withSubtype(CarSharingActiveBookingEvent::class.java, "car2go/car2go")
      return MoshiAdapterWrapper.AdapterFactory(activeBookingAdapter)
    }

    @Provides
    fun onboardingData(): OnboardingData =
        OnboardingData(
            autoScroll = false,
            pages = listOf(
                OnboardingPage(
                    text = R.string.mmp_launch_onboarding_message_step1,
                    icon = R.drawable.ic_person_walking_front,
                    background = R.drawable.ic_person_walking_bg
                ),
                OnboardingPage(R.string.mmp_launch_onboarding_message_step2,
                    R.drawable.ic_ticket_front,
                    R.drawable.ic_ticket_bg),
                OnboardingPage(R.string.mmp_launch_onboarding_message_step3,
                    R.drawable.ic_person_kickscooter_front,
                    R.drawable.ic_person_kickscooter_bg)
            )
        )

    /**
     * Added to the set of account navigation rows, with visibility LOGGED_IN and no deeplink. The
     * destination lambda ignores its Boolean argument and navigates to a new PaymentDataFragment
     * on each call.
     */
    @Provides
    @IntoSet
    internal fun paymentData(application: Application): AccountNavigationItem =
        AccountNavigationItem.Simple(
            icon = R.drawable.mobility_ic_payment_methods,
            title = application.getString(R.string.mmp_account_mainScreen_paymentMethods),
            sortOrder = 2025,
            visibility = AccountNavigationItem.Visibility.LOGGED_IN,
            event = Event(AccountTabPaymentMethodsClickProperties()),
            deeplink = null,
            destination = { _: Boolean, accountNavigation: AccountNavigation ->
              accountNavigation.navigateToFragment(PaymentDataFragment())
            }
        )

    @Provides
    fun provideAccountDeletionInterface(): AccountDeletionInterface {
      // The binding is unscoped, so each injection gets a new AccountDeletionInterfaceImpl.
      return AccountDeletionInterfaceImpl()
    }

    @Provides
    fun provideDeleteAccountIzanamiConfigUseCase(featureFlagsIzanamiService: FeatureFlagsService): DeleteAccountIzanamiConfigUseCase {
      // The use case receives the injected feature flag service as its only dependency.
      return DeleteAccountIzanamiConfigUseCaseImpl(
          featureFlagsService = featureFlagsIzanamiService
      )
    }
  }
}
