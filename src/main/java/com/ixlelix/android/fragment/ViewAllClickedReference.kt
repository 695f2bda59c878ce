package com.ixlelix.android.fragment

/**
 * A function reference for [HomeFragment2.onViewAllClicked].
 */
internal class ViewAllClickedReference(private val receiver: HomeFragment2) : Function0<Unit> {
    /**
     * Takes no arguments and forwards the click straight to the host fragment.
     */
    override fun invoke() {
        receiver.onViewAllClicked()
    }
}
