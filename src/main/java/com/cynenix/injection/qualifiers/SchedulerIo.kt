package com.cynenix.injection.qualifiers

import javax.inject.Qualifier

/**
 * The IO scheduler of RxJava.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SchedulerIo
