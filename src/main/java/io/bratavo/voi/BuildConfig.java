package io.bratavo.voi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.bratavo.voi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4060;
  public static final String VERSION_NAME = "3.366.0";
  public static final String HOST_NAME = "api.scooters.example";
  public static final String CYRAZO_APP_ID = "no.dnb.cyrazo";
  public static final String MOBILE_PAY_DK_APP_ID = "dk.danskebank.mobilepay";
  public static final String MOBILE_PAY_FI_APP_ID = "fi.danskebank.mobilepay";
  public static final String TRAFFIC_SCHOOL_URL = "https://school.scooters.example";
}
