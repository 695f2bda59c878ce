/*
 * Turns a ManageScreenState into a ManageView; ManageStateFactory takes one as its renderer.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.ManageScreenState;
import com.stripe.android.paymentsheet.ui.ManageView;

public interface ManageViewRenderer {
    ManageView render(ManageScreenState state);
}
