package com.cynenix.network

import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.GenericApiException
import com.cynenix.network.errors.CynenixException
import com.cynenix.network.errors.CynenixHttpException
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import timber.log.Timber

/**
 * By enumerating every Error-Response in the SDK, we ensure SDK consumer
 * to receive reliably known errors and a stable interface.
 *
 * The following intercept mechanism will try to identify known Error-Codes and handle them.
 *
 * @see [ErrorType]
 *
 * Intercept Behavior:
 * ```
 * if response.code is 200
 * then -> do nothing
 * else
 *      then -> look if the annotation is declared on the endpoint
 *      || type = ErrorType
 *      then do we have an errorHandler instance for this type?
 *      then returned classic CynenixException
 *      else return specific error
 * ```
 */
class CynenixErrorInterceptor(
    private val errorHandler: ErrorHandler,
    private val moshi: Moshi
) : Interceptor {

    /**
     * Caches ErrorType per request signature so reflection runs only once per endpoint.
     */
    private val registration = mutableMapOf<Int, ErrorType>()
    /**
     * 401 and 410 pass through untouched so other layers can react to them.
     */
    private val handledStatusCodes = listOf(401, 410)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Successful and specially handled codes return the original response; every other code
        // ends in an exception.
        return if (response.isSuccessful || response.code in handledStatusCodes) {
            response
        } else {
            var bodyString: String? = null
            val error: CynenixException? = try {
                // Reading the body consumes it, so the string is kept for the raw body of later
                // exceptions.
                bodyString = requireNotNull(response.body).string()
                val apiError = findAnnotation(request)
                // Endpoints without an ErrorType annotation are parsed as APIError.
                val clazz = apiError?.type?.java ?: APIError::class.java
                // Lenient parsing; a JSON null body yields null and falls through to the generic
                // failure below.
                when (val errorObj = moshi.adapter(clazz).lenient().fromJson(bodyString)) {
                    null -> null
                    else -> when {
                        errorObj is APIError -> {
                            // If we can handle that error
                            if (errorHandler.canHandle(
                                    response.code,
                                    errorObj
                                )
                            ) {
                                // The handler maps known APIError codes to its own exception.
                                errorHandler.handle(response.code, errorObj)
                            } else {
                                GenericApiException(
                                    statusCode = response.code,
                                    error = errorObj
                                )
                            }
                        }
                        else -> GenericApiException(
                            statusCode = response.code,
                            error = errorObj
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.i(
                    e,
                    "Error while parsing APIError object"
                )
                // Any parse or read failure becomes an HTTP exception carrying whatever body was
                // read, possibly null.
                throw CynenixHttpException(
                    code = response.code,
                    rawBody = bodyString,
                    cause = e
                )
            }
            if (error != null) {
                Timber.i("Error successfully handled by SDK. Error response body:\n%s", response.toString())
                throw error
            } else {
                Timber.wtf("Couldn't handle Error-Case from response: \n%s", response.toString())
                throw CynenixHttpException(
                    code = response.code,
                    rawBody = bodyString
                )
            }
        }
    }

    private fun findAnnotation(request: Request): ErrorType? {
        // Signature is a sum of hashes, e.g. url hash 10 plus method hash 5 gives 15; different
        // requests can share a key.
        val signature = request.url.hashCode() + request.method.hashCode()
        val annotationByRequest = registration[signature]
        return when {
            // Only requests tagged with a Retrofit Invocation can be introspected; others return
            // null.
            annotationByRequest != null -> annotationByRequest
            else -> request.tag(Invocation::class.java)
                ?.method()
                ?.annotations
                ?.filterIsInstance(ErrorType::class.java)
                ?.firstOrNull()
                ?.also { newAnnotation ->
                    registration[signature] = newAnnotation
                }
        }
    }
}
