package com.cynenix.clearable

import io.reactivex.Completable

/**
 * Implemented for information holder classes that must have information cleared.
 */
interface Clearable {

    /**
     * Asynchronously clear all internal data that is sensitive.
     */
    fun clear(): Completable
}
