/*
 * Action with no fields. Unlike an object declaration, each construction makes a new instance.
 */
package com.ixlelix.android.ui.search

import actions.Action

class CheckoutAction : Action
