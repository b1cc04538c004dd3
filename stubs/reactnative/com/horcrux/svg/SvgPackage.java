// Stand-in for the React Native community module react-native-svg (com.horcrux.svg), not served: a package with no modules, as no JS engine runs here.
package com.horcrux.svg;

import com.facebook.react.shell.MainReactPackage;

public class SvgPackage extends MainReactPackage {
}
