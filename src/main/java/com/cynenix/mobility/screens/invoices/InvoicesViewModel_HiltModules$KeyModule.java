package com.cynenix.mobility.screens.invoices;

/**
 * Provides the key of {@link com.cynenix.mobility.screens.invoices.InvoicesViewModel}.
 */
public final class InvoicesViewModel_HiltModules$KeyModule {
  /**
   * Map key for the view model binding; it must equal the fully qualified class name.
   */
  public static String provide() {
    return "com.cynenix.mobility.screens.invoices.InvoicesViewModel";
  }
}
