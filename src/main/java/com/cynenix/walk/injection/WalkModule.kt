/*
 * Dagger module that wires the walk feature into the singleton graph. It binds one SDK class both
 * as the trip response provider and as a searchable keyed "walk". It also supplies Moshi adapters
 * tagged with WalkQualifier and builds a Retrofit copy whose converter is a Moshi made from those
 * adapters. WalkService is created from that qualified Retrofit, so walk responses decode with the
 * enum fallbacks and polymorphic leg rules declared here.
 */
package com.cynenix.walk.injection

import android.content.res.Resources
import com.cynenix.geojson.GeoJsonAdapter
import com.cynenix.network.parse.LocaleDateTimeAdapter
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.OffsetDateTimeAdapter
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.search.model.parser.LocationAdapter
import com.cynenix.walk.formatter.DistanceFormatter
import com.cynenix.walk.formatter.DurationFormatter
import com.cynenix.walk.mapper.WalkingTripUiMapper
import com.cynenix.walk.models.AbsoluteDirection
import com.cynenix.walk.models.ApiTripLeg
import com.cynenix.walk.models.LegShape
import com.cynenix.walk.models.LegType
import com.cynenix.walk.models.TripType
import com.cynenix.walk.network.WalkService
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dagger.Module
import dagger.Provides
import com.cynenix.network.parse.addAdapters
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.cynenix.walk.CynenixWalkMspSdk
import com.cynenix.walk.network.WalkTripResponseProvider
import dagger.Binds
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import com.cynenix.search.trip.TripSearchable

@Module
@InstallIn(SingletonComponent::class)
abstract class WalkModule {

	@Binds
	internal abstract fun bindWalkTripResponseProvider(impl: CynenixWalkMspSdk): WalkTripResponseProvider

	/**
	 * Puts the SDK into a multibound map of TripSearchable under the key "walk", so whatever
	 * injects that map can look it up by this key.
	 */
	@Binds
	@IntoMap
	@StringKey("walk")
	internal abstract fun bindWalkTripSearchable(impl: CynenixWalkMspSdk): TripSearchable

	@Module
	companion object {

		/**
		 * adds Walk-Network models with model-qualifier
		 */
		@ExperimentalStdlibApi
		@WalkQualifier
		@Suppress("unused")
		@Provides
		fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> {
			val rideUiAutoValueAdapter = GeoJsonAdapter.Factory
			val locationAdapter = LocationAdapter.create()

			// Unknown enum names in the JSON map to FALLBACK instead of failing the parse; the two
			// adapters below follow the same rule.
			val tripTypeAdapter = EnumJsonAdapter.create(TripType::class.java)
				.withUnknownFallback(TripType.FALLBACK)

			val absoluteDirectionAdapter = EnumJsonAdapter.create(AbsoluteDirection::class.java)
				.withUnknownFallback(AbsoluteDirection.FALLBACK)

			val legTypeAdapter = EnumJsonAdapter.create(LegType::class.java)
				.withUnknownFallback(LegType.FALLBACK)

			// The "type" field selects the LegShape subtype. No default value is set, so a label
			// other than POLYLINE or GEO_JSON makes parsing fail.
			val polymorphicApiRideDetailAdapterFactory = PolymorphicJsonAdapterFactory
						.of(LegShape::class.java, "type")
						.withSubtype(LegShape.ShapePolyline::class.java, "POLYLINE")
						.withSubtype(LegShape.ShapeGeoJson::class.java, "GEO_JSON")

			// Only WALKING_LEG maps to a concrete subtype; any other recognized-but-unlisted type
			// label yields the fallback vehicle leg value.
			val apiTripLegJsonAdapterFactory = PolymorphicJsonAdapterFactory
						.of(ApiTripLeg::class.java, "type")
						.withSubtype(ApiTripLeg.WalkingLeg::class.java, "WALKING_LEG")
						.withDefaultValue(ApiTripLeg.FallBackVehicleLeg.fallbackValue)

			// This set is what provideWalkRetrofit receives through WalkQualifier, so any adapter
			// that walk models need must be added here.
			return setOf(
				MoshiAdapterWrapper.AdapterFactory(rideUiAutoValueAdapter),
				MoshiAdapterWrapper.AdapterFactory(rideUiAutoValueAdapter),
				MoshiAdapterWrapper.Object(locationAdapter),
				MoshiAdapterWrapper.Object(OffsetDateTimeAdapter),
				MoshiAdapterWrapper.Object(LocaleDateTimeAdapter),
				MoshiAdapterWrapper.Object(ZonedDateTimeAdapter),
				MoshiAdapterWrapper.AdapterType(TripType::class.java, tripTypeAdapter),
				MoshiAdapterWrapper.AdapterType(AbsoluteDirection::class.java, absoluteDirectionAdapter),
				MoshiAdapterWrapper.AdapterType(LegType::class.java, legTypeAdapter),
				MoshiAdapterWrapper.AdapterFactory(polymorphicApiRideDetailAdapterFactory),
				MoshiAdapterWrapper.AdapterFactory(apiTripLegJsonAdapterFactory)
			)
		}

		@Suppress("MemberNameEqualsClassName")
		@Provides
		internal fun provideDistanceFormatter(resources: Resources) = DistanceFormatter(resources)

		@Provides
		internal fun provideDurationFormatter(resources: Resources) = DurationFormatter(resources)

		/**
		 * Takes the formatters from the two providers above. No scope is declared on these
		 * providers, so each injection builds new instances.
		 */
		@Provides
		internal fun provideWalkingTripUiMapper(distanceFormatter: DistanceFormatter, durationFormatter: DurationFormatter) =
			WalkingTripUiMapper(distanceFormatter, durationFormatter)

		/**
		 * Walk trips are parsed by a Moshi of their own, made of the walk-qualified adapters only.
		 */
		@Provides
		@WalkQualifier
		fun provideWalkRetrofit(
			retrofit: Retrofit,
			@WalkQualifier adapters: Set<@JvmSuppressWildcards MoshiAdapterWrapper>
		): Retrofit {
			// KotlinJsonAdapterFactory is added after the wrapped adapters, so Moshi consults
			// those adapters first and uses reflection for other Kotlin classes.
			val moshi = Moshi.Builder().addAdapters(adapters).add(KotlinJsonAdapterFactory()).build()
			// The builder is derived from the shared Retrofit and keeps its settings. Clearing its
			// converters means no inherited converter can claim a type ahead of the walk Moshi
			// converter.
			return retrofit.newBuilder()
				.apply { converterFactories().clear() }
				.addConverterFactory(MoshiConverterFactory.create(moshi))
				.build()
		}

		/**
		 * Because this service is created from the walk-qualified Retrofit, every WalkService
		 * response decodes with the adapters above.
		 */
		@Provides
		@Suppress("UNUSED")
		fun createWalkService(
			@WalkQualifier retrofit: Retrofit
		): WalkService = retrofit.create(WalkService::class.java)

	}

}
