/*
 * Chooses the support SMS closing text: fromOperatorInfo picks a variant from operator info, and
 * getMessage later turns it into a string through the Context's resources.
 */
package app.state

import android.content.Context
import app.res2.ResourceIds2
import com.ixlelix.model.dto.FacilityOperatorInfoDTO

sealed class SmsMessage {

    abstract fun getMessage(context: Context): String

    companion object {
        /**
         * A null dto or a false sendSmsMessage gives the default; only true uses dto.name.
         */
        fun fromOperatorInfo(dto: FacilityOperatorInfoDTO?): SmsMessage =
                if (dto == null || !dto.sendSmsMessage) DefaultSmsMessage()
                else OperatorSmsMessage(dto.name)
    }

    class DefaultSmsMessage : SmsMessage() {
        override fun getMessage(context: Context): String {
            return context.getString(ResourceIds2.support_sms_close_message)
        }
    }

    class OperatorSmsMessage(private val operatorName: String) : SmsMessage() {
        override fun getMessage(context: Context): String {
            return context.getString(ResourceIds2.support_sms_close_message_operator, operatorName)
        }
    }
}
