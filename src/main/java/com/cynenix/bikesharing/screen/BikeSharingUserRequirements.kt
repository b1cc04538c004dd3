package com.cynenix.bikesharing.screen

import com.cynenix.user.UserRequirement
import java.util.EnumSet

/** User requirements checked before paying for bike sharing. */
object BikeSharingUserRequirements {
  /**
   * Only name and address are checked before paying for bike sharing.
   */
  val data: EnumSet<UserRequirement> = EnumSet.of(
      UserRequirement.NAME,
      UserRequirement.ADDRESS
  )
}
