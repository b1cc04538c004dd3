/*
 * Merges cached and server bookings into one stream of items or errors. Both sources look up a
 * Bookable by provider ID in the injected map, which unpacks each booking into items. Server
 * results update the cache: bookings that should be cached are stored, an empty list for a
 * provider clears its entries, and an unknown event kind clears everything. Cached items that are
 * finished get removed. Cache writes run as detached subscriptions, so results are emitted without
 * waiting for them.
 */
package com.cynenix.msp.book

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.book.active.ActiveBookingEvent
import com.cynenix.msp.book.active.ActiveBookingList
import com.cynenix.msp.book.cache.BookCache
import com.cynenix.msp.book.model.ActiveBookError
import com.cynenix.msp.book.model.BookItemOrError
import com.cynenix.network.errors.CynenixApiException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber

internal class CynenixBookSdk(
	private val bookService: BookService,
	private val msps: Map<String, Bookable>,
	private val cache: BookCache
) : BookSdk {

	// Emits the cached bookings first, then the ones from the server
	override val bookings: Observable<BookItemOrErrorResponse> by lazy {
		// The cache list always emits, and is empty if reading fails. Errors from the server
		// branch are held until the cache emission is done. If the server fails, the cached items
		// are sent as FromServer, and only if that also fails does the stream error.
		Observable.concatDelayError(
			listOf(
				bookingsFromCache()
					.onErrorResumeNext(Single.just(emptyList()))
					.toObservable()
					.map(BookItemOrErrorResponse::FromCache),
				bookingsFromService()
					.onErrorResumeNext(bookingsFromCache().onErrorResumeNext(Single.error(Throwable("Error getting active bookings"))))
					.toObservable()
					.map(BookItemOrErrorResponse::FromServer)
			)
		)
	}

	@VisibleForTesting
	internal fun bookingsFromCache(): Single<List<BookItemOrError>> = cache
		.cachedItems
		.flatMap { item ->
			val msp: String = requireNotNull(item.first)
			// An msp with no registered Bookable throws, which fails the whole cached list.
			val bookable = requireNotNull(msps[msp])
			val activeBooking: ActiveBooking = requireNotNull(item.second)

			// Pairs every book item with the single provider ID, so the combiner runs once per
			// item.
			return@flatMap Observable.combineLatest(
				Observable.just(msp),
				Observable.fromIterable(bookable.getBookItems(activeBooking)),
				BiFunction<String, ActiveBookItem, ActiveBookItem> { providerId, bookItem ->
					if (bookItem.finished()) {
						// Removal is fire-and-forget, and the finished item is still emitted
						// below.
						clearBookItemCache(providerId, activeBooking)
					}
					return@BiFunction bookItem
				}
			)
		}
		.map<BookItemOrError>(BookItemOrError::create)
		.doOnError { Timber.e(it) }
		.toList()

	@VisibleForTesting
	internal fun bookingsFromService(): Single<List<BookItemOrError>> {
		return bookService.getBookings()
			.map { it.bookings }
			.flattenAsObservable { it }
			.flatMap<BookItemOrError> { event ->
				val providerId = getProviderId(requireNotNull(event.id))
				val bookable = requireNotNull(msps[providerId])

				if ("errors" == event.event) {
					getError(event, bookable)
				} else if ("bookings" == event.event && event.data is ActiveBookingList) {
					val bookings = (event.data as ActiveBookingList).getBookings()

					if (bookings.isEmpty()) {
						// An empty server list means nothing is active for this provider, so its
						// stale cached bookings are dropped.
						cache.cachedItems
							.filter { it.first == providerId }
							.subscribe(
								{ clearBookItemCache(providerId, it.second) },
								{ Timber.w(it, "Could not clear cache for msp: %s", providerId) }
							)
					}

					return@flatMap Observable.fromIterable(bookings)
						.doOnNext {
							// Only bookings that ask to be cached are stored, and the others are
							// still emitted.
							if (it.shouldBeCached()) {
								storeBookItemCache(providerId, it)
							}
						}
						.flatMap { Observable.fromIterable(bookable.getBookItems(it)) }
						.map<BookItemOrError>(BookItemOrError::create)
				} else {
					// Any other event kind wipes the whole cache, ignores a failure to clear, and
					// adds no items.
					return@flatMap cache.clear().onErrorComplete().toObservable()
				}
			}
			.toList()
	}

	/**
	 * A known error type goes through the provider's handleError, and anything else becomes a
	 * generic RuntimeException.
	 */
	private fun getError(
		event: ActiveBookingEvent,
		bookable: Bookable
	): ObservableSource<out BookItemOrError> = if (event.data is ActiveBookError) {
		// event data is actually an error
		val errorMessage: String? =
			bookable.handleError(event.data as ActiveBookError)
		// A provider-supplied message becomes a CynenixApiException so it can be shown as is.
		if (errorMessage != null) {
			Observable.just(BookItemOrError.create(CynenixApiException(errorMessage)))
		} else {
			Observable.just(BookItemOrError.create(RuntimeException("An unknown error occurred!")))
		}
	} else {
		// generic error
		Observable.just(BookItemOrError.create(RuntimeException("An unknown error occurred!")))
	}

	/**
	 * Gets the  provider ID from the Active Booking Event's ID
	 * @param itemId - format "12345/MSPID"
	 */
	private fun getProviderId(itemId: String) = itemId.substring(itemId.indexOf('/') + 1)

	/**
	 * Subscribes and drops the Disposable, so the write runs detached and only its outcome is
	 * logged.
	 */
	@SuppressLint("CheckResult")
	private fun storeBookItemCache(msp: String, item: ActiveBooking) {
		cache.cache(msp, item)
			.subscribe(
				{ Timber.d("Cached item %s of msp: %s", item.id(), msp) },
				{ Timber.w(it, "Could not cache booking") }
			)
	}

	@SuppressLint("CheckResult")
	private fun clearBookItemCache(msp: String, item: ActiveBooking) {
		cache.remove(msp, item)
			.subscribe(
				{ Timber.d("Cleared book item %s of msp:%s", item.id(), msp) },
				{ Timber.w(it, "Could not clear cache for item %s of msp: %s", item.id(), msp) }
			)
	}
}
