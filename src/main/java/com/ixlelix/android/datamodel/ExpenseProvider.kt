/*
 * Lists expense providers, each keyed by an id string, and maps a string back to its provider.
 */
package com.ixlelix.android.datamodel

import android.text.TextUtils

enum class ExpenseProvider (val idString: String) {
    CERTIFY("certify"),
    CHROME_RIVER("chrome_river"),
    CONCUR("concur"),
    EXPENSIFY("expensify");

    companion object {
        /**
         * Matches ignoring case, so "Concur" gives CONCUR; empty or unmatched input gives null.
         */
        fun getExpenseProvider(idString: String) : ExpenseProvider? {
            if (TextUtils.isEmpty(idString)) {
                return null
            }
            for (provider in ExpenseProvider.values()) {
                if (provider.idString.equals(idString, ignoreCase = true)) {
                    return provider
                }
            }
            return null
        }
    }
}
