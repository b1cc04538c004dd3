/*
 * Lists user profile requirements, each tied to its own single-bit value, from 1 for NAME up to
 * 128 for EMAIL.
 */
package com.cynenix.user;

import java.io.Serializable;

public enum UserRequirement implements Serializable {
	NAME(1 << 0),
	ADDRESS(1 << 1),
	PHONE(1 << 2),
	BIRTHDATE(1 << 3),
	GENDER(1 << 4),
	ZIPCODE(1 << 5),
	PHONENUMBERVERIFICATION(1 << 6),
	EMAIL(1 << 7)
	;

	private final int value;

	UserRequirement(int value) {
		this.value =value;
	}

}
