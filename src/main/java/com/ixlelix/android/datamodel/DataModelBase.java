/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.ixlelix.android.datamodel;

public abstract class DataModelBase {
}
