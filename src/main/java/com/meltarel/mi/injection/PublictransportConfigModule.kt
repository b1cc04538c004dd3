package com.meltarel.mi.injection

import com.meltarel.ticketing.MultiModalBookable
import com.meltarel.ticketing.TicketingConfiguration
import com.meltarel.ticketing.TicketingRestApi
import com.cynenix.publictransport.PublictransportConfiguration
import com.cynenix.search.Serializer
import com.cynenix.search.model.Point
import com.tallevex.aroundme.PublicTransportAroundMeConfiguration
import com.tallevex.aroundme.PublicTransportPointConverter

import com.meltarel.mi.R
import com.meltarel.publictransport.model.transitauthority.TransitAuthority
import com.cynenix.msp.book.Bookable
import com.cynenix.pay.PayRequirement
import com.cynenix.user.UserRequirement

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

import io.reactivex.Single

import java.util.EnumSet

@Module
abstract class PublictransportConfigModule {

  /**
   * The ticketing's bookable under the public transport provider id: a trip's price button starts
   * its ticket purchase.
   */
  @Binds
  @IntoMap
  @StringKey(PROVIDER_ID)
  abstract fun bindTicketingBookable(impl: MultiModalBookable): Bookable

  companion object {

    @Provides
    internal fun converters(): Serializer<Point, out Point> {
      // Points are converted under the shared "mi" provider id, so they match the public transport
      // and ticketing configs.
      return PublicTransportPointConverter.create(PROVIDER_ID)
    }

    @Provides
    internal fun providePtConfig(): PublictransportConfiguration {
      // The display name is private and overrides nothing, so it is not visible through the
      // interface.
      return object : PublictransportConfiguration {
        override val providerId: String = PROVIDER_ID
        private val displayName: String = "Transitly"
      }
    }

    @Provides
    internal fun ticketingConfiguration(ticketingRestApi: TicketingRestApi): TicketingConfiguration {
      return object : TicketingConfiguration {
        override val providerId: String = PROVIDER_ID
        private val displayName: String = "Transitly"
        /**
         * Tickets from the "hvv" transit authority are marked for external rendering.
         */
        override fun externalTicketRenderTransitAuthorityList(): List<String> = listOf("hvv")
        override val bookIcon: Int = R.drawable.ic_booking
        /**
         * No payment requirements: booking does not need any PayRequirement to be met first.
         */
        override val payRequirements: EnumSet<PayRequirement> = EnumSet.noneOf(PayRequirement::class.java)
        /**
         * This set is narrower than the app-wide required set, leaving out email, phone and
         * zipcode.
         */
        override val userRequirements: EnumSet<UserRequirement> = EnumSet.of(UserRequirement.NAME, UserRequirement.BIRTHDATE, UserRequirement.GENDER, UserRequirement.ADDRESS)

        override fun bookIconUrl(transitAuthorityId: String): Single<String> {
          // Makes one network lookup per call and emits the authority's logo URL; a failed request
          // surfaces as an error in the Single.
          return ticketingRestApi.getTransitAuthorityById(transitAuthorityId)
              .map(TransitAuthority::logoUrl)
        }
      }
    }

    @Provides
    internal fun providePtAroundMeConfig(): PublicTransportAroundMeConfiguration =
        object : PublicTransportAroundMeConfiguration {
          override val providerId: String = PROVIDER_ID
          // Like the other configurations, this display name is private and not reachable through
          // the interface.
          private val displayName: String = "Routefox"
        }
  }
}

/**
 * One provider id shared by every public transport configuration; changing it changes them all at
 * once.
 */
private const val PROVIDER_ID = "mi"
