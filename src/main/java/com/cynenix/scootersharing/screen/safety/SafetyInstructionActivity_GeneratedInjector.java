/*
 * Declares the single method that injects a SafetyInstructionActivity's members.
 */
package com.cynenix.scootersharing.screen.safety;

public interface SafetyInstructionActivity_GeneratedInjector {
  void injectSafetyInstructionActivity(
      SafetyInstructionActivity safetyInstructionActivity);
}
