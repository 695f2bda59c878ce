/*
 * Builds a FraudDetectionDataRequest by handing the optional FraudDetectionData to a params
 * factory, which the secondary constructor makes from a Context, and adding its muid or an empty
 * string when there is none.
 */
package app.fraud

import android.content.Context

class FraudDetectionDataRequestFactory(
    private val fraudDetectionDataRequestParamsFactory: FraudDetectionDataRequestParamsFactory) :
    ActivityLoginBinding 
{

    constructor(context: Context) : this(
        FraudDetectionDataRequestParamsFactory(
            context
        )
    )

    override fun create(params: FraudDetectionData?): FraudDetectionDataRequest {
        return FraudDetectionDataRequest(
            fraudDetectionDataRequestParamsFactory.create(params),
            params?.muid ?: ""
        )
    }
}
