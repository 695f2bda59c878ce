/*
 * Pairs ordering with a missing-field check and a test for equal JSON content.
 */
package com.ixlelix.datamodel;

public interface JSONDataModel<T> extends Comparable<T> {
    public String getMissingFieldFromJSON();
    public boolean jsonDataIsEqual(T o);

}
