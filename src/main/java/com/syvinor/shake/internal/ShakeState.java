/*
 * Mutable holder for a result code and Intent plus ready and recording flags; fields start at 0,
 * null and false, and nothing is validated.
 */
package com.syvinor.shake.internal;

import android.content.Intent;

public class ShakeState {

    /**
     * resultCode and resultData have separate setters, so a reader can see one updated without the
     * other.
     */
    private int resultCode;
    private Intent resultData;
    private boolean ready;
    private boolean recording;

    public ShakeState() {

    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getResultData() {
        return resultData;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(Intent resultData) {
        this.resultData = resultData;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

}
