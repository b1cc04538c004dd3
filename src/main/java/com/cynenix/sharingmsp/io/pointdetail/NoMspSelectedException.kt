/*
 * Exception whose message is supplied by the caller and overrides Exception's own message.
 */
package com.cynenix.sharingmsp.io.pointdetail

class NoMspSelectedException(override val message: String) : Exception()
