// Stand-in for the React Native community module react-native-gesture-handler (com.swmansion.gesturehandler), not served: a package with no modules, as no JS engine runs here.
package com.swmansion.gesturehandler;

import com.facebook.react.shell.MainReactPackage;

public class RNGestureHandlerPackage extends MainReactPackage {
}
