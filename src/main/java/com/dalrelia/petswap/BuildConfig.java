package com.dalrelia.petswap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.md.PetSwap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "modoo_outNormal";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  // Fields from product flavor: modoo_out
  public static final String FLAVOR_channel = "modoo_out";

  // Fields from product flavor: normal
  public static final String FLAVOR_market = "normal";
}
