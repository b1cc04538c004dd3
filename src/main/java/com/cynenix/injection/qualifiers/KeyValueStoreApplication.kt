package com.cynenix.injection.qualifiers

import javax.inject.Qualifier

/**
 * The key-value store of the app's own settings.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class KeyValueStoreApplication
