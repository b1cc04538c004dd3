/*
 * Sealed row model, so the adapter's when over its subclasses is exhaustive.
 */
package com.meltarel.search.places

sealed class PlacesAdapterViewModel
