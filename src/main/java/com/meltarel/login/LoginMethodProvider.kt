/*
 * Picks the first login method whose feature flag is on, using the key login/ plus the identifier
 * with default off.
 */
package com.meltarel.login

import com.cynenix.conf.izanami.featureflags.FeatureFlagsService

import io.reactivex.Maybe
import io.reactivex.Single

import kotlinx.coroutines.rx2.rxSingle

class LoginMethodProvider(
    private val loginMethods: List<LoginMethod>,
    private val featureFlagsIzanamiService: FeatureFlagsService
) {
    fun retrieveActiveLoginMethod(): Maybe<LoginMethod> {
        // All flags are queried before the choice is made. For A, B, C with flags off, on, on, B
        // is emitted. An empty list or no active flag completes empty.
        return Single.just(loginMethods)
            .flattenAsObservable { it }
            .concatMapSingle {
                // Flags are checked one after another, so the results keep the method order.
                rxSingle {
                    Pair(
                        it,
                        featureFlagsIzanamiService.isActive(
                            String.format("login/%s", it.identifier),
                            false
                        )
                    )
                }
            }.toList()
            .flatMapMaybe { results ->
                results.firstOrNull { (_, active) -> active }
                    ?.first
                    ?.let { Maybe.just(it) }
                    ?: Maybe.empty()
            }
    }
}
