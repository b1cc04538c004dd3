// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.bridge;

/** Where the JS bundle comes from. */
public class JSBundleLoader {
  private final String sourceUrl;
  private final String cachedFileLocation;

  private JSBundleLoader(String sourceUrl, String cachedFileLocation) {
    this.sourceUrl = sourceUrl;
    this.cachedFileLocation = cachedFileLocation;
  }

  public static JSBundleLoader createCachedBundleFromNetworkLoader(String sourceURL, String cachedFileLocation) {
    return new JSBundleLoader(sourceURL, cachedFileLocation);
  }

  public String getSourceUrl() {
    return sourceUrl;
  }
}
