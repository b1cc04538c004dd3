/*
 * Hilt entry-point activity whose content is the delete-account layout passed to its generated
 * base class.
 */
package com.meltarel.account.ui.account.delete

import com.meltarel.account.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteAccountActivity : Hilt_DeleteAccountActivity(R.layout.account_activity_delete_account)
