/*
 * Static helpers for whole-file reads and writes, file deletion and existence checks. The read,
 * write and delete helpers catch their failures, log them through Logger2 at level 3 and report
 * them through the return value rather than throwing.
 */
package app.files;

import ioutil.IoUtils;
import logging.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class FileUtils {

    /**
     * Returns true only when the file existed and File.delete succeeded; a missing file or a
     * thrown exception gives false.
     */
    public static boolean deleteFile(File file) {
        try {
            if (file.exists()) {
                Logger2.log(FileUtils.class, 0, "deleting CachedConfigDataFromDisk");
                return file.delete();
            }
        } catch (Exception ex) {
            Logger2.log(FileUtils.class, 3, ex);
        }
        return false;
    }

    public static boolean writeText(File file, String text) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Any existing content is overwritten and the text is encoded as UTF-8; a null text
            // throws inside the try, so the method returns false.
            fos.write(text.getBytes("UTF-8"));
            return true;
        } catch (Exception ex) {
            Logger2.log(FileUtils.class, 3, ex);
            return false;
        } finally {
            IoUtils.closeQuietly(FileUtils.class, fos);
        }
    }

    /**
     * Returns true as soon as one path exists; with a non-empty packageName each entry is a parent
     * directory, so {"/a","/b"} with "x" checks /a/x and then /b/x.
     */
    public static boolean existsAny(String[] pathParts, String packageName) {
        if (pathParts == null || packageName == null) {
            return false;
        }
        boolean hasPackageName = !packageName.isEmpty();
        for (String s : pathParts) {
            File file = hasPackageName ? new File(s, packageName) : new File(s);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static String readText(File file) {
        String s = null;
        RandomAccessFile r = null;
        try {
            r = new RandomAccessFile(file, "r");
            // The whole file is read into one array sized from its length; on any failure the
            // method returns an empty string, never null.
            byte[] buffer = new byte[(int) r.length()];
            r.readFully(buffer);
            s = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            Logger2.log(FileUtils.class, 3, ex);
            s = "";
        } finally {
            IoUtils.closeQuietly(FileUtils.class, r);
        }
        return s;
    }

    public static String readTextLines(File file) {
        String s = null;
        BufferedReader r = null;
        StringBuilder sb = new StringBuilder();
        try {
            r = new BufferedReader(new FileReader(file));
            String nextLine;
            // readLine strips line terminators and nothing is added back, so lines "ab" and "c"
            // come back as "abc".
            while ((nextLine = r.readLine()) != null) {
                sb.append(nextLine);
            }
        } catch (IOException ex) {
            // On an I/O error the text "-403" is appended after any lines already read, so the
            // result is not null.
            sb.append(-403);
            Logger2.log(FileUtils.class, 3, ex);
        } finally {
            IoUtils.closeQuietly(FileUtils.class, r);
        }
        // An empty file returns null rather than an empty string.
        if (!sb.toString().isEmpty()) {
            s = sb.toString();
        }
        return s;
    }
}
