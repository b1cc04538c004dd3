package com.cynenix.user.credentials

/**
 * Indicates that this call requires authentication and any unauthorized exception (401) should trigger a login.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Authenticated
