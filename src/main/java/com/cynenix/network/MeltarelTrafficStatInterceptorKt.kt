/*
 * Picks a random traffic tag from 0 to 10000, both ends inclusive.
 */
@file:JvmName("MeltarelTrafficStatInterceptorKt")

package com.cynenix.network

internal fun generateTrafficTag(): Int = (0..10000).random()
