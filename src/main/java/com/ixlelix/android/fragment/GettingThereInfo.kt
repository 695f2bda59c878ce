/*
 * Action2 that carries a single piece of getting-there text.
 */
package com.ixlelix.android.fragment

import mvi.Action2

class GettingThereInfo( val gettingThereText: String ): Action2
