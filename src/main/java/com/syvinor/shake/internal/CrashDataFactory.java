/*
 * Turns a throwable and a snapshot of all live threads' stacks into a CrashData model. The
 * crashing thread comes first and is marked blamed, holding one CrashException per link of the
 * cause chain; the threads from Thread.getAllStackTraces follow, unblamed, each with one exception
 * entry carrying its stack. Frames for both come from buildFrames, which marks app frames by
 * class-name prefix.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.crash.CrashData;
import com.syvinor.shake.internal.domain.models.crash.CrashException;
import com.syvinor.shake.internal.domain.models.crash.CrashFrame;
import com.syvinor.shake.internal.domain.models.crash.CrashThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashDataFactory {

    private final Context context;

    public CrashDataFactory(Context context) {
        this.context = context;
    }

    /**
     * The blamed thread is always at index 0; the others follow in the map's iteration order,
     * which is not defined.
     */
    public CrashData buildCrashData(Throwable e) {
        List<CrashThread> threads = new ArrayList<>();
        threads.add(buildThread(Thread.currentThread(), e));
        threads.addAll(collectThreads(Thread.getAllStackTraces()));
        return new CrashData(threads);
    }

    private List<CrashThread> collectThreads(Map<Thread, StackTraceElement[]> allStackTraces) {
        List<CrashThread> threads = new ArrayList<>();
        for (Map.Entry entry : allStackTraces.entrySet()) {
            List<CrashFrame> frames = buildFrames((StackTraceElement[]) entry.getValue());

            // Other threads have no throwable, so their frames go into an entry with index 0 and
            // empty message and type.
            CrashException ex = new CrashException();
            ex.setIndex(0);
            ex.setBlamed(false);
            ex.setMessage("");
            ex.setType("");
            ex.setFrames(frames);

            List<CrashException> exceptions = new ArrayList<>();
            exceptions.add(ex);

            CrashThread crashThread = new CrashThread();
            crashThread.setName(((Thread) entry.getKey()).getName());
            crashThread.setBlamed(false);
            crashThread.setExceptions(exceptions);

            threads.add(crashThread);
        }
        return threads;
    }

    private CrashThread buildThread(Thread t, Throwable e) {
        List<CrashException> exceptions = new ArrayList<>();
        int i = 0;
        // The do-while records the top throwable even when it has no cause; each getCause link
        // adds the next index, e.g. a RuntimeException caused by an IOException gives indices 0
        // and 1. e must not be null.
        do {
            List<CrashFrame> frames = buildFrames(e.getStackTrace());

            CrashException ex = new CrashException();
            ex.setIndex(i);
            ex.setBlamed(false);
            ex.setMessage(e.getMessage());
            ex.setType(e.getClass().getName());
            ex.setFrames(frames);

            exceptions.add(ex);
            i++;
        } while ((e = e.getCause()) != null);

        CrashThread crashThread = new CrashThread();
        crashThread.setName(t.getName());
        crashThread.setBlamed(true);
        crashThread.setExceptions(exceptions);

        return crashThread;
    }

    private List<CrashFrame> buildFrames(StackTraceElement[] stackTraceElements) {
        List<CrashFrame> frames = new ArrayList<>();
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement element = stackTraceElements[i];

            CrashFrame frame = new CrashFrame();
            frame.setIndex(i);
            frame.setApplication(isApplicationClass(element.getClassName()));
            frame.setBlamed(false);
            frame.setFile(element.getFileName());
            frame.setMethod(element.getClassName() + "." + element.getMethodName());
            // getLineNumber is negative when the line is unknown, so such frames store text like
            // "-1".
            frame.setLine(String.valueOf(element.getLineNumber()));

            frames.add(frame);
        }
        return frames;
    }

    /**
     * True when the class name starts with the package of the context's runtime class or with the
     * app's package name. It is a plain prefix test, so "com.example.app" also matches
     * "com.example.apple.Foo". If the context class has no Package, the result is false even when
     * the app package name matches.
     */
    private boolean isApplicationClass(String className) {
        String packageName = context.getPackageName();

        Package pkg = context.getClass().getPackage();
        if (pkg != null) {
            return className.startsWith(pkg.getName()) || className.startsWith(packageName);
        } else {
            return false;
        }
    }

}
