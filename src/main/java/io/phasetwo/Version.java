/*
 * Holds fixed build identity strings (name, vendor, version, commit and build time) and returns
 * them through static getters; the long form joins version, commit and time into one string.
 */
package io.phasetwo;

public final class Version {
  private static final String COMMIT = "17f3e25c";
  private static final String TIMESTAMP = "2023-07-17T07:01:54.172Z";
  private static final String VERSION = "1.0.0-SNAPSHOT";
  private static final String NAME = "keycloak-janparichay-idp";
  private static final String VENDOR = "io.phasetwo";
  /**
   * Built once at class load, giving the shape "VERSION (commit COMMIT @ TIMESTAMP)".
   */
  private static final String LONG_VERSION =
      VERSION + " (commit " + COMMIT + " @ " + TIMESTAMP + ")";

  public static String getCommit() {
    return COMMIT;
  }
  
  public static String getVendor() {
    return VENDOR;
  }

  public static String getTimestamp() {
    return TIMESTAMP;
  }

  public static String getName() {
    return NAME;
  }

  public static String getVersion() {
    return VERSION;
  }

  public static String getLongVersion() {
    return LONG_VERSION;
  }
}
