package com.meltarel.loginotp.ui.email;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of EmailVerificationFragment, whose parent VerificationFragment is an entry point too: only the injection differs.
 */
public abstract class Hilt_EmailVerificationFragment extends com.meltarel.loginotp.ui.VerificationFragment {
    private boolean injected = false;

    Hilt_EmailVerificationFragment() {
        super();
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((EmailVerificationFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectEmailVerificationFragment(UnsafeCasts.<EmailVerificationFragment>unsafeCast(this));
        }
    }
}
