package weldarel.enigma.match3free.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "weldarel.enigma.match3free.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorGooglePlay";
  public static final int VERSION_CODE = 10407;
  public static final String VERSION_NAME = "1.0.4";
}
