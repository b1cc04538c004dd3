/*
 * Declares the account deletion operation, reporting success or failure as a Result.
 */
package com.meltarel.account.data.source

import com.cynenix.data.Result

interface AccountRepository {
    suspend fun deleteAccount(): Result<Unit>
}
