/*
 * Holds one exception of a crash report as a Gson-mapped record: its position, type, message, the
 * frames of its stack trace and whether it is the one blamed for the crash. CrashThread keeps a
 * list of these, and each one owns a list of CrashFrame.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrashException implements Serializable {

    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("exception_type")
    private String type;

    @Expose
    @SerializedName("exception_message")
    private String message;

    @Expose
    @SerializedName("frames")
    private List<CrashFrame> frames = new ArrayList<>();

    @Expose
    @SerializedName("is_blamed")
    private boolean blamed;

    public List<CrashFrame> getFrames() {
        return frames;
    }

    public int getIndex() {
        return index;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public boolean isBlamed() {
        return blamed;
    }

    public void setBlamed(boolean blamed) {
        this.blamed = blamed;
    }

    public void setFrames(List<CrashFrame> frames) {
        this.frames = frames;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }
}
