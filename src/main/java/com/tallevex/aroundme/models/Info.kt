/*
 * Icon and message strings, without parcel or JSON annotations.
 */
package com.tallevex.aroundme.models

data class Info(val icon: String, val message: String)
