/*
 * Orders files by a case-sensitive lexicographic comparison of their bare names, ignoring their
 * parent directories.
 */
package com.syvinor.shake.internal;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        String f1Name = f1.getName();
        String f2Name = f2.getName();

        return f1Name.compareTo(f2Name);
    }
}
