/*
 * Four size levels from TINY to LARGE; PublicTransportPoint defaults to MEDIUM.
 */
package com.tallevex.aroundme.models

enum class SizeHint {
  TINY,
  SMALL,
  MEDIUM,
  LARGE;
}
