/*
 * Holds shuttle details as a view state. Title and description are required text models, while
 * route name, duration label, duration and frequency may be null; isAvailable is a separate flag.
 */
package app.state

import com.ixlelix.android.model.ShuttleDurationLabelText
import com.ixlelix.android.model.ShuttleDurationText
import com.ixlelix.android.model.ShuttleFrequencyText
import com.ixlelix.android.model.ShuttleInfoDescription
import com.ixlelix.android.model.ShuttleInfoTitleText

class ShuttleInfo(
    val title: ShuttleInfoTitleText,
    val description: ShuttleInfoDescription,
    val routeName: String?,
    val durationLabel: ShuttleDurationLabelText?,
    val duration: ShuttleDurationText?,
    val frequency: ShuttleFrequencyText?,
    val isAvailable: Boolean
) : BaseViewState2()
