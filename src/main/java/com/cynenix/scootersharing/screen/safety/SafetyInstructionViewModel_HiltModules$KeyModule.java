package com.cynenix.scootersharing.screen.safety;

/**
 * The key is the fully qualified view model class name and must match it exactly.
 */
public final class SafetyInstructionViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.cynenix.scootersharing.screen.safety.SafetyInstructionViewModel";
  }
}
