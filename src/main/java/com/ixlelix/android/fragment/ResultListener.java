/*
 * Callback that passes a selected ReservationModel to its implementer.
 */
package com.ixlelix.android.fragment;

import app.model2.ReservationModel;

public interface ResultListener {

    void onResult(ReservationModel selectedModel);

}
