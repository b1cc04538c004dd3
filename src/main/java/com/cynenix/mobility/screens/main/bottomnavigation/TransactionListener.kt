/*
 * Receives the fragment shown after each push or pop, and after tab switches, along with the tab
 * index.
 */
package com.cynenix.mobility.screens.main.bottomnavigation

import androidx.fragment.app.Fragment

interface TransactionListener {
    enum class TransactionType {
        PUSH, POP
    }

    fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)

    fun onTabTransaction(fragment: Fragment?, index: Int)
}
