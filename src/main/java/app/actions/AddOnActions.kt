package app.actions

import com.ixlelix.android.model.AddOnItem

/** An add-on row was ticked or unticked; addOn carries the new selection. */
data class AddOnSelection(val addOn: AddOnItem) : Actions()

/** The details of an add-on were asked for. */
data class AddOnDetailsRequest(val addOn: AddOnItem) : Actions()
