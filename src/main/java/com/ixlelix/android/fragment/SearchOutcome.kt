/*
 * Result of a search, holding the count of matches and a label.
 */
package com.ixlelix.android.fragment

sealed class SearchOutcome {
    class Found(val count: Int, val label: String) : SearchOutcome()
}
