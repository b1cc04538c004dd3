/*
 * Maps scooter-sharing provider keys to fixed, ordered lists of safety-instruction screens, with
 * the Voi and Tier screens defined as enums. Each enum constant returns string resource IDs for
 * its title and description and a drawable resource ID for its image. The lists are built from
 * those constants, and the public map then exposes them by provider key.
 */
package com.cynenix.scootersharing

import androidx.annotation.RestrictTo

import com.cynenix.scootersharing.io.model.SafetyInstruction

object HardCodedSafetyInstructions {
  /**
   * Three Voi entries, listed in enum order.
   */
  private val VoiSafetyInstructions = listOf(
      VoiSafetyInstruction.VOI_INSTRUCTION_ONE, VoiSafetyInstruction.VOI_INSTRUCTION_TWO,
      VoiSafetyInstruction.VOI_INSTRUCTION_THREE)
  /**
   * Five Tier entries, listed in enum order.
   */
  private val TierSafetyInstructions = listOf(TierSafetyInstruction.TIER_INSTRUCTION_ONE,
      TierSafetyInstruction.TIER_INSTRUCTION_TWO, TierSafetyInstruction.TIER_INSTRUCTION_THREE,
      TierSafetyInstruction.TIER_INSTRUCTION_FOUR, TierSafetyInstruction.TIER_INSTRUCTION_FIVE)

  /**
   * Lookup is by exact lowercase key, so only "voi" and "tier" match and any other provider key
   * returns null from get(). The lists are read-only `listOf` instances.
   */
  val safetyInstructions: Map<String, List<SafetyInstruction>> = mapOf("voi" to VoiSafetyInstructions,
      "tier" to TierSafetyInstructions)

  /**
   * Private, so Voi screens are reachable only through the safetyInstructions map.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  private enum class VoiSafetyInstruction : SafetyInstruction {
    // Every constant overrides all three SafetyInstruction methods, and each method returns a
    // resource ID rather than resolved text or a bitmap.
    VOI_INSTRUCTION_ONE {
      override fun title() = R.string.scooter_sharing_safety_instruction_one_title
      override fun description() = R.string.scooter_sharing_safety_instruction_one_description
      override fun image() = R.drawable.scooter_sharing_voi_safety_instruction_one
    },
    VOI_INSTRUCTION_TWO {
      override fun title() = R.string.scooter_sharing_safety_instruction_two_title
      override fun description() = R.string.scooter_sharing_safety_instruction_two_description
      override fun image() = R.drawable.scooter_sharing_voi_safety_instruction_two
    },
    VOI_INSTRUCTION_THREE {
      // The third Voi screen reuses the "five" title and description strings, which are the same
      // texts as TIER_INSTRUCTION_FIVE. Only its image is Voi-specific.
      override fun title() = R.string.scooter_sharing_safety_instruction_five_title
      override fun description() = R.string.scooter_sharing_safety_instruction_five_description
      override fun image() = R.drawable.scooter_sharing_voi_safety_instruction_three
    }
  }

  /**
   * Unlike the Voi enum, this enum is public and can be referenced directly from outside the
   * object.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  enum class TierSafetyInstruction : SafetyInstruction {
    TIER_INSTRUCTION_ONE {
      override fun title() = R.string.scooter_sharing_safety_instruction_one_title
      override fun description() = R.string.scooter_sharing_safety_instruction_one_description
      override fun image() = R.drawable.scooter_sharing_tier_safety_instruction_helmet
    },
    TIER_INSTRUCTION_TWO {
      override fun title() = R.string.scooter_sharing_safety_instruction_two_title
      override fun description() = R.string.scooter_sharing_safety_instruction_two_description
      override fun image() = R.drawable.scooter_sharing_tier_safety_instruction_start
    },
    TIER_INSTRUCTION_THREE {
      override fun title() = R.string.scooter_sharing_safety_instruction_three_title
      override fun description() = R.string.scooter_sharing_safety_instruction_three_description
      override fun image() = R.drawable.scooter_sharing_tier_safety_instruction_speed
    },
    TIER_INSTRUCTION_FOUR {
      override fun title() = R.string.scooter_sharing_safety_instruction_four_title
      override fun description() = R.string.scooter_sharing_safety_instruction_four_description
      override fun image() = R.drawable.scooter_sharing_tier_safety_instruction_braking
    },
    TIER_INSTRUCTION_FIVE {
      override fun title() = R.string.scooter_sharing_safety_instruction_five_title
      override fun description() = R.string.scooter_sharing_safety_instruction_five_description
      override fun image() = R.drawable.scooter_sharing_tier_safety_instruction_park
    }
  }
}
