/*
 * Exposes a VerticalModeNavigator; ManageStateFactory takes an instance as its fourth input.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.verticalmode.VerticalModeNavigator;

public interface ManageNavigatorProvider {
    VerticalModeNavigator getNavigator();
}
