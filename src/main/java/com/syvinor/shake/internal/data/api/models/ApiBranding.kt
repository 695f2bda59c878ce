/*
 * Nullable branding data, a background color string and a slogan, both defaulting to null;
 * Serializable.
 */
package com.syvinor.shake.internal.data.api.models

import fl.a_2
import fl.c_2
import java.io.Serializable

internal data class ApiBranding(

    @a_2
    @c_2("background_color")
    var color: String? = null,

    @a_2
    @c_2("slogan")
    var slogan: String? = null

): Serializable
