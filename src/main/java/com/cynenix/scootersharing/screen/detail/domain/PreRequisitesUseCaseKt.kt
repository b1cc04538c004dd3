/*
 * JvmName sets the generated JVM class name; the set holds the name, address and birthdate
 * requirements.
 */
@file:JvmName("PreRequisitesUseCaseKt")

package com.cynenix.scootersharing.screen.detail.domain

import com.cynenix.user.UserRequirement
import java.util.EnumSet

internal val userRequirements: EnumSet<UserRequirement> =
    EnumSet.of(UserRequirement.NAME, UserRequirement.ADDRESS, UserRequirement.BIRTHDATE)
