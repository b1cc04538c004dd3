package com.meltarel.mi;

public final class BuildConfig {
  public static final Boolean ENVIRONMENT_SWITCHER = false;
}
