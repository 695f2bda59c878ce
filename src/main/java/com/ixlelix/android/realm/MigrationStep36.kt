package com.ixlelix.android.realm

internal object MigrationStep36 : () -> Unit {

    /**
     * Kept so every schema version keeps a step in the sequence.
     */
    override fun invoke() {
        // Nothing to migrate in this step.
    }
}
