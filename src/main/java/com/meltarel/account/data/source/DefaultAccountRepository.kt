/*
 * Implements AccountRepository by forwarding account deletion straight to the remote data source
 * and returning its Result unchanged.
 */
package com.meltarel.account.data.source

import com.meltarel.account.data.source.remote.AccountRemoteDataSource
import com.cynenix.data.Result

internal class DefaultAccountRepository(private val remoteDataSource: AccountRemoteDataSource) : AccountRepository {

    override suspend fun deleteAccount(): Result<Unit> = remoteDataSource.askToDeleteAccount()
}
