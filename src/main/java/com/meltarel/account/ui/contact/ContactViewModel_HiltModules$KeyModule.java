package com.meltarel.account.ui.contact;

public final class ContactViewModel_HiltModules$KeyModule {
  public static String provide() {
    // The key must match the view model's fully qualified class name exactly.
    return "com.meltarel.account.ui.contact.ContactViewModel";
  }
}
