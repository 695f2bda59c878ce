/*
 * Matches an attribute whose numeric value equals a fixed number, comparing both sides as doubles.
 */
package com.optimizely.ab.config.audience.match;

import util.NumberUtils;

public class ExactNumberMatch extends AttributeMatch<Number> {

    Number value;

    protected ExactNumberMatch(Number value){
        this.value = value;
    }
    @Override
    public Boolean eval(Object value) {

        // Gives true or false only for numeric input. Non-numbers, and any exception thrown while
        // casting or comparing, give null rather than false. Because both sides are compared as
        // doubles, a stored Integer 5 equals a cast value of 5.0.
        try {
            if (NumberUtils.isNumber(value)) {
                return (this.value.doubleValue() == castToValueType(value,this.value).doubleValue());
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
