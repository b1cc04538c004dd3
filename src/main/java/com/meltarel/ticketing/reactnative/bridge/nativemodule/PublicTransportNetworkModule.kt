/*
 * Runs HTTP requests on behalf of React Native JavaScript through OkHttp and settles a promise
 * with the outcome. request builds the call from the environment endpoint and the given path,
 * optionally passes it through authentication, and wraps the asynchronous call in an RxJava
 * Single. convertToNetworkResponse reads the body and sorts the status into success or failure,
 * and the subscriber turns that into a resolved map or a rejection on the main scheduler. Each
 * subscription is held in a shared CompositeDisposable that invalidate clears.
 */
package com.meltarel.ticketing.reactnative.bridge.nativemodule

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.cynenix.network.environment.Environment
import com.cynenix.user.credentials.CredentialsInterceptor.Companion.addMeltarelAuthentication
import com.cynenix.user.credentials.NotAuthenticatedException
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.log.Timber

class PublicTransportNetworkModule(
    reactContext: ReactApplicationContext,
    publicTransportNetworkModuleArgs: PublicTransportNetworkModuleArgs
) : ReactContextBaseJavaModule(reactContext) {

    private abstract class NetworkResponse {
        data class Success(
            val code: Int,
            val body: String?,
            val headers: WritableNativeMap
        ) : NetworkResponse()

        /**
         * The code is a String because it becomes the promise rejection code, for example "404".
         */
        data class Failure(val code: String, val body: String?) : NetworkResponse()
    }

    data class PublicTransportNetworkModuleArgs(
        val environment: Environment,
        val okHttpClient: OkHttpClient,
        val mainScheduler: Scheduler,
        val ioScheduler: Scheduler
    )

    private val environment = publicTransportNetworkModuleArgs.environment
    private val okHttpClient = publicTransportNetworkModuleArgs.okHttpClient
    private val mainScheduler = publicTransportNetworkModuleArgs.mainScheduler
    private val ioScheduler = publicTransportNetworkModuleArgs.ioScheduler

    /**
     * Holds every request subscription still pending, so that invalidate can dispose of them
     * together.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun invalidate() {
        super.invalidate()

        // After disposal the Single's emitter ignores later results, so pending promises are not
        // settled.
        this.compositeDisposable.clear()
    }

    @ReactMethod
    fun request(
        method: String,
        path: String,
        authenticated: Boolean,
        body: String?,
        additionalHeaders: ReadableMap?,
        promise: Promise
    ) {
        val disposable = Single.create<Response> { emitter ->
            // Without additional headers, a JSON content type is sent
            val headers = additionalHeaders
                ?.toHashMap()
                ?.mapValues { it.value.toString() } ?: mapOf("Content-Type" to "application/json" )
            // The path is appended to the endpoint as is. A null body sends no body, and OkHttp's
            // method() throws for a POST without a body or a GET with one. Inside Single.create,
            // that exception ends up in the error branch below.
            val baseRequest = Request.Builder()
                .url(environment.endpoint + path)
                .headers(headers.toHeaders())
                .method(method, body?.toRequestBody("application/json; charset=utf-8".toMediaType()))

            // Anything thrown while adding authentication also lands in the error branch, where
            // NotAuthenticatedException is handled.
            val request = if (authenticated)
                addMeltarelAuthentication(baseRequest)
            else
                baseRequest
            okHttpClient.newCall(request.build())
                .enqueue(object : Callback {
                    // Connection or timeout failures reach the promise as a rejection carrying the
                    // IOException.
                    override fun onFailure(call: Call, e: IOException) {
                        emitter.onError(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The response is emitted unread; its body is consumed and closed in
                        // convertToNetworkResponse.
                        emitter.onSuccess(response)
                    }
                })
        }
            .map(this::convertToNetworkResponse)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ response ->
                when (response) {
                    is NetworkResponse.Success -> {
                        // JavaScript receives an object with statusCode, body and headers.
                        Arguments.createMap().apply {
                            putInt("statusCode", response.code)
                            putString("body", response.body)
                            putMap("headers", response.headers)
                        }.let(promise::resolve)
                    }
                    is NetworkResponse.Failure -> {
                        promise.reject(response.code, response.body)
                    }
                }
            }, {error ->
                Timber.e(error)
                // This gives JavaScript the same "401" code it would see from an HTTP 401 Failure.
                if (error is NotAuthenticatedException) {
                    promise.reject("401", error.message)
                } else {
                    promise.reject(error)
                }
            })

        compositeDisposable.add(disposable)
    }

    // Redirects and 304 Not Modified are passed on as successful responses
    private fun convertToNetworkResponse(it: Response): NetworkResponse {
        // isSuccessful covers 200–299 and isRedirect covers 300–303, 307 and 308, while 304 is
        // added explicitly. A 404 becomes Failure("404", body).
        val response = if (it.isSuccessful || it.isRedirect || it.code == 304)
            NetworkResponse.Success(
                it.code,
                it.body?.string(),
                it.headers.toMultimap().let {
                    // Each header name maps to the list of all its values.
                    Arguments.makeNativeMap(it)
                }
            )
        else
            NetworkResponse.Failure(it.code.toString(), it.body?.string())
        it.body?.close()
        return response
    }

    override fun getName(): String {
        // JavaScript reaches this module as NativeModules.NetworkModule.
        return "NetworkModule"
    }
}
