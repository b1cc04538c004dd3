package com.cynenix.user

/**
 * A piece of the profile that a feature needs before it can be used (see
 * [UserSdk.requirementsMet]).
 */
enum class UserRequirement {
    NAME,
    EMAIL,
    PHONE,
    BIRTHDATE,
    GENDER,
    ADDRESS,
    ZIPCODE,
}
