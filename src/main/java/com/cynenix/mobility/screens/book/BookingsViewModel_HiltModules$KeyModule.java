package com.cynenix.mobility.screens.book;

/**
 * Provides the key of {@link com.cynenix.mobility.screens.book.BookingsViewModel}.
 */
public final class BookingsViewModel_HiltModules$KeyModule {
  /**
   * This string is the map key for the view model binding and must equal its fully qualified class
   * name.
   */
  public static String provide() {
    return "com.cynenix.mobility.screens.book.BookingsViewModel";
  }
}
