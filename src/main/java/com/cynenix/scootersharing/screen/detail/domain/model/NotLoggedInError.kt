/*
 * Marks a failure caused by the user not being logged in.
 */
package com.cynenix.scootersharing.screen.detail.domain.model

class NotLoggedInError : Throwable()
