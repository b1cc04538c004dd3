// Stand-in for the React Native community module react-native-safe-area-context (com.th3rdwave.safeareacontext), not served: a package with no modules, as no JS engine runs here.
package com.th3rdwave.safeareacontext;

import com.facebook.react.shell.MainReactPackage;

public class SafeAreaContextPackage extends MainReactPackage {
}
