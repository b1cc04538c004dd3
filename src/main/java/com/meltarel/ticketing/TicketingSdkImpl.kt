/*
 * Books public-transport tickets through a REST API and serves transit authority, vending machine
 * and network plan data. A booking starts from a booking token. book reuses a token already held
 * in BookingTokenStorage and fetches its booking, or it obtains and stores a new token and creates
 * a booking paid by payment profile or Google Pay token. createBooking and getBooking wipe the
 * stored token on non-retryable 4xx replies, retry 5xx replies, turn 3DS errors into a
 * verification request and wrap any remaining failure in TicketBookingResult.Error. Every Success
 * from book or continueBooking is written to the book cache under the provider id before it is
 * emitted.
 */
package com.meltarel.ticketing

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity

import com.meltarel.publictransport.model.networkplan.NetworkPlanResponse
import com.meltarel.publictransport.model.transitauthority.TransitAuthority
import com.meltarel.ticketing.booking.BookingTokenResponse
import com.meltarel.ticketing.database.BookingTokenEntity
import com.meltarel.ticketing.database.BookingTokenStorage
import com.meltarel.ticketing.model.TicketBookingErrorResponse
import com.meltarel.ticketing.model.TicketBookingResult
import com.meltarel.ticketing.model.TicketRequest
import com.meltarel.ticketing.model.isTicketing3dsVerificationError
import com.meltarel.ticketing.model.isUserOpenBookingsError
import com.meltarel.ticketing.screens.networkplan.cache.NetworkPlanCache
import com.meltarel.ticketing.util.TicketingPayVerificationManager
import com.cynenix.msp.book.cache.BookCache
import com.cynenix.network.errors.GenericApiException
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.errors.CynenixHttpException
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentOption
import com.cynenix.pay.screens.verification.PaymentVerification

import dagger.Lazy

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.net.SocketTimeoutException
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * BookCache is injected lazily and is resolved only when a successful booking has to be cached.
 */
class TicketingSdkImpl @Inject constructor(
  private val bookCache: Lazy<BookCache>,
  private val api: TicketingRestApi,
  private val store: BookingTokenStorage,
  private val networkPlanCache: NetworkPlanCache,
  private val paySdk: PaySdk,
  private val verification: PaymentVerification
) : TicketingSdk {

  companion object {
    /**
     * Each retryWhen below pairs errors with a range of this many numbers, so a request runs at
     * most four times in total.
     */
    private const val MAX_RETRIES = 3L
    /**
     * Every accepted retry waits this long, so three retries add at least thirty seconds before
     * the last attempt.
     */
    private const val RETRY_BACKOFF_SECONDS = 10L
  }

  /**
   * A stored token is taken to already have a booking, so that booking is only fetched; a freshly
   * obtained token leads to a new booking. If obtaining a token fails, the caller gets a failed
   * Single rather than an Error result.
   */
  override fun book(
    activity: AppCompatActivity,
    ticketingPayVerificationManager: TicketingPayVerificationManager,
    authorityId: String,
    providerId: String,
    paymentOption: PaymentOption,
    state: Map<String, Any?>,
    bookingTokenStorage: BookingTokenStorage
  ): Single<out TicketBookingResult> =
    store
      .getOrWipeBookingToken()
      .map<BookingTokenSource> { BookingTokenSource.Cache(it) }
      .switchIfEmpty(
        fetchAndStoreBookingToken(providerId).map<BookingTokenSource> { BookingTokenSource.API(it) })
      .flatMap { bookingTokenResult ->
        when (bookingTokenResult) {
          is BookingTokenSource.Cache -> getBooking(bookingTokenResult.bookingTokenEntity.bookingToken)

          is BookingTokenSource.API -> {
            if (paymentOption is PaymentOption.PaymentProfileOption) {
              createBooking(
                ticketRequest =
                TicketRequest(
                  bookingToken = bookingTokenResult.bookingTokenEntity.bookingToken,
                  paymentOption =
                  com.meltarel.ticketing.model.PaymentOption(
                    paymentProfileId = paymentOption.id, callbackUrl = verification.callbackUrl()),
                  state = @Suppress("UNCHECKED_CAST") (state as Map<String, Any>),
                  authority = authorityId),
                ticketingPayVerificationManager = ticketingPayVerificationManager)
            } else if (paymentOption is PaymentOption.GooglePayOption) {
              // The state map must hold a "price" map; if it is missing or of another type, the
              // cast throws inside flatMap and the returned Single fails.
              @Suppress("UNCHECKED_CAST")
              val price = state["price"] as Map<String, Any>
              val amount = price["amount"].toString()
              val currencyCode = price["currency"].toString()
              // A null googleMerchantId also throws here; the booking is created only once the Pay
              // SDK yields a token.
              paySdk.createGooglePayToken(
                activity, amount, currencyCode, paymentOption.googleMerchantId!!).flatMap { token ->
                createBooking(
                  ticketRequest =
                  TicketRequest(
                    bookingToken = bookingTokenResult.bookingTokenEntity.bookingToken,
                    paymentOption =
                    com.meltarel.ticketing.model.PaymentOption(
                      paymentToken = token, callbackUrl = verification.callbackUrl()),
                    state = @Suppress("UNCHECKED_CAST") (state as Map<String, Any>),
                    authority = authorityId),
                  ticketingPayVerificationManager = ticketingPayVerificationManager)
              }
            } else {
              // Other payment options end with an Error result without calling the booking API.
              Single.just(TicketBookingResult.Error(Exception("Pay profile not supported yet")))
            }
          }
        }
      }
      .let { it.postBookingRequestHouseKeeping(providerId) }

  /**
   * Fetches the booking again, passing the verified flag. Unlike getBooking, this has no 5xx
   * retry, and any API, HTTP or generic error wipes the token.
   */
  override fun continueBooking(
    ticketingPayVerificationManager: TicketingPayVerificationManager,
    bookingToken: String,
    providerId: String,
    verified: Boolean?
  ): Single<out TicketBookingResult> =
    api
      .getBooking(bookingToken, verified)
      .map<TicketBookingResult> { TicketBookingResult.Success(it) }
      .onErrorResumeNext { throwable ->
        if (
          throwable is GenericApiException && throwable.isTicketing3dsVerificationError
        ) {
          (throwable.error as TicketBookingErrorResponse).callbackUrl?.let {
            // Verification starts only when the error carries a callback URL; VerificationRequired
            // is emitted either way.
            ticketingPayVerificationManager.startVerification(it)
          }
          Single.just(TicketBookingResult.VerificationRequired)
        } else if (
          throwable is CynenixApiException ||
          throwable is CynenixHttpException ||
          throwable is GenericApiException) {
          clearCachedBookingToken(bookingToken).andThen(Single.just(TicketBookingResult.Error(throwable)))
        } else Single.just(TicketBookingResult.Error(throwable))
      }
      .let { it.postBookingRequestHouseKeeping(providerId) }

  /**
   * Clears cached [BookingTokenEntity] associated with given [bookingToken] from booking token store.
   * @param bookingToken: the booking token associated with [BookingTokenEntity] which should be cleared from cache
   */
  fun clearCachedBookingToken(bookingToken: String) = store.wipeToken(bookingToken)

  /**
   * Blocks the calling thread until storage answers; an empty result becomes null, so this returns
   * false.
   */
  override fun isCachedBookingParamsAvailable(): Boolean =
    store.getOrWipeBookingToken().blockingGet() != null

  override fun getTransitAuthorityById(transitAuthorityId: String): Single<TransitAuthority> =
    api.getTransitAuthorityById(transitAuthorityId)

  override fun getTransitAuthorities(): Single<List<TransitAuthority>> =
    api.getTransitAuthorities().map { it.transitAuthorities }

  override fun getVendingMachineJS(vendingMachineId: String) =
    api.getVendingMachineJS(vendingMachineId)

  /**
   * The cache write sits inside the success path, so a failed write also falls back to reading the
   * cache. When nothing is cached, Maybe.toSingle fails with NoSuchElementException.
   */
  override fun getNetworkPlans(transitAuthorityId: String): Single<NetworkPlanResponse> =
    api
      .getNetworkPlans(transitAuthorityId)
      .flatMap { networkPlanResponse ->
        // store it in the cache when a network plan is received
        networkPlanCache
          .putNetworkPlanResponse(transitAuthorityId, networkPlanResponse)
          .toSingleDefault(networkPlanResponse)
      }
      .onErrorResumeNext {
        // try to retrieve a cached value if the call errored
        networkPlanCache.getNetworkPlanResponse(transitAuthorityId).toSingle()
      }

  /**
   * Retries token requests only for the API, HTTP, timeout and generic exceptions listed. Any
   * other error is thrown from the zip function, which ends retrying with that error. The obtained
   * token is stored against providerId before it is emitted.
   */
  private fun fetchAndStoreBookingToken(providerId: String): Single<BookingTokenEntity> {
    return api
      .obtainToken()
      .retryWhen {
        it.zipWith(
            Flowable.range(1, MAX_RETRIES.toInt()),
            BiFunction { t: Throwable, i: Int ->
              if (
                t is CynenixApiException ||
                t is CynenixHttpException ||
                t is SocketTimeoutException ||
                t is GenericApiException) {
                i
              } else {
                throw t
              }
            })
          .delay(RETRY_BACKOFF_SECONDS, TimeUnit.SECONDS)
      }
      .flatMap { store.storeAndReturnBookingToken(it, providerId) }
  }

  /**
   * Error mapping runs before autoRetryBookingRequest. A 4xx therefore clears the token and fails
   * without a retry, while a 5xx passes through and is retried by resubscribing to
   * api.createBooking.
   */
  private fun createBooking(
    ticketRequest: TicketRequest,
    ticketingPayVerificationManager: TicketingPayVerificationManager
  ): Single<TicketBookingResult> {
    // If the user already has an open booking, its bookingId is stored as the new token with the
    // stored token's TTL and fetched instead. If no token is stored, the Maybe is empty, so
    // nothing is stored and the booking is still fetched. A missing bookingId wipes the token and
    // fails.
    return api
      .createBooking(ticketRequest)
      .map<TicketBookingResult> { TicketBookingResult.Success(it) }
      .onErrorResumeNext { throwable ->
        if (isNonRetryableBookingError(throwable)) {
          // Once 4XX has been returned, no sense to keep it in cache, as it might be
          // corrupted such that we never want it be used again.
          clearCachedBookingToken(ticketRequest.bookingToken).andThen(Single.error(throwable))
        } else if (throwable is GenericApiException && throwable.isUserOpenBookingsError) {
          (throwable.error as TicketBookingErrorResponse).bookingId?.let { bookingId ->
            // Retrieve booking TTL from cached booking params
            store
              .getOrWipeBookingToken()
              .flatMapCompletable {
                // we need to store the user open booking bookingToken with the authority
                store.storeBookingToken(BookingTokenResponse(bookingId, it.ttl), ticketRequest.authority)
              }
              .andThen(getBooking(bookingId))
          }
            ?: clearCachedBookingToken(ticketRequest.bookingToken).andThen(Single.error(throwable))
        } else if (throwable is GenericApiException && throwable.isTicketing3dsVerificationError) {
          // As in continueBooking, the callback URL starts verification when present, and the
          // caller gets VerificationRequired.
          val error = throwable.error as TicketBookingErrorResponse
          error.callbackUrl?.let { ticketingPayVerificationManager.startVerification(it) }
          Single.just(TicketBookingResult.VerificationRequired)
        } else Single.error(throwable)
      }
      .autoRetryBookingRequest()
      .onErrorResumeNext {
        // retryWhen ends with NoSuchElementException once the three retries are used up, because
        // the zipped range completes; the token is then wiped too.
        if (it is NoSuchElementException) {
          clearCachedBookingToken(ticketRequest.bookingToken)
            .andThen(Single.just(TicketBookingResult.Error(it)))
        } else Single.just(TicketBookingResult.Error(it))
      }
  }

  /**
   * Fetches the booking for an existing token, with the same 4xx wiping, 5xx retrying and final
   * Error wrapping as createBooking.
   */
  private fun getBooking(
    token: String
  ): Single<TicketBookingResult> =
    api
      .getBooking(token)
      .map<TicketBookingResult> { TicketBookingResult.Success(it) }
      .onErrorResumeNext { throwable ->
        if (isNonRetryableBookingError(throwable)) {
          // We never want it be used again, therefore clear it from the store.
          clearCachedBookingToken(token).andThen(Single.error(throwable))
        } else {
          Single.error(throwable)
        }
      }
      .autoRetryBookingRequest()
      .onErrorResumeNext {
        if (it is NoSuchElementException) {
          clearCachedBookingToken(token)
            .andThen(Single.just(TicketBookingResult.Error(it)))
        } else Single.just(TicketBookingResult.Error(it))
      }

  /**
   * A GenericApiException with status 409 gives true, and one with 503 gives false. A
   * CynenixHttpException 404 gives false, because only GenericApiException status codes are read
   * and other errors count as -1. Open-bookings and 3DS errors are excluded because createBooking
   * handles them separately.
   */
  @VisibleForTesting
  internal fun isNonRetryableBookingError(error: Throwable): Boolean {
    if (error is GenericApiException) {
      if (error.isUserOpenBookingsError || error.isTicketing3dsVerificationError) return false
    }

    val code = (error as? GenericApiException)?.statusCode ?: -1

    return code in 400..499
  }

  /**
   * Only 5xx responses are retried, whether they come as CynenixHttpException codes or
   * GenericApiException status codes. Anything else, including 4xx, fails straight through to the
   * next onErrorResumeNext.
   */
  private fun Single<TicketBookingResult>.autoRetryBookingRequest(): Single<TicketBookingResult> =
    retryWhen {
      it.zipWith(
          Flowable.range(1, MAX_RETRIES.toInt()),
          BiFunction { t: Throwable, i: Int ->
            if (
              if (t is CynenixHttpException) t.code in 500..599
              else t is GenericApiException && t.statusCode in 500..599) {
              i
            } else {
              throw t
            }
          })
        .delay(RETRY_BACKOFF_SECONDS, TimeUnit.SECONDS)
    }

  /**
   * A Success has its ticketBooking cached under providerId and is then re-emitted unchanged; if
   * caching fails, the Single fails. Other results pass straight through.
   */
  private fun Single<TicketBookingResult>.postBookingRequestHouseKeeping(
    providerId: String
  ): Single<TicketBookingResult> =
    flatMap {
      if (it is TicketBookingResult.Success) {
        bookCache.get().cache(providerId, it.ticketBooking).toSingle { it }
      } else {
        Single.just(it)
      }
    }

  /**
   * Records where the token came from, so book can choose between fetching and creating a booking.
   */
  private sealed class BookingTokenSource {
    data class API(val bookingTokenEntity: BookingTokenEntity) : BookingTokenSource()
    data class Cache(val bookingTokenEntity: BookingTokenEntity) : BookingTokenSource()
  }
}
