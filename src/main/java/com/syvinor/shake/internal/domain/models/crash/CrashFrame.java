/*
 * Describes one stack frame inside a CrashException, mapped to JSON by Gson through the serialized
 * names on its fields. Two flags record whether the frame belongs to the application and whether
 * it is blamed.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CrashFrame implements Serializable {

    /**
     * Position of the frame as stored; nothing here checks it against where the frame sits in its
     * exception's list.
     */
    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("method")
    private String method;

    @Expose
    @SerializedName("file")
    private String file;

    /**
     * Held as a String, unlike index, so getLine returns whatever text was stored or parsed rather
     * than a number.
     */
    @Expose
    @SerializedName("line")
    private String line;

    @Expose
    @SerializedName("is_application")
    private boolean application;

    @Expose
    @SerializedName("is_blamed")
    private boolean blamed;

    public String getFile() {
        return file;
    }

    public int getIndex() {
        return index;
    }

    public String getLine() {
        return line;
    }

    public String getMethod() {
        return method;
    }

    public boolean isApplication() {
        return application;
    }

    public boolean isBlamed() {
        return blamed;
    }

    public void setApplication(boolean application) {
        this.application = application;
    }

    public void setBlamed(boolean blamed) {
        this.blamed = blamed;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
