/*
 * The result of the payment prerequisite check: either success or the first requirement that is
 * missing.
 */
package com.cynenix.bikesharing.screen

sealed class PreRequisite {
  object Success : PreRequisite()
  object MissingUserRequirements : PreRequisite()
  object MissingPin : PreRequisite()
  object MissingPaymentProfiles : PreRequisite()
}
