package com.meltarel.viewinjection

import dagger.MapKey

/**
 * Map key of the injected views: binds an [InjectedViewWithAction] under its [InjectedViewsKey].
 */
@MapKey
annotation class InjectedViewsMapKey(val value: InjectedViewsKey)

/**
 * Map key of the injected fragment actions, under their [InjectedFragmentActionsKey].
 */
@MapKey
annotation class InjectedFragmentActionsMapKey(val value: InjectedFragmentActionsKey)
