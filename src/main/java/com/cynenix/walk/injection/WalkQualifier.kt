package com.cynenix.walk.injection

import javax.inject.Qualifier

/**
 * Marks the walk network's own Moshi adapters and the Retrofit that parses walk trips with them.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class WalkQualifier
