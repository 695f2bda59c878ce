/*
 * Abstract class with no members, so it adds no state or behavior to any subclass.
 */
package com.stripe.android.paymentelement.embedded.form;

public abstract class FormComponentBase {

}
