/*
 * Three request error kinds, each paired with a fixed string in value.
 */
package com.meltarel.publictransport.tracking

enum class RequestErrorMessage(val value: String) {
  NO_ROUTES_AVAILABLE("NoRoutesAvailable"),
  TIMEOUT("Timeout"),
  UNKNOWN("Unknown"),
}
