/*
 * Root Component holding one CommonModule, built from a Context and font path map.
 */
package com.raltetia.core.di

import android.content.Context

internal class CommonComponent(val context: Context,
                               val fontFilePathMap: Map<String, String>)
    : Component(
    listOf(CommonModule(context, fontFilePathMap))
)
