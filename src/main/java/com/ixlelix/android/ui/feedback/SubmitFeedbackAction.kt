/*
 * ViewAction with the submission inputs: comment is required, while email, tag and rentalId may be
 * null.
 */
package com.ixlelix.android.ui.feedback

import architecture.ViewAction

class SubmitFeedbackAction(val comment: String, val email: String?, val tag: String?, val rentalId: Long?) : ViewAction
