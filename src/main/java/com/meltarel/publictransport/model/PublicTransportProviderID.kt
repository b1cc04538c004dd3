/*
 * Declares a shared string key for the public transport provider id.
 */
package com.meltarel.publictransport.model

const val PUBLICTRANSPORT_PROVIDER_ID = "publictransport_provider_id"
