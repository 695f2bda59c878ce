/*
 * Writes the given files into one new zip archive, each entry named by the part of its path after
 * the last "/", e.g. "/data/logs/app.txt" becomes "app.txt"; a path without "/" is used whole.
 */
package com.syvinor.shake.internal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtils {

    public static void zipFiles(String[] files, String zipFile) throws IOException {
        final int BUFFER = 2048;
        try (ZipOutputStream out = new ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            byte[] data = new byte[BUFFER];
            for (String file : files) {
                FileInputStream fi = new FileInputStream(file);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                try {
                    // Two inputs with the same base name give a duplicate entry, which
                    // ZipOutputStream rejects with a ZipException; a missing input file throws
                    // when it is opened, ending the whole archive.
                    ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        }
    }
}
