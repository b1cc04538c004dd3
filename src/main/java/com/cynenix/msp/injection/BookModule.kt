/*
 * A Hilt singleton-component module that assembles the booking stack. It creates BookService from
 * Retrofit and builds a RoomBookCache whose ActiveBookingEncoder uses the Bookable map and Moshi.
 * It then builds a CynenixBookSdk from the service, the same Bookable map and the cache.
 */
package com.cynenix.msp.injection

import android.app.Application
import com.cynenix.msp.book.BookSdk
import com.cynenix.msp.book.BookService
import com.cynenix.msp.book.Bookable
import com.cynenix.msp.book.CynenixBookSdk
import com.cynenix.msp.book.cache.ActiveBookingEncoder
import com.cynenix.msp.book.cache.BookCache
import com.cynenix.msp.book.cache.RoomBookCache
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class BookModule {

    companion object {

        @Provides
        fun provideBookService(
            retrofit: Retrofit
        ): BookService {
            return retrofit.create(BookService::class.java)
        }

        /**
         * No scope annotation is used, so each request for BookCache builds a new RoomBookCache.
         */
        @Provides
        fun provideBookCache(
            application: Application,
            sdks: @JvmSuppressWildcards Map<String, Bookable>,
            moshi: Moshi
        ): BookCache {
            return RoomBookCache(application, ActiveBookingEncoder(sdks, moshi))
        }

        @Provides
        fun provideBookSdk(
            cache: BookCache,
            bookables: @JvmSuppressWildcards Map<String, Bookable>,
            bookService: BookService
        ): BookSdk {
            return CynenixBookSdk(bookService, bookables, cache)
        }
    }
}
