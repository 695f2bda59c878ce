/*
 * Exposes nullable and primitive setting values, plus a resolve lookup that follows the Kotlin
 * suspend calling convention.
 */
package factory;

import kotlin.coroutines.Continuation;

public interface Attributes {
    Integer getNullableInteger();

    Double getDoubleValue();

    Boolean getNullableBoolean();

    boolean getBooleanValue();

    Object resolve(DrawableRes experimentName, Continuation continuation);

}
