/*
 * Wires the mobility feature into the application-wide Hilt graph by mapping interfaces to
 * implementations and building objects that need Android resources or configuration. The abstract
 * members only declare bindings, and the companion object holds the factory functions that do real
 * work. Two sets are assembled through multibindings: Moshi adapter wrappers, which feed the
 * single shared Moshi instance, and application lifecycle callbacks. Only the Moshi binding is
 * scoped; every other provider is unscoped, so Dagger calls it again for each injection site.
 */
package com.cynenix.mobility.injection

import com.cynenix.tools.ClipBoardManagerImpl
import com.cynenix.tools.ClipBoardManager
import com.cynenix.mobility.screens.filter.usecase.FilterTrackingUseCaseImpl
import com.cynenix.mobility.screens.filter.usecase.FilterTrackingUseCase
import com.cynenix.mobility.screens.filter.usecase.FilterUseCaseImpl
import com.cynenix.mobility.screens.filter.usecase.FilterUseCase
import com.cynenix.msp.Navigator
import com.cynenix.mobility.MobilityNavigator
import android.app.Application
import javax.inject.Named
import dagger.multibindings.Multibinds
import dagger.Binds
import com.cynenix.msp.lifecycle.AppInitCallback
import com.cynenix.mobility.config.TripSearchMspCategoryFactory
import android.content.res.Resources

import androidx.core.content.res.ResourcesCompat

import com.meltarel.filter.usecase.DefaultFilterSettingsUseCase
import com.meltarel.search.places.favorites.cache.FavoritesCache
import com.meltarel.search.places.favorites.repository.DefaultFavoritesRepository
import com.meltarel.search.places.favorites.repository.FavoritesRepository
import com.cynenix.R
import com.cynenix.deeplink.DeeplinkHandler
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.io.adapter.HexColorAdapter
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import com.cynenix.location.DefaultLocationProvider
import com.cynenix.mobility.config.CategoryFactory
import com.cynenix.mobility.config.MainMapMspConfigurationProvider
import com.cynenix.mobility.config.TripMspConfigurationProvider
import com.cynenix.mobility.config.usecase.DefaultFilterSettingsUseCaseImpl
import com.cynenix.mobility.defaultlocation.ConfigLocation
import com.cynenix.mobility.defaultlocation.DefaultLocationConfiguration
import com.cynenix.mobility.feature.shortcuts.HideShortcuts
import com.cynenix.mobility.screens.connection.ScheduledTimeFormatter
import com.cynenix.mobility.screens.connection.ScheduledTimeFormatterImpl
import com.cynenix.mobility.tracking.MobilityTrackingApplicationLifecycleCallback
import com.cynenix.mobility.tracking.TrackBookingListUseCase
import com.cynenix.mobility.tracking.TrackBookingListUseCaseImpl
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.msp.lifecycle.AppForeAndBackgroundActivityLifeCycle
import com.cynenix.network.Version
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.addAdapters
import com.cynenix.provider.LocaleProvider
import com.cynenix.search.suggestions.CurrentLocationSuggestion
import com.cynenix.shortcuts.Shortcuts
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.Scheduler
import com.cynenix.injection.qualifiers.SchedulerIo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so these bindings can be injected anywhere the application
 * component reaches.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MobilityModule {

    /**
     * Any request for CategoryFactory receives TripSearchMspCategoryFactory, which also feeds
     * provideDefaultFilterSettingsUseCase below.
     */
    @Binds
    abstract fun bindCategoryFactory(factory: TripSearchMspCategoryFactory): CategoryFactory

    /**
     * Declares the set without contributing to it, so injecting Set<AppInitCallback> still
     * resolves, as an empty set, when no module adds an element.
     */
    @Multibinds
    abstract fun appInitCallbacks(): Set<AppInitCallback>

    @Binds
    abstract fun bindNavigator(navigator: MobilityNavigator): Navigator

    /**
     * Internal visibility limits this binding's declaration to the module it is compiled in.
     */
    @Binds
    internal abstract fun bindFilterUseCase(impl: FilterUseCaseImpl): FilterUseCase

    @Binds
    internal abstract fun bindFilterTrackingUseCase(impl: FilterTrackingUseCaseImpl): FilterTrackingUseCase

    @Binds
    abstract fun bindClipBoardManager(impl: ClipBoardManagerImpl): ClipBoardManager

    /**
     * Provider functions live in the companion object so Dagger can call them statically, without
     * an instance of the abstract module.
     */
    companion object {
        /**
         * The label is read once from resources when the suggestion is created, so it reflects the
         * locale in effect at injection time.
         */
        @Provides
        fun provideCurrentLocationSuggestion(application: Application): CurrentLocationSuggestion =
            CurrentLocationSuggestion.create(application.getString(R.string.search_suggestion_show_label_current_location))

        /**
         * Passes four string resource ids rather than resolved strings, leaving the formatter to
         * look them up through the application.
         */
        @Provides
        fun provideScheduledTimeFormatter(application: Application): ScheduledTimeFormatter =
            ScheduledTimeFormatterImpl(
                application,
                R.string.mmp_search_searchResults_publicTransport_headerMenuItem_schedulerYesterday,
                R.string.mmp_search_searchResults_publicTransport_headerMenuItem_schedulerTomorrow,
                R.string.mmp_search_searchResults_publicTransport_headerMenuItem_schedulerArriveBy,
                R.string.mmp_search_searchResults_publicTransport_headerMenuItem_now
            )

        /**
         * ElementsIntoSet merges every element of the returned set into the shared
         * Set<MoshiAdapterWrapper> instead of adding the set as one element.
         */
        @Provides
        @ElementsIntoSet
        fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> {
            return setOf(
                MoshiAdapterWrapper.Adapter(HexColorAdapter)
            )
        }

        /**
         * JvmSuppressWildcards keeps Kotlin from emitting a wildcard type here, which would stop
         * the key from matching the multibound set.
         */
        @Provides
        @Singleton
        fun provideMoshi(jsonAdapterSet: Set<@JvmSuppressWildcards MoshiAdapterWrapper>): Moshi {
            // Moshi consults adapters in the order they are added, so the wrapped custom adapters
            // take precedence and the reflective Kotlin factory only handles types none of them
            // claim.
            return Moshi.Builder()
                .addAdapters(jsonAdapterSet)
                .add(KotlinJsonAdapterFactory())
                .build()
        }

        /**
         * Adds this callback as one element of Set<ApplicationLifecycleCallback>, alongside any
         * contributed elsewhere.
         */
        @Provides
        @IntoSet
        fun provideTrackingApplicationLifecycleCallback(
            application: Application,
            appForeAndBackgroundActivityLifeCycle: AppForeAndBackgroundActivityLifeCycle
        ): ApplicationLifecycleCallback =
            MobilityTrackingApplicationLifecycleCallback(
                application,
                appForeAndBackgroundActivityLifeCycle
            )

        /**
         * The IO scheduler is qualified with SchedulerIo, so it cannot be confused with another
         * Scheduler binding.
         */
        @Provides
        fun provideShortcuts(
            application: Application,
            favoritesRepository: FavoritesRepository,
            @SchedulerIo ioScheduler: Scheduler
        ): Shortcuts = HideShortcuts(application, favoritesRepository, ioScheduler)

        @Provides
        fun provideDefaultFilterSettingsUseCase(
            factory: CategoryFactory
        ): DefaultFilterSettingsUseCase =
            DefaultFilterSettingsUseCaseImpl(factory)

        /**
         * The handler map is passed through unchanged; the scheme and app id both come from the
         * injected Version.
         */
        @Provides
        fun provideDeeplinkModule(
            deeplinkHandlers: Map<String, @JvmSuppressWildcards DeeplinkHandler>,
            version: Version
        ): DeeplinkModule {
            return DeeplinkModule(version.deeplinkScheme, version.appId, deeplinkHandlers)
        }

        /**
         * Builds a bounding box from four float dimen resources; ResourcesCompat.getFloat throws
         * Resources.NotFoundException if any of them is missing for the current configuration.
         */
        @Provides
        fun provideDefaultFlavorLocation(application: Application): DefaultLocationProvider =
            DefaultLocationConfiguration(
                northEast = ConfigLocation(
                    latitude = ResourcesCompat.getFloat(application.resources, R.dimen.north_east_latitude),
                    longitude = ResourcesCompat.getFloat(application.resources, R.dimen.north_east_longitude)
                ),
                southWest = ConfigLocation(
                    latitude = ResourcesCompat.getFloat(application.resources, R.dimen.south_west_latitude),
                    longitude = ResourcesCompat.getFloat(application.resources, R.dimen.south_west_longitude)
                )
            )

        @Provides
        fun providesLocaleProvider(resources: Resources): LocaleProvider {
            return LocaleProvider(resources)
        }

        /**
         * The repository wraps the injected cache, and provideShortcuts consumes this binding.
         */
        @Provides
        fun provideFavoritesRepository(favoritesCache: FavoritesCache): FavoritesRepository =
            DefaultFavoritesRepository(favoritesCache)

        @Provides
        fun provideTrackBookingsListUseCase(): TrackBookingListUseCase =
            TrackBookingListUseCaseImpl()

        /**
         * An unqualified MspConfigurationProvider request resolves to the main map provider.
         */
        @Provides
        fun provideMapMspConfiguration(provider: MainMapMspConfigurationProvider): MspConfigurationProvider =
            provider

        /**
         * The "trip" qualifier separates this second MspConfigurationProvider binding from the
         * unqualified one, so injection sites must name it to receive the trip provider.
         */
        @Provides
        @Named("trip")
        fun provideTripMspConfiguration(provider: TripMspConfigurationProvider): MspConfigurationProvider =
            provider
    }
}
