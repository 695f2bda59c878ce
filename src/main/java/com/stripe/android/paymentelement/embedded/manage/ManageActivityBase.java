/*
 * An empty abstract class that declares no fields or methods.
 */
package com.stripe.android.paymentelement.embedded.manage;

public abstract class ManageActivityBase {
}
