package com.ixlelix.domain.usecase.impl

import app.analytics.EventTracker
import usecase.CheckFacilityAvailabilityUseCase
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import java.util.Calendar
import java.util.UUID

class FavoriteSpotsUseCaseImpl(
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val userRepository: UserRepository,
    private val ixleLixAnalytics: EventTracker
) : CheckFacilityAvailabilityUseCase {

    override suspend fun getFavoriteSpots(facilityId: Long, startCalendar: Calendar?, endCalendar: Calendar?) = run {
        // searchId and actionId are fresh for every call, so two lookups of the same facility are
        // never tracked as one search.
        val searchId = UUID.randomUUID().toString()
        val actionId = UUID.randomUUID().toString()
        val sessionToken = userRepository.getSessionToken()

        // No price conversion is requested; both calendars may be null and are forwarded unchanged
        // to both the options builder and the spot lookup.
        val forGetSpotForFacilityCall = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
            searchId = searchId,
            actionId = actionId,
            action = SearchAction.FAVORITE_SPOTS,
            startDate = startCalendar,
            endDate = endCalendar,
            ixleLixAnalytics = ixleLixAnalytics,
            vehicleInfoId = null
        )

        // The session token goes in as fingerPrint; credit card and search repositories are passed
        // through for the shared spot lookup.
        getTransientFacilitySpots(
            facilityId = facilityId,
            options = forGetSpotForFacilityCall,
            creditCardRepository = creditCardRepository,
            searchRepository = searchRepository,
            timeIn = startCalendar,
            timeOut = endCalendar,
            fingerPrint = sessionToken
        )
    }
}
