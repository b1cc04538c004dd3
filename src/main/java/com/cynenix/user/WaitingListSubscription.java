/*
 * Immutable value holding an email address and a locale string, both fixed at construction.
 */
package com.cynenix.user;

import androidx.annotation.Keep;

@Keep
public class WaitingListSubscription {

	public final String email;
	public final String locale;

	public WaitingListSubscription(String email, String locale) {
		this.email = email;
		this.locale = locale;
	}
}
