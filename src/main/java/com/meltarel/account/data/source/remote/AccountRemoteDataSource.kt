/*
 * Declares the remote account deletion request, which returns its outcome as a Result.
 */
package com.meltarel.account.data.source.remote

import com.cynenix.data.Result

internal interface AccountRemoteDataSource {
    suspend fun askToDeleteAccount(): Result<Unit>
}
