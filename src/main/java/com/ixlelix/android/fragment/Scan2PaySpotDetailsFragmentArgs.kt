/*
 * Navigation arguments for a Scan2Pay spot details screen, rebuilt from a Bundle. A missing
 * signCode becomes null, and a missing facilityId becomes -1, so -1 stands for an absent id.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class Scan2PaySpotDetailsFragmentArgs(
    val signCode: String?,
    val facilityId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Scan2PaySpotDetailsFragmentArgs {
            bundle.setClassLoader(Scan2PaySpotDetailsFragmentArgs::class.java.getClassLoader())
            val signCode =
                if (bundle.containsKey("signCode")) bundle.getString("signCode") else null
            val facilityId =
                if (bundle.containsKey("facilityId")) bundle.getLong("facilityId") else -1L
            return Scan2PaySpotDetailsFragmentArgs(signCode, facilityId)
        }
    }
}
