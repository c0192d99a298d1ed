/*
 * Exposes a volatile Unity version string; isUnity copies it into a local so that the null check
 * and the prefix test see one value.
 */
package app.core;

public class UnityDetector {
  private static volatile String unityVersion = null;

  public static String getUnityVersion() {
    return unityVersion;
  }

  public static boolean isUnity() {
    final String unityVersion_local = unityVersion;
    return unityVersion_local != null && unityVersion_local.startsWith("Unity.");
  }
}
