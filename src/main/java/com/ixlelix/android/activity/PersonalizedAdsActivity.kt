/*
 * Shows PersonalizedAdsFragment under a toolbar. newIntent is the way to open it and carries no
 * extras, since onCreate reads none.
 */
package com.ixlelix.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixlelix.android.fragment.PersonalizedAdsFragment
import res.R

class PersonalizedAdsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)

        initToolbar()
        addFragment(PersonalizedAdsFragment.create())
    }

    companion object {

        fun newIntent(context: Context) = Intent(context, PersonalizedAdsActivity::class.java)
    }
}
