/*
 * Contributes defaults to two Hilt singleton map multibindings: a plain empty View under
 * BASE_VIEW, and a fragment action under BASE_ACTION that does nothing.
 */
package com.meltarel.viewinjection

import android.view.View
import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
object BaseInjectedViewsModule {

    @Provides
    @IntoMap
    @InjectedViewsMapKey(InjectedViewsKey.BASE_VIEW)
    fun provideBaseViewWithAction(): InjectedViewWithAction {
        // Only viewProvider is set, so both actions keep their null defaults.
        return InjectedViewWithAction(
            viewProvider = { context -> View(context) }
        )
    }

    @Provides
    @IntoMap
    @InjectedFragmentActionsMapKey(InjectedFragmentActionsKey.BASE_ACTION)
    fun provideBaseAction(): (Fragment, Any?) -> Unit {
        return { _: Fragment, _: Any? -> }
    }
}
