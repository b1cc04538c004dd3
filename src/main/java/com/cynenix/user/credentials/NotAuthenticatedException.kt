/*
 * An IOException subtype carrying only a message, so code catching IOException also catches it.
 */
package com.cynenix.user.credentials

import java.io.IOException

class NotAuthenticatedException(message: String) : IOException(message)
