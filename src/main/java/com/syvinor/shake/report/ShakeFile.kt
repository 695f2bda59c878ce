package com.syvinor.shake.report

import androidx.annotation.Keep
import files.baseName
import java.io.File
import java.io.Serializable

/**
 * File that will be attached to report.
 *
 * Example:
 *
 *     ShakeFile(
 *       name = "photo.jpg",
 *       file = File("path/to/photo.jpg")
 *     )
 */
@Keep
class ShakeFile : Serializable {

    /**
     * Display name of the attachment; it can differ from the file's own name.
     */
    val name: String
    /**
     * Mutable, unlike name, so the file can be replaced after construction.
     */
    var file: File

    /**
     *  Creates file object with specified name and path.
     */
    constructor(name: String, filePath: String) {
        this.name = name
        file = File(filePath)
    }

    /**
     *  Creates file object with specified name and file.
     */
    constructor(name: String, file: File) {
        this.name = name
        this.file = file
    }

    /**
     *  Creates file object with specified path.
     *    The name is taken from the file.
     */
    constructor(filePath: String) {
        file = File(filePath)
        // The file must be set first because the name is derived from it.
        name = file.baseName()
    }

    /**
     *  Creates file object with specified file.
     *    The name is taken from the file.
     */
    constructor(file: File) {
        this.file = file
        this.name = file.baseName()
    }

    /**
     * Returns true if the file exists and is not a directory.
     */
    fun exists(): Boolean {
        // Directories count as not existing, since only regular files can be attached.
        return file.exists() && !file.isDirectory
    }

    /**
     * Returns file size in bytes.
     */
    fun size(): Long {
        // File.length returns 0 for a missing file.
        return file.length()
    }

}
