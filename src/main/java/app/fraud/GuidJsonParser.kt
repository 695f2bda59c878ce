/*
 * Turns a JSON object into FraudDetectionData from its guid, muid and sid strings, stamped by the
 * supplied timestamp callback.
 */
package app.fraud

import callbacks.ActionCallback
import jsonutils.getStringOrNull
import org.json.JSONObject
import parsers.FraudDataParser

class GuidJsonParser(private val timestampSupplier: ActionCallback) : FraudDataParser {

    override fun parse(json: JSONObject): FraudDetectionData? {
        // Any missing field returns null before the callback runs.
        val guid = json.getStringOrNull("guid") ?: return null
        val muid = json.getStringOrNull("muid") ?: return null
        val sid = json.getStringOrNull("sid") ?: return null

        return FraudDetectionData(guid, muid, sid, timestampSupplier())
    }

    private companion object {
    }
}
