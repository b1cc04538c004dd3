package com.cynenix.carsharing.screen.details

import com.cynenix.user.UserRequirement
import java.util.EnumSet

/**
 * EnumSet keeps NAME and ADDRESS in enum declaration order, not insertion order.
 */
val userRequirements: EnumSet<UserRequirement> = EnumSet.of(UserRequirement.NAME, UserRequirement.ADDRESS)
