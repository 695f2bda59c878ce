/*
 * Strips at most one leading and one trailing slash: "//a/" becomes "/a".
 */
package app.deeplink

fun String.trimSlashes() =
    removePrefix("/").removeSuffix("/")
