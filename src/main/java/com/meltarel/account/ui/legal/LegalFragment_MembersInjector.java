/*
 * Assigns the given ConsentManager directly to LegalFragment's consentManager field, with no
 * check. A null argument is stored as is.
 */
package com.meltarel.account.ui.legal;

import com.meltarel.integration.consentmanager.ConsentManager;

public final class LegalFragment_MembersInjector {
  public static void injectConsentManager(LegalFragment instance, ConsentManager consentManager) {
    instance.consentManager = consentManager;
  }
}
