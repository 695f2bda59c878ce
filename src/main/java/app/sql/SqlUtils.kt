/*
 * Adds helpers that run one SQL string as a compiled statement and raise SQLException carrying a
 * code and an optional message.
 */
package app.sql

import android.database.SQLException

fun SqlDatabase.executeSql(sql: String) {
    compileStatement(sql).use { it.execute() }
}

fun throwSqlError(code: Int, message: String?): Nothing {
    throw SQLException(
        buildString {
            append("Error code: $code")
            if (message != null) {
                append(", message: $message")
            }
        }
    )
}
