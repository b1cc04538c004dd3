/*
 * Declares the inject method for MiApplication, which SingletonC implements.
 */
package com.meltarel.mi;

public interface MiApplication_GeneratedInjector {
  void injectMiApplication(MiApplication miApplication);
}
