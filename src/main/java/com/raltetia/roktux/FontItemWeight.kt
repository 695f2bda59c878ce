/*
 * Fixed font weights from 100 to 900 in steps of 100; the private constructor allows only these
 * nine instances.
 */
package com.raltetia.roktux

public class FontItemWeight private constructor(
    internal val weight: Int
) {
    public companion object {
        public val W100 = FontItemWeight(weight = 100)
        public val W200 = FontItemWeight(weight = 200)
        public val W300 = FontItemWeight(weight = 300)
        public val W400 = FontItemWeight(weight = 400)
        public val W500 = FontItemWeight(weight = 500)
        public val W600 = FontItemWeight(weight = 600)
        public val W700 = FontItemWeight(weight = 700)
        public val W800 = FontItemWeight(weight = 800)
        public val W900 = FontItemWeight(weight = 900)
        /**
         * Each alias points to one of the numeric instances, so Bold and W700 are the same object.
         */
        public val Thin = W100
        public val ExtraLight = W200
        public val Light = W300
        public val Normal = W400
        public val Medium = W500
        public val SemiBold = W600
        public val Bold = W700
        public val ExtraBold = W800
        public val Black = W900
    }
}
