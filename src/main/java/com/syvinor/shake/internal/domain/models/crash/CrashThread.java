/*
 * Groups the exceptions raised on one named thread of a crash report, each a CrashException with
 * its own frames, plus a flag for whether this thread is blamed; Gson maps it through the
 * serialized names.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrashThread implements Serializable {

    @Expose
    @SerializedName("thread_name")
    private String name;

    /**
     * Empty by default, so a new thread record has no null list; setExceptions replaces the list
     * reference.
     */
    @Expose
    @SerializedName("exceptions")
    private List<CrashException> exceptions = new ArrayList<>();

    @Expose
    @SerializedName("is_blamed")
    private boolean blamed;

    public List<CrashException> getExceptions() {
        return exceptions;
    }

    public String getName() {
        return name;
    }

    public boolean isBlamed() {
        return blamed;
    }

    public void setBlamed(boolean blamed) {
        this.blamed = blamed;
    }

    public void setExceptions(List<CrashException> exceptions) {
        this.exceptions = exceptions;
    }

    public void setName(String name) {
        this.name = name;
    }
}
