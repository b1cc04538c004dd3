package com.meltarel.loginotp.ui.phone;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PhoneNumberVerificationFragment, whose parent VerificationFragment is an entry point too: only the injection differs.
 */
public abstract class Hilt_PhoneNumberVerificationFragment extends com.meltarel.loginotp.ui.VerificationFragment {
    private boolean injected = false;

    Hilt_PhoneNumberVerificationFragment() {
        super();
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((PhoneNumberVerificationFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPhoneNumberVerificationFragment(UnsafeCasts.<PhoneNumberVerificationFragment>unsafeCast(this));
        }
    }
}
