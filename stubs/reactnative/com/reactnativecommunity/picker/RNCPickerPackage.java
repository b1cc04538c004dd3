// Stand-in for the React Native community module @react-native-picker/picker (com.reactnativecommunity.picker), not served: a package with no modules, as no JS engine runs here.
package com.reactnativecommunity.picker;

import com.facebook.react.shell.MainReactPackage;

public class RNCPickerPackage extends MainReactPackage {
}
