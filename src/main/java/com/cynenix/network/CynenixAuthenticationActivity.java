/*
 * Abstract base for activities that inherit Hilt injection from Hilt_CynenixAuthenticationActivity
 * and add no behaviour of their own.
 */
package com.cynenix.network;

abstract public class CynenixAuthenticationActivity extends Hilt_CynenixAuthenticationActivity {

}
