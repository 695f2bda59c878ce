package app.bankaccount

import com.stripe.android.model.r_2

/**
 * True only for a USBankAccount whose q or q.f is null.
 */
fun r_2.isUsBankAccountUnlinked(): Boolean {
    return e == r_2.o_2.USBankAccount &&
        q?.f == null
}
