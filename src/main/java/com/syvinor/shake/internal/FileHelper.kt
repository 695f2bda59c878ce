/*
 * Writes, reads and deletes text files one line at a time with java.io streams. Both write methods
 * create the file when it is missing and then overwrite its contents. readLines returns an empty
 * list when the file does not exist.
 */
package com.syvinor.shake.internal

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.PrintWriter

internal class FileHelper {

    fun writeLines(data: List<String>, file: File) {
        if (!file.exists()) {
            file.createNewFile()
        }

        // FileOutputStream opens without append, so any earlier contents are replaced by what is
        // written below.
        val fos = FileOutputStream(file)
        val printWriter = PrintWriter(fos)

        for (line in data) {
            printWriter.println(line)
        }

        printWriter.close()
        fos.flush()
        fos.close()
    }

    fun writeText(data: String, file: File) {
        if (!file.exists()) {
            file.createNewFile()
        }

        val fos = FileOutputStream(file)
        val printWriter = PrintWriter(fos)

        printWriter.println(data)

        printWriter.close()
        fos.flush()
        fos.close()
    }

    fun deleteFile(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }

    fun readLines(file: File): List<String> {
        if (!file.exists()) {
            return ArrayList()
        }

        val list = ArrayList<String>()

        val fileReader = FileReader(file)
        val bufferedReader = BufferedReader(fileReader)
        // The loop tests readLine's own result, so it stops at end of file; the "" fallback
        // assigned to line at that point is never added to the list.
        var line: String?

        while (bufferedReader.readLine().also { line = it ?: "" } != null) {
            list.add(line!!)
        }

        bufferedReader.close()

        return list
    }

}
