package com.ixlelix.android.ui.search

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ixlelix.android.activity.SelectRateActivity

class SelectRateActivityContract : ActivityResultContract<SelectRateInput, Int>() {

    override fun createIntent(context: Context, input: SelectRateInput): Intent =
        Intent(context, SelectRateActivity::class.java)
            .putExtra("spot_extra", input.spot)
            .putExtra("selected_rate", input.selectedRateId)

    /**
     * Returns -1 when there is no intent or no "selected_rate" extra, so the result is never null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int =
        intent?.getIntExtra("selected_rate", -1) ?: -1
}
