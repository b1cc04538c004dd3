// Stand-in for the React Native community module @react-native-community/masked-view (org.reactnative.maskedview), not served: a package with no modules, as no JS engine runs here.
package org.reactnative.maskedview;

import com.facebook.react.shell.MainReactPackage;

public class RNCMaskedViewPackage extends MainReactPackage {
}
