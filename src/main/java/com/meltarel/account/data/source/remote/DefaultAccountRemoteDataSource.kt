/*
 * Calls the delete-account endpoint and turns its outcome into a Result: Success for a 2xx
 * response, and Error for any other status or any thrown exception.
 */
package com.meltarel.account.data.source.remote

import com.cynenix.data.Result

internal class DefaultAccountRemoteDataSource(private val api: AccountApiService) : AccountRemoteDataSource {

    override suspend fun askToDeleteAccount(): Result<Unit> {
        return try {
            val response = api.requestDeleteAccount()
            if (response.isSuccessful) Result.Success(Unit) else Result.Error(UnknownError(response.errorBody()?.toString() ?: ""))
        } catch (error: Throwable) {
            Result.Error(error)
        }
    }
}
