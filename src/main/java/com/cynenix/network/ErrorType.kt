package com.cynenix.network

import kotlin.reflect.KClass

/**
 * By adding this annotation to your api request methods,
 * you declare how the error body should be deserialized by [CynenixErrorInterceptor].
 * The error type will be memorized and cached in the interceptor
 * so that introspection is only required for the first call on a specific Endpoint.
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
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorType(
    val type: KClass<*>,
)
