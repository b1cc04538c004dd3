/*
 * Declares a marker annotation that is visible only within this module.
 */
package com.meltarel.publictransport.model.api

internal annotation class CtaType
