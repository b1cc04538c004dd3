/*
 * Declares a runtime-visible marker annotation and two renderer identifier constants.
 */
package com.meltarel.ticketing.model

@Retention(AnnotationRetention.RUNTIME)
annotation class TicketRenderer
const val RENTERO_RENDERER = "rentero"
const val PRE_RENDERED_HTML = "pre-rendered-html"
