package com.ixlelix.android.datamodel

import J6.c_2

class ResetPasswordResponse {
    /**
     * Outside code can read status but cannot assign it.
     */
    @c_2("status")
    var status: String? = null
        private set
}
