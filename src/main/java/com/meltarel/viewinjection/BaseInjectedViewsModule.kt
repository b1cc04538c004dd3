package com.meltarel.viewinjection

import android.view.View
import androidx.fragment.app.Fragment

object BaseInjectedViewsModule {

    /**
     * Base entry: it only supplies a plain empty View and leaves both actions null.
     */
    fun provideBaseViewWithAction(): InjectedViewWithAction {
        return InjectedViewWithAction(
            viewProvider = { context -> View(context) }
        )
    }

    /**
     * Returns a no-op action that ignores both the fragment and the argument, usable where an
     * action is required but nothing should happen.
     */
    fun provideBaseAction(): (Fragment, Any?) -> Unit {
        return { _: Fragment, _: Any? -> }
    }
}
