/*
 * Drops null, missing and oversized files, then keeps at most the first ten in input order.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.report.ShakeFile;

import java.util.ArrayList;
import java.util.List;

public class ReportFileFilter {

    // Filters invalid/oversized files and limits total count
    public List prepareFiles(List files) {
        List validFiles = filterValidFiles(files);
        List limitedFiles = limitFileCount(validFiles);

        return limitedFiles;
    }

    /**
     * Only keep files that exist and are <= 10MB
     */
    private List filterValidFiles(List files) {
        // 10 * 1024 * 1024 = 10,485,760, so a file whose size() is exactly that value is kept.
        final long MAX_SIZE = 10 * 1024 * 1024; // 10MB
        List validFiles = new ArrayList<>();

        for (ShakeFile file : (List<ShakeFile>) files) {

            if (file == null) continue;
            if (!file.exists()) continue;

            if (file.size() > MAX_SIZE) {
                continue;
            }

            validFiles.add(file);
        }

        return validFiles;
    }

    /**
     * Limit to 10 files max
     */
    private List limitFileCount(List files) {
        final int MAX_FILES = 10;

        // Example: 12 valid files yield a new list of the first 10, and exactly 10 yield a copy;
        // fewer return the input list itself.
        if (files.size() >= MAX_FILES) {
            return new ArrayList<>(files.subList(0, MAX_FILES));
        }

        return files;
    }
}
