package com.cynenix.injection.qualifiers

import javax.inject.Qualifier

/**
 * The key-value store that keeps whether the debug header is sent.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class KeyValueStoreDebugHeader
