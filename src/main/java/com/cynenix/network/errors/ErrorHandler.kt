/*
 * Base for mapping a status code and APIError to an exception; canHandle defaults to true.
 */
package com.cynenix.network.errors

abstract class ErrorHandler {
    abstract fun handle(statusCode: Int, apiError: APIError): CynenixApiException?

    open fun canHandle(statusCode: Int, apiError: APIError) = true
}
