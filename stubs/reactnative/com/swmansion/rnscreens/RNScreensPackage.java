// Stand-in for the React Native community module react-native-screens (com.swmansion.rnscreens), not served: a package with no modules, as no JS engine runs here.
package com.swmansion.rnscreens;

import com.facebook.react.shell.MainReactPackage;

public class RNScreensPackage extends MainReactPackage {
}
