package com.ixlelix.android.datamodel

import fl.c_2

/**
 * cancellationPeriodInDays stays -1 when no period is supplied.
 */
open class Cancellation(
        @c_2("required")
        var cancellationIsRequired: Boolean = false,
        @c_2("period")
        var cancellationPeriodInDays: Int = -1
)
