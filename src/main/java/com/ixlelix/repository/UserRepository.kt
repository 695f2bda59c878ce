/*
 * Keeps one user and that user's related data (profiles, cards, saved places, vehicles, searches,
 * credit wallets and favourite spots) in ObjectBox boxes, and wraps the two API clients that read
 * and change that data on the server. A remote user is mapped with toUserEntity, then passed to
 * onUserSignedIn, which calls saveUserTree to replace the stored rows and then updates the
 * analytics id and the experiment e-mail attribute. Local edits go through updateCurrentUser,
 * which reads the stored user, lets a block change it in place and saves the whole tree again.
 * getCurrentUser never returns null: with an empty user box it creates and stores an anonymous
 * user. The members at the end are thin aliases that forward to the methods above.
 */
package com.ixlelix.repository

import app.booking.util.subscribeOnIo
import analytics.AnalyticsState
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.ixlelix.android.datamodel.CommuterInfo
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.CreditWalletEntity
import com.ixlelix.android.model.CreditWalletEntity_
import com.ixlelix.android.model.FavoriteSpotAddressEntity
import com.ixlelix.android.model.FavoriteSpotEntity
import com.ixlelix.android.model.FavoriteSpotImageEntity
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.model.ReservationEntity_
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.model.SavedPlaceEntity_
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.model.UserEntity_
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.UserProfileEntity_
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.model.UserSearchEntity_
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.model.VehicleEntity_
import com.ixlelix.android.network.requests.CommuterInfoRequest
import com.ixlelix.android.network.requests.EmailUpdateRequest
import com.ixlelix.android.network.requests.FsaAddCardRequest
import com.ixlelix.android.network.requests.TokenVerificationRequest
import com.ixlelix.android.network.requests.WorkAddressRequest
import com.ixlelix.android.network.responses.CommuterCardAdministratorResponse
import com.ixlelix.android.network.responses.CommuterFavoriteFacilityResponse
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.extensions.mapValue
import com.ixlelix.model.CommuterFavoriteFacilityDTO
import com.ixlelix.model.dto.DeleteUserDTO
import com.ixlelix.model.dto.IntegrationDTO
import com.ixlelix.model.dto.ResetPasswordDTO
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.kotlin.boxFor
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder
import io.objectbox.reactive.DataSubscription
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.mapper.applyExpenseSettings
import app.mapper.toCreditCardDTO
import app.mapper.toCreditHistoryEntity
import app.mapper.toDTO
import app.mapper.toSavedPlaceEntity
import app.mapper.toUserDTO
import app.mapper.toUserEntity
import app.mapper.toUserProfileDTO
import app.mapper.toUserProfileEntity
import app.api.IxleLixApi2
import app.api.IxleLixApi
import retrofit2.HttpException
import timber.log.Timber
import util.requireValue
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * api carries the calls made without a user id (password reset, token requests, account creation,
 * e-mail checks, commuter administrators), and secureApi carries the calls keyed by the current
 * user id. Rx results use ioScheduler, and most flows switch to coroutineDispatcher.
 */
open class UserRepository(
    private val api: IxleLixApi2,
    val secureApi: IxleLixApi,
    val gson: Gson,
    private val ioScheduler: io.reactivex.Scheduler,
    private val ixleLixAnalytics: EventTracker,
    private val userPreferences: AppPreferences,
    private val boxStore: BoxStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val experimentManager: ExperimentFlags,
) {

    /**
     * Only observeUserSave writes this map, and it writes back the same value it emitted.
     * clearAllData resets it to empty.
     */
    private var cache: Map<String, Any?> = emptyMap()
    /**
     * Set by observeUsers. A later call replaces the stored reference.
     */
    private var subscription: DataSubscription? = null

    /** Times parked per facility id, read by statisticsFilter. */
    private var facilityStatistics: Map<Long, Int> = emptyMap()
    /** Each emission restarts remoteUserFlow; the first runs at once. */
    private val savedPlaceUpdates = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }
    /** Each emission restarts userDetailFlow; the first runs at once. */
    private val userRefreshEvents = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    /**
     * Each box is opened on first use, so building the repository does not touch the store until a
     * query runs.
     */
    private val userBox: Box<UserEntity> by lazy { boxStore.boxFor<UserEntity>() }
    private val profileBox: Box<UserProfileEntity> by lazy { boxStore.boxFor<UserProfileEntity>() }
    private val userSearchBox: Box<UserSearchEntity> by lazy { boxStore.boxFor<UserSearchEntity>() }
    private val creditWalletBox: Box<CreditWalletEntity> by lazy { boxStore.boxFor<CreditWalletEntity>() }
    private val savedPlaceBox: Box<SavedPlaceEntity> by lazy { boxStore.boxFor<SavedPlaceEntity>() }
    private val reservationBox: Box<ReservationEntity> by lazy { boxStore.boxFor<ReservationEntity>() }
    private val vehicleBox: Box<VehicleEntity> by lazy { boxStore.boxFor<VehicleEntity>() }
    private val creditCardBox: Box<CreditCardEntity> by lazy { boxStore.boxFor<CreditCardEntity>() }
    private val favoriteSpotBox: Box<FavoriteSpotEntity> by lazy { boxStore.boxFor<FavoriteSpotEntity>() }
    private val favoriteSpotAddressBox: Box<FavoriteSpotAddressEntity> by lazy { boxStore.boxFor<FavoriteSpotAddressEntity>() }
    private val favoriteSpotImageBox: Box<FavoriteSpotImageEntity> by lazy { boxStore.boxFor<FavoriteSpotImageEntity>() }
    /**
     * True while less than one day has passed since secondLastReviewPromptTime. With a stored time
     * three hours ago, the elapsed value is 3 h, which is under 24 h, so the result is true. A
     * stored 0 gives a huge elapsed value and false.
     */
    fun isDayCacheValid(): Boolean {
        return dayMillis > System.currentTimeMillis() - userPreferences.secondLastReviewPromptTime
    }

    /**
     * Same test as isDayCacheValid, with a seven-day window measured from
     * thirdLastReviewPromptTime.
     */
    fun isWeekCacheValid(): Boolean {
        return weekMillis > System.currentTimeMillis() - userPreferences.thirdLastReviewPromptTime
    }

    /**
     * Order matters: thirdLast first takes secondLast's value, then secondLast takes last's value.
     * The sign-in date is set to now.
     */
    fun updateLastSync() {
        userPreferences.thirdLastReviewPromptTime = userPreferences.secondLastReviewPromptTime
        userPreferences.secondLastReviewPromptTime = userPreferences.lastReviewPromptTime
        userPreferences.lastSignInDate = System.currentTimeMillis()
    }

    /**
     * The observer is called with the current query result and then again after each change to the
     * user box, so analytics follow every save of the user tree.
     */
    open fun observeUsers() {
        subscription = userBox.query().build().subscribe().observer { trackUser(it) }
    }

    // Pushes the current user's payment, vehicle, phone and saved-place details to analytics.
    private fun trackUser(users: List<UserEntity>) {
        // Only the first stored user is reported. An empty result ends here without touching
        // analytics.
        val user = users.firstOrNull() ?: return
        // Counts as having a payment method when any card is stored or when AnalyticsState says
        // none is required.
        ixleLixAnalytics.setHasPaymentMethod(
            !user.creditCards.isNullOrEmpty() || !AnalyticsState.isPaymentMethodRequired()
        )
        ixleLixAnalytics.setHasLicensePlate(user.vehicles.any { it.licensePlateNumber.isNotEmpty() })
        // The default vehicle is the first one flagged isDefault. With no such vehicle, neither
        // the plate nor the description is sent.
        user.vehicles.firstOrNull { it.isDefault }?.licensePlateNumber?.let {
            ixleLixAnalytics.setLicensePlate(it)
        }
        ixleLixAnalytics.setHasVehicle(!user.vehicles.isNullOrEmpty())
        user.vehicles.firstOrNull { it.isDefault }?.let {
            ixleLixAnalytics.setVehicleDescription(it.make + " " + it.model)
        }
        ixleLixAnalytics.setPhoneNumber(user.phoneNumber)
        // The Google Pay preference wins. Otherwise the type is the abbreviation of the card whose
        // cardId equals the personal profile's defaultCardId.
        val paymentType = if (userPreferences.personalGooglePayDefault) {
            "Google Pay"
        } else {
            user.creditCards.firstOrNull { it.cardId == getPersonalProfile()?.defaultCardId }?.abbreviation
        }
        // When no type is found, setPaymentType is not called and analytics keeps whatever it held
        // before.
        if (paymentType != null) {
            ixleLixAnalytics.setPaymentType(paymentType)
        }
        // A named place becomes "[Home] 1 Main St"; an unnamed one becomes just "1 Main St".
        ixleLixAnalytics.setSavedPlaces(user.savedPlaces.map {
            if (it.displayName.isNotEmpty()) "[" + it.displayName + "] " + it.displayAddress else it.displayAddress
        })
    }

    /**
     * Reads the stored user, or the anonymous user that getCurrentUser creates when the box is
     * empty.
     */
    fun getUserId2(): Long {
        return getCurrentUser().userId
    }

    /**
     * Returns the first profile row whose profileType equals the business type value, or null when
     * there is none. getPersonalProfile below does the same for the personal type.
     */
    open fun getBusinessProfile(): UserProfileEntity? = profileBox.query(UserProfileEntity_.profileType.equal(UserProfileEntity.UserProfileType.BUSINESS.type)).build().findFirst()
    open fun getPersonalProfile(): UserProfileEntity? = profileBox.query(UserProfileEntity_.profileType.equal(UserProfileEntity.UserProfileType.PERSONAL.type)).build().findFirst()

    open fun hasBusinessProfile(): Boolean = getBusinessProfile() != null

    /**
     * Sorts by type and then by row id, and find(0, 2) takes at most the first two rows.
     */
    fun getTopSavedPlaces(): List<SavedPlaceEntity> {
        return savedPlaceBox.query {
            order(SavedPlaceEntity_.type)
            order(SavedPlaceEntity_.id)
        }.find(0, 2)
    }

    /**
     * Only searches flagged for autocomplete are returned, newest first.
     */
    fun searchUserSearches(withinArea: String?): List<UserSearchEntity> {
        return userSearchBox.query {
            equal(
                UserSearchEntity_.includeInAutocomplete,
                true
            )

            // A null or blank area adds no filter. Otherwise formattedAddress must contain the
            // text regardless of case, so "austin" matches "Austin, TX".
            withinArea?.takeIf { it.isNotBlank() }
                ?.let {
                    contains(
                        UserSearchEntity_.formattedAddress,
                        it,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                }
            order(UserSearchEntity_.timestamp, QueryBuilder.DESCENDING)
        }.find()
    }

    /**
     * Removes the user and everything stored for the user in a fixed list of boxes.
     */
    fun clearAllData() {
        userBox.removeAll()
        savedPlaceBox.removeAll()
        creditWalletBox.removeAll()
        userSearchBox.removeAll()
        profileBox.removeAll()
        creditCardBox.removeAll()
        favoriteSpotBox.removeAll()
        favoriteSpotAddressBox.removeAll()
        favoriteSpotImageBox.removeAll()
        // Only vehicles whose type is "USER", in any letter case, are removed. Vehicles of other
        // types stay.
        vehicleBox.query {
            equal(
                VehicleEntity_.vehicleType,
                "USER",
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
        }.remove()
        // Reservations are filtered on accessKey, so only the rows that match this query are
        // removed.
        reservationBox.query(
            ReservationEntity_.accessKey.equal(
                ""
            )
        ).build().remove()
        cache = emptyMap()

        // With the analytics id cleared, getSessionToken and getFingerprint return an empty string
        // until the next onUserSignedIn for a user who is not a guest.
        userPreferences.analyticsUserId = null
        experimentManager.setAttribute(ExperimentFlags.Attributes.AnalyticsAttribute.EMAIL, null)
    }

    /**
     * requireValue throws when no business profile is stored. The empty catch turns that, and any
     * API failure, into a flow that completes without emitting.
     */
    fun observeBusinessProfile(userId: Long, email: String): Flow<UserProfileEntity> {
        return flow {
            val profileId = requireValue(getBusinessProfile(), "businessProfile").profileId
            val response = secureApi.updateUserProfile(userId, profileId, email, null)
            // The server's copy of the profile goes through onEach into saveProfile before the
            // collector receives it.
            emit(response.toUserProfileEntity())
        }.onEach { saveProfile(it) }.catch { }
    }

    /**
     * Saving goes through saveUserTree, which matches cards on cardId, so a card whose cardId is
     * already stored overwrites that row instead of adding a new one.
     */
    fun addCreditCard(creditCard: CreditCardEntity) = updateCurrentUser { appendCreditCard(creditCard, it) }

    /**
     * A null currency returns null without a query. Matching ignores case, so "usd" finds a wallet
     * stored as "USD". Only the first match is returned.
     */
    open fun findCreditWallet(currencyType: String?): CreditWalletEntity? {
        if (currencyType == null) {
            return null
        }
        return creditWalletBox
            .query(
                CreditWalletEntity_.currencyType.equal(
                    currencyType,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
            )
            .build()
            .findFirst()
    }

    /**
     * Nothing happens without a business profile. Otherwise the changed profile is added to the
     * user's list and saved, and saveUserTree resolves its profileId to the stored row.
     */
    fun clearExpenseManager() {
        getBusinessProfile()?.let { profile ->
            profile.expenseManagerType = UserProfileEntity.ExpenseManagerType.OTHER
            updateCurrentUser { appendProfile(profile, it) }
        }
    }

    /**
     * Returns null when no search is stored.
     */
    open fun findLatestUserSearch(): UserSearchEntity? = userSearchBox.query { order(UserSearchEntity_.timestamp, QueryBuilder.DESCENDING) }.findFirst()

    open fun setDefaultCard(creditCardId: String?, type: UserProfileEntity.UserProfileType) {
        updateCurrentUser { assignDefaultCard(creditCardId, type, it) }
    }

    /**
     * Every card's isDefault is recomputed, so only the card with the given id stays default. For
     * cards "a" and "b" and id "b", "a" becomes false and "b" becomes true. A null id clears every
     * default flag.
     */
    private fun assignDefaultCard(creditCardId: String?, type: UserProfileEntity.UserProfileType, it: UserEntity) {
        it.creditCards.forEach { card -> card.isDefault = card.cardId == creditCardId }
        val profile = it.profiles.firstOrNull { entity -> entity.profileType == type }
        // The profile's defaultCardId changes only when an id is given and the user has a profile
        // of that type.
        if (creditCardId != null && profile != null) {
            profile.defaultCardId = creditCardId
        }
    }

    fun getSavedPlace(savedPlaceId: Long) = findSavedPlace(savedPlaceId)
    /**
     * Only a 403 is rewrapped, as MessagedResponseErrorException carrying the server's first
     * message and the parsed body. Every other HttpException is rethrown unchanged, and other
     * exceptions pass through untouched.
     */
    suspend fun fetchUserProfiles() = try {
        secureApi.getProfiles(getUserId2()).map { it.toUserProfileDTO() }
    } catch (exp: HttpException) {
        when (exp.code()) {
            403 -> {
                val errorResponse = exp.response()?.let { ErrorResponse.parse(gson, it) }
                throw MessagedResponseErrorException(
                    errorResponse?.firstMessage(),
                    errorResponse
                )
            }
        }
        throw exp
    }

    /**
     * onUserSignedIn runs on coroutineDispatcher. The catch comes after flowOn, so a failed save
     * is swallowed and the flow completes with no value.
     */
    fun observeUserSave(user: UserEntity): Flow<Map<String, Any?>> {
        return flow {
            onUserSignedIn(user)
            emit(cache)
        }.flowOn(coroutineDispatcher).catch { }.onEach { cache = it }
    }

    /**
     * The lock is the repository instance, shared with resetAnonymousUser and getCurrentUser, so
     * two tree saves never interleave.
     */
    @Synchronized
    private fun saveUserTree(box: Box<UserEntity>, user: UserEntity) {
        // Keeps at most one user row. Every stored user whose row id differs from the incoming one
        // is deleted, and an incoming id of 0 matches no row, so all of them go.
        box.remove(box.all.filter { it.id != user.id })
        boxStore.boxFor(CreditCardEntity::class).let {
            // Each incoming card takes the row id of the stored card with the same cardId, so put
            // overwrites that row. For example, a stored row 7 with cardId "x" is reused by an
            // incoming "x". A card with no match gets 0 and is inserted as a new row.
            user.creditCards.forEach { card ->
                card.id = it.all.firstOrNull { c -> c.cardId == card.cardId }?.id ?: 0L
            }
            it.put(user.creditCards)
        }
        boxStore.boxFor(SavedPlaceEntity::class).let {
            // Saved places are matched on savedPlaceId the same way.
            user.savedPlaces.forEach { place ->
                place.id = it.all.firstOrNull { p -> p.savedPlaceId == place.savedPlaceId }?.id ?: 0L
            }
            it.put(user.savedPlaces)
        }
        boxStore.boxFor(UserProfileEntity::class).let {
            // Profiles are matched on profileId the same way, so a fetched profile overwrites its
            // stored row instead of adding a second one that getPersonalProfile would read first.
            user.profiles.forEach { profile ->
                profile.id = it.all.firstOrNull { p -> p.profileId == profile.profileId }?.id ?: 0L
            }
            it.put(user.profiles)
        }
        // An empty vehicle list leaves the stored vehicles alone. A non-empty list first removes
        // every stored "USER" vehicle and then stores the incoming list, so the server list
        // replaces the local one.
        if (user.vehicles.isNotEmpty()) {
            boxStore.boxFor(VehicleEntity::class).let { box ->
                box.query {
                    val vehicleType = VehicleEntity_.vehicleType
                    notNull(vehicleType).and().equal(
                        vehicleType,
                        "USER",
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                }.findIds().let {
                    box.removeByIds(it.toList())
                }
                box.put(user.vehicles)
            }
        }
        // The guest row (userId 0) is deleted before the put, so a signed-in user takes its place.
        boxStore.boxFor(UserEntity::class).also {
            removeGuestUser()
            it.put(user)
        }
    }

    /**
     * A failed response or a missing body throws MessageException inside the flow. The empty catch
     * then ends the flow without a value. The request runs on Dispatchers.IO.
     */
    fun observeCreditHistory(userId: Long) =
        flow {
            val response = secureApi.getCreditHistory(userId)
            if (response.isSuccessful && response.body() != null) {
                emit(response.body()!!.map { it.toCreditHistoryEntity() })
            } else {
                throw MessageException(ErrorResponse.parse(gson, response).toString())
            }
        }.catch { }.flowOn(Dispatchers.IO)

    /** Asks the backend to e-mail an action token for creating (or updating) the business profile. */
    fun sendVerificationEmail(createBusinessProfile: Boolean): Flow<Any?> =
        flow { VerifyProfileFlowLambda(createBusinessProfile, this@UserRepository)(this) }.flowOn(coroutineDispatcher)

    /** Creates the business profile with its default card and e-mail, then stores the refetched user. */
    fun createBusinessProfile(userId: Long, defaultCardId: String?, email: String, actionToken: String?): Flow<Unit> =
        flow { CreateBusinessProfileFlow(defaultCardId, actionToken, email, this@UserRepository, userId)(this) }.flowOn(coroutineDispatcher)

    /**
     * true refetches and stores the user before emitting it. false emits the stored user without a
     * network call.
     */
    fun observeAddCardStatus(isAddCard: Boolean) = flow {
        emit(if (isAddCard) fetchAndStoreUser() else getCurrentUser())
    }.flowOn(coroutineDispatcher)

    /**
     * A failed deletion does not throw. The emitted DTO carries the success flag and the HTTP
     * message, with null turned into an empty string. Local data is not cleared here.
     */
    fun observeDeletedUser(): Flow<DeleteUserDTO> {
        return flow {
            val response = secureApi.deleteUser(getUserId2())
            val isSuccess =
            response.isSuccessful
            val message = response.message() ?: ""
            emit(
                DeleteUserDTO(
                    isSuccess,
                    message
                )
            )
        }.flowOn(coroutineDispatcher)

    }

    suspend fun saveFavoriteFacilities(ids: List<CommuterFavoriteFacilityDTO>) = withContext(coroutineDispatcher) {
        setFavorites(ids)
    }

    fun createSavedPlace(
        userId: Long,
        latitude: Double,
        longitude: Double,
        displayAddress: String,
        type: String,
        displayName: String?,
        googlePlaceId: String?
    ): Flow<SavedPlaceEntity> {
        // A failed response is turned into an exception carrying the server's first message. On
        // success the user is fetched and stored, then the saved place is emitted.
        return flow {
            val savedPlace = secureApi.addSavedPlace(
                userId,
                latitude,
                longitude,
                displayAddress,
                type,
                googlePlaceId,
                displayName
            )
            // The upstream emits once, so flatMapLatest runs a single inner flow.
            emit(savedPlace)
        }.flatMapLatest { response ->
            flow<SavedPlaceEntity?> {
                // The error message can be null when the body cannot be parsed.
                if (!response.isSuccessful) {
                    throw Exception(ErrorResponse.parse(gson, response)?.firstMessage())
                }
                // filterNotNull below drops any null that this lambda emits.
                SavedPlaceFlowLambda(this@UserRepository)(this, response.body()!!)
            }
        }.filterNotNull()
    }

    /**
     * Only the status of the response is kept in the DTO.
     */
    fun resetPassword(email: String) = api.requestPasswordReset(email)
        .map { ResetPasswordDTO(it.status) }

    fun setNewPassword(token: String, password: String) = secureApi.resetPassword(token, password)

    fun changePassword(currentPassword: String, newPassword: String) =
        secureApi.updatePassword(getUserId2(), currentPassword, newPassword)

    /**
     * A successful response emits the token from the body, or null when the body is empty. A
     * failure throws with the server's first message.
     */
    fun verifyToken(token: String): Flow<String?> = flow {
        val response = secureApi.verifyActionToken(getUserId2(), TokenVerificationRequest(token))
        if (response.isSuccessful) {
            emit(response.body()?.token)

        } else {
            val errorResponse = ErrorResponse.parse(gson, response)
            throw Exception(errorResponse?.firstMessage())
        }
    }

    /**
     * Maps the server list to entities without storing them.
     */
    fun observeSavedPlaces(userId: Long): Flow<List<SavedPlaceEntity>> = flow {
        val spList = secureApi.getSavedPlaces(userId)
        emit(spList.map { it.toSavedPlaceEntity() })
    }

    /**
     * The LiveData reruns the query over all saved-place rows after each change to the box while
     * it has observers.
     */
    fun observeSavedPlacesLive(): LiveData<List<SavedPlaceEntity>> {
        return ObjectBoxLiveData(savedPlaceBox.query().build())
    }

    /**
     * mapValue converts each administrator response to its DTO.
     */
    fun getCommuterCardAdministrators() = api.getCommuterCardAdministrators()
        .map { response -> response.mapValue { toCommuterCardDtos(it) } }

    /**
     * A null password is sent as an empty string.
     */
    fun login(clientId: String, clientSecret: String, grantType: String, email: String, password: String?) =
        api.getAccessTokenByPassword(clientId, clientSecret, grantType, email, password.orEmpty())

    fun refreshAuth(clientId: String, clientSecret: String, grantType: String, refreshToken: String) =
        api.refreshAccessToken(clientId, clientSecret, grantType, refreshToken)

    /**
     * With no wallet for the currency, or a null currency, nothing is written. Otherwise a copy
     * carrying the new amount is put into the box.
     */
    open fun updateCreditWalletAmount(currencyType: String?, amount: Int) {
        var originalCreditWalletEntity: CreditWalletEntity? = findCreditWallet(currencyType)

        originalCreditWalletEntity?.let {
            val newCreditWalletEntity: CreditWalletEntity = it.copy(amount = amount)
            creditWalletBox.put(newCreditWalletEntity)
        }
    }

    /**
     * Same case-insensitive lookup as findCreditWallet.
     */
    fun findCreditWalletByCurrency(currencyType: String?): CreditWalletEntity? {
        if (currencyType == null) {
            return null
        }
        return creditWalletBox
            .query(
                CreditWalletEntity_.currencyType.equal(
                    currencyType,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
            )
            .build()
            .findFirst()
    }

    /**
     * The vehicle is appended, and saveUserTree then replaces all stored "USER" vehicles with the
     * user's whole list.
     */
    fun addVehicle(vehicle: VehicleEntity) {
        updateCurrentUser { user -> appendVehicle(vehicle, user) }
    }

    private fun toCommuterCardDtos(items: List<CommuterCardAdministratorResponse>) = items.map { it.toDTO() }

    /**
     * Empty while no analytics id is stored, that is, for a guest or after clearAllData.
     */
    fun getSessionToken(): String {
        return userPreferences.analyticsUserId ?: ""
    }

    fun addProfiles(profiles: List<UserProfileEntity>) = updateCurrentUser { user -> appendProfiles(profiles, user) }
    /**
     * A failed response throws with the server's first message. On success the user is fetched
     * and stored, then the saved place is emitted.
     */
    fun createReservation(userId: Long, event: Long, longitude: Double?, latitude: Double?, street: String?, zip: String?, city: String?,
                          state: String?): Flow<Any?> {
        // The same steps as createSavedPlace, sent through updateSavedPlace with the event id and
        // address parts. The result is not filtered for null.
        return flow {
            val lease = secureApi.updateSavedPlace(userId, event, longitude, latitude, street, zip, city, state)
            emit(lease)
        }.flatMapLatest { response ->
            flow {
                if (!response.isSuccessful) {
                    throw Exception(ErrorResponse.parse(gson, response)?.firstMessage())
                }
                SavedPlaceFlowLambda(this@UserRepository)(this, response.body()!!)
            }
        }
    }

    /**
     * Stores the tree first and then sets the analytics id: the user id as text, or null for a
     * guest. The experiment e-mail attribute is set in both cases.
     */
    open fun onUserSignedIn(user: UserEntity) {
        saveUserTree(userBox, user)
        userPreferences.analyticsUserId = if (user.isGuest) null else user.userId.toString()
        experimentManager.setAttribute(ExperimentFlags.Attributes.AnalyticsAttribute.EMAIL, user.emailAddress)
    }

    /**
     * With deleteAllData true (the default), every user row is removed, so findFirst finds nothing
     * and a new empty UserEntity is stored and returned. With false, an existing user is returned
     * unchanged.
     */
    @Synchronized
    open fun resetAnonymousUser(currentUser: UserEntity? = null, deleteAllData: Boolean = true): UserEntity {
        if (deleteAllData) {
            userBox.removeAll()
        }
        return userBox.query().build().findFirst() ?: UserEntity().also {
            userBox.put(it)
        }
    }

    fun saveProfile(profile: UserProfileEntity) {
        profileBox.put(profile)
    }

    /**
     * The block changes the stored entity in place. Saving the whole tree afterwards stores its
     * changes to cards, places, profiles and vehicles as well.
     */
    fun updateCurrentUser(block: (UserEntity) -> Unit) {
        val currentUser = getCurrentUser()
        block(currentUser)
        saveUserTree(userBox, currentUser)
    }

    private fun setUserPhone(phoneNumber: String, it: UserEntity) {
        it.phoneNumber = phoneNumber
    }

    private fun appendVehicle(vehicle: VehicleEntity, it: UserEntity) {
        it.vehicles.add(vehicle)
    }

    /**
     * Matches the server id, so every row with that savedPlaceId is removed.
     */
    fun deleteSavedPlace(savedPlaceId: Long) {
        savedPlaceBox.query { equal(SavedPlaceEntity_.savedPlaceId, savedPlaceId) }.remove()
    }

    /**
     * The local row is deleted only after a successful response. A failed response throws with the
     * server's first message, and a successful one emits the body.
     */
    fun removeSavedPlace(userId: Long, savedPlaceId: Long): Flow<Any?> {
        return flow {
            emit(secureApi.deleteSavedPlace(userId, savedPlaceId))
        }.onEach {
            if (it.isSuccessful) {
                deleteSavedPlace(savedPlaceId)
            }
        }.flatMapLatest { response ->
            flow {
                if (!response.isSuccessful) {
                    throw Exception(ErrorResponse.parse(gson, response)?.firstMessage())
                }
                emit(response.body())
            }
        }
    }

    /**
     * An unknown id leaves the box unchanged.
     */
    fun updateSavedPlaceTimes(startTime: Date, endTime: Date, savedPlaceId: Long) {
        val savedPlace = savedPlaceBox.query { equal(SavedPlaceEntity_.savedPlaceId, savedPlaceId) }.findFirst()
        if (savedPlace != null) {
            savedPlace.lastStartTime = startTime
            savedPlace.lastEndTime = endTime
            savedPlaceBox.put(savedPlace)
        }
    }

    fun saveUserSearch(userSearch: UserSearchEntity) {
        val googlePlaceId = userSearch.googlePlaceId
        // The timestamp is set to now, so findLatestUserSearch returns this search next. A blank
        // place id is stored as the text "null".
        userSearchBox.put(userSearch.copy(googlePlaceId = if (googlePlaceId.isBlank()) "null" else googlePlaceId, timestamp = System.currentTimeMillis()))
    }

    /**
     * The user id is read once when this is called, not each time the query reruns.
     */
    open fun observeUserLive(): ObjectBoxLiveData<UserEntity> {
        return ObjectBoxLiveData(userBox.query { equal(UserEntity_.userId, getUserId2()) })
    }

    /**
     * A guest gets the stored user without a network call. For a signed-in user, any failure is
     * logged and the stored user is returned instead of the error.
     */
    open suspend fun getUserOrFetch(): UserEntity {
        if (getCurrentUser().isGuest) return getCurrentUser()
        return try {
            secureApi.getCurrentUser(true, true, true).toUserEntity().apply {
                onUserSignedIn(this)
            }
        } catch (e: Exception) {
            Timber.d(e)
            getCurrentUser()
        }
    }

    suspend fun deleteUserRemote(id: Long) {
        secureApi.deleteProfile(
            getUserId2(),
            id
        )
    }

    /**
     * Only the request runs on coroutineDispatcher. The tree is saved on the caller's context, and
     * the returned value is the user read back from the box, not the fetched instance.
     */
    suspend fun fetchAndStoreUser(): UserEntity {
        val user = withContext(coroutineDispatcher) {
            secureApi.getCurrentUser(true, true, true).toUserEntity()
        }
        experimentManager.setAttribute(ExperimentFlags.Attributes.AnalyticsAttribute.EMAIL, user.emailAddress)
        saveUserTree(userBox, user)
        return getCurrentUser()
    }
    /**
     * Subscribes the Rx call on ioScheduler.
     */
    fun getUserById(userId: Long) = secureApi.getUserById(userId).subscribeOn(ioScheduler)

    /**
     * With an empty box this creates, stores and returns an anonymous user. resetAnonymousUser
     * takes the same lock, which is reentrant, so the nested call does not block.
     */
    @Synchronized open fun getCurrentUser(): UserEntity {
        return userBox.query().build().findFirst() ?: resetAnonymousUser()
    }

    /**
     * Keeps only the id and the eligibility of each facility.
     */
    fun getFavorites() = secureApi.getCommuterFacilities(getUserId2())
        .map { toCommuterFavoriteDtos(it) }

    /**
     * A null token is sent as an empty string. The result is mapped to a DTO and not stored.
     */
    suspend fun fetchCurrentUserWithToken(token: String?) =
        api.getCurrentUser(token.orEmpty(), true, true, true).toUserDTO()

    fun fetchCreditCards(
        userId: Long,
        alias: String?,
        email: String,
        gateways: String?
    ): Flow<Any?> {
        return flow {
            val result = secureApi.getCreditCards(userId, alias, email, gateways)
            emit(result)
        }.flowOn(coroutineDispatcher)
    }

    suspend fun updateUserProfile(userId: Long?, profileId: Long?, email: String?, nickname: String?, defaultCardId: String? = null) =
        secureApi.updateUserProfile(userId, profileId, email, nickname, defaultCardId).toUserProfileDTO()

    /**
     * A missing work address is sent as null and a null card token as an empty string. The
     * response value is mapped to a card DTO.
     */
    suspend fun addCommuterCard(info: CommuterInfo, cardToken: String?, isDefault: Boolean) =
        secureApi.addFsaCard(
            getUserId2(),
            FsaAddCardRequest(
                CommuterInfoRequest(
                    info.cardAdministrator,
                    info.administratorId,
                    info.workAddress?.let {
                        WorkAddressRequest(it.city, it.latitude, it.longitude, it.state, it.streetAddress, it.zipcode)
                    }
                ),
                cardToken.orEmpty(),
                isDefault
            )
        ).mapValue { it.toCreditCardDTO() }

    suspend fun updateNotificationPreferences(preferenceId: Long, isEnabled: Boolean, isDefault: Boolean) =
        secureApi.updateNotificationPreferences(getUserId2(), preferenceId, isEnabled, isDefault)

    suspend fun checkEmail(email: String?) = api.checkEmail(email)

    fun createIntegration(profileId: Long?, providerId: String) =
        secureApi.createIntegration(getUserId2(), profileId, providerId)
            .map { IntegrationDTO(it.id, it.integrationStatus, it.integrationType) }

    fun deleteIntegration(profileId: Long?, integrationId: Long) =
        secureApi.deleteIntegration(getUserId2(), profileId, integrationId)

    fun setFavorites(newFavorites: List<CommuterFavoriteFacilityDTO>) {
    }

    /**
     * 0 when no wallet matches, including for a null currency.
     */
    open fun getCreditAmount(currency: String?): Int {
        return findCreditWallet(currency)?.amount ?: 0
    }

    fun getCreditAmountByCurrency(currency: String?): Int {
        return findCreditWalletByCurrency(currency)?.amount ?: 0
    }

    /**
     * Nothing happens without a business profile. Otherwise the three expense settings are set,
     * and the profile is re-added to the user and saved.
     */
    fun setExpenseManager(expenseManagerType: UserProfileEntity.ExpenseManagerType, integrationId: Long, integrationStatus: String) {
        getBusinessProfile()?.apply {
            this.expenseManagerType = expenseManagerType
            this.expenseManagerId = integrationId
            this.expenseManagerStatus = integrationStatus
            updateCurrentUser {
                appendProfile(this, it)
            }
        }
    }

    fun observeCommuterCardsLive() {
    }

    /**
     * Only the row whose userId is 0 is removed.
     */
    private fun removeGuestUser() {
        val guestUser = userBox.query().equal(UserEntity_.userId, 0L).build().findFirst()
        if (guestUser != null) {
            userBox.remove(guestUser.id)
        }
    }

    fun fetchUserByAuth(authHeader: String) = api.getCurrentUserDirect(authHeader, true, true, true).map { it.toUserDTO() }

    suspend fun updateEmail(email: String?) = secureApi.updateEmail(getUserId2(), EmailUpdateRequest(email.orEmpty()))

    suspend fun confirmEmailUpdate(token: String) = api.confirmEmailUpdate(token)

    /**
     * Deletes every business profile row straight from the box. The in-memory user list is not
     * saved again.
     */
    fun removeBusinessProfiles() {
        profileBox.remove(profileBox.query(UserProfileEntity_.profileType.equal(UserProfileEntity.UserProfileType.BUSINESS.type)).build().find())
    }

    private fun toCommuterFavoriteDtos(response: List<CommuterFavoriteFacilityResponse>): List<CommuterFavoriteFacilityDTO> {
        return response.map { CommuterFavoriteFacilityDTO(it.id, it.eligible) }
    }

    /**
     * For a signed-in user, the server is updated and the user is refetched and stored, then
     * stored again by onEach. getUserOrFetch already calls onUserSignedIn, so the tree is written
     * twice.
     */
    open fun updatePhoneNumber(phoneNumber: String): Flow<UserEntity> {
        if (!getCurrentUser().isGuest) {
            return flow { emit(secureApi.updatePhoneNumber(phoneNumber)) }
                .flatMapLatest { flow { emit(getUserOrFetch()) } }
                .flowOn(coroutineDispatcher)
                .onEach { onUserSignedIn(it) }
        }

        // Reached only for a guest. The phone is saved locally at once, when updatePhoneNumber is
        // called rather than when the flow is collected.
        updateCurrentUser { setUserPhone(phoneNumber, it) }
        return flow { emit(getCurrentUser()) }
    }

    fun observeExpenseManager(): Flow<Unit> = flow {
        val userId = getUserId2()
        val profileId = getBusinessProfile()?.profileId
        // A guest (userId 0) or a user without a business profile gets a flow that completes
        // without emitting.
        if (userId == 0L || profileId == null) return@flow
        // Only the first integration the API returns is applied.
        val integrations = secureApi.getIntegrations(userId, profileId).firstOrNull()
        val frequency = secureApi.getExpenseSummaryFrequency(userId, profileId)
        // The profile is read again here, and applyExpenseSettings fills in the integration and
        // frequency before the tree is saved.
        val profile = getBusinessProfile()?.applyExpenseSettings(integrations, frequency)
        profile?.let { updateCurrentUser { appendProfile(profile, it) } }
        emit(Unit)
    }

    open fun findSavedPlace(savedPlaceId: Long): SavedPlaceEntity? = savedPlaceBox
        .query(SavedPlaceEntity_.savedPlaceId.equal(savedPlaceId))
        .build()
        .findFirst()

    private fun appendCreditCard(creditCard: CreditCardEntity, it: UserEntity) {
        it.creditCards.add(creditCard)
    }

    private fun appendProfile(profile: UserProfileEntity, profiles: UserEntity) {
        profiles.profiles.add(profile)
    }

    private fun appendProfiles(it: List<UserProfileEntity>, user: UserEntity) {
        user.profiles.addAll(it)
    }


    /**
     * How often the signed-in user parked at each facility, by facility id; empty for a guest or
     * when the statistics cannot be fetched.
     */
    suspend fun getFacilityTimesParked(): Map<Long, Long> =
        facilityStatisticsFetcher(getCurrentUser()).firstOrNull().orEmpty()

    // Guests have no reservation history, so they get an empty map.
    private fun facilityStatisticsFetcher(entity: UserEntity) = flow {
        if (entity.isGuest) {
            emit(emptyMap<Long, Long>())
            return@flow
        }

        // No area filter is passed. associate keeps the last entry for a repeated facility id. On
        // failure the error is logged and the flow completes empty, so getFacilityTimesParked gets
        // null and returns an empty map.
        val results = secureApi.getReservationHistoryStatistics(entity.userId, null).results
        emit(results.associate { item ->
            item.facilityId to item.timesParked
        })
    }.catch { error ->
        Timber.e(error, "Failed to fetch facility statistics.")
    }

    private fun <T> Flow<T>.rethrowAsRepositoryException() = catch { error ->
        throw RepositoryException(error.message.orEmpty())
    }

    private suspend fun statisticsFilter(savedIds: List<Long>): Map<Long, Int> = withContext(Dispatchers.Default) {
        if (savedIds.isEmpty()) {
            return@withContext emptyMap()
        }

        val requestedIds = savedIds.toSet()
        facilityStatistics.filterKeys(requestedIds::contains)
    }

    // Each saved place update restarts the user fetch.
    @OptIn(ExperimentalCoroutinesApi::class)
    fun remoteUserFlow() = savedPlaceUpdates.flatMapLatest {
        flow {
            // Each user fetched after a restart is stored through onUserSignedIn before it reaches
            // the collector. Errors are not caught here.
            emit(secureApi.getCurrentUser(true, true, true).toUserEntity())
        }.onEach { entity -> onUserSignedIn(entity) }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun userDetailFlow() = userRefreshEvents.flatMapLatest {
        flow {
            // Same fetch and store as remoteUserFlow, restarted by userRefreshEvents instead.
            emit(secureApi.getCurrentUser(true, true, true).toUserEntity())
        }.onEach { entity -> onUserSignedIn(entity) }
    }


    // The members below are the names the screens, use cases and other repositories call.

    /** The stored user, or a new anonymous one (see getCurrentUser). */
    val currentUser: UserEntity
        @JvmName("currentUserValue") get() = getCurrentUser()

    val user: UserEntity
        @JvmName("userValue") get() = getCurrentUser()

    fun getUser(): UserEntity = getCurrentUser()

    /** 0 for a guest. */
    val userId: Long
        @JvmName("userIdValue") get() = getUserId2()

    val userId2: Long
        @JvmName("userId2Value") get() = getUserId2()

    fun getUserId(): Long = getUserId2()

    fun getCurrentUserId(): Long = getUserId2()

    fun fetchUserId(): Long = getUserId2()

    val sessionToken: String
        @JvmName("sessionTokenValue") get() = getSessionToken()

    /** The analytics id doubles as the client fingerprint sent with rate requests. */
    fun getFingerprint(): String = getSessionToken()

    val businessProfile: UserProfileEntity?
        @JvmName("businessProfileValue") get() = getBusinessProfile()

    val personalProfile: UserProfileEntity?
        @JvmName("personalProfileValue") get() = getPersonalProfile()

    /** A guest (userId 0) is not signed in. */
    fun isSignedIn(): Boolean = !getCurrentUser().isGuest

    /**
     * Looks only at cards stored with the user, not at Google Pay.
     */
    fun hasPaymentMethods(): Boolean = getCurrentUser().creditCards.isNotEmpty()

    suspend fun fetchUser(): UserEntity = fetchAndStoreUser()

    /**
     * Returns the commuter card administrators.
     */
    fun fetchLatestUser() = getCommuterCardAdministrators()

    /**
     * Returns the commuter favourite facilities.
     */
    fun fetchUserGroups() = getFavorites()

    /**
     * Creates an integration, with the Rx call subscribed on IO.
     */
    fun getCommuterIntegration(profileId: Long?, providerId: String) = createIntegration(profileId, providerId).subscribeOnIo()

    /**
     * Deletes the integration.
     */
    fun getIntegrationById(profileId: Long?, integrationId: Long) = deleteIntegration(profileId, integrationId).subscribeOnIo()

    fun getCurrentUserSearch(): UserSearchEntity? = findLatestUserSearch()

    fun getUserSearch(): UserSearchEntity? = findLatestUserSearch()

    fun getUserSearches(query: String?): List<UserSearchEntity> = searchUserSearches(query)

    fun updateUserSearch(userSearch: UserSearchEntity) = saveUserSearch(userSearch)

    /**
     * Emits saved places, from the same LiveData as observeSavedPlacesLive.
     */
    fun observeSearchesLive(): LiveData<List<SavedPlaceEntity>> = observeSavedPlacesLive()

    fun getRecentSavedPlaces(): List<SavedPlaceEntity> = getTopSavedPlaces()

    fun saveRebookDates(startTime: Date, endTime: Date, savedPlaceId: Long) = updateSavedPlaceTimes(startTime, endTime, savedPlaceId)

    /** Remembers the facility of the reservation shown on the home card; null is kept as 0. */
    fun saveCurrentReservationId(facilityId: Long?) {
        userPreferences.currentReservationFacilityId = facilityId ?: 0
    }

    /**
     * Deletes the saved place on the server and then locally, as removeSavedPlace does.
     */
    fun observeExpenseSummary(userId: Long, savedPlaceId: Long) = removeSavedPlace(userId, savedPlaceId)

    fun loadCredits(currency: String?): Int = getCreditAmount(currency)

    fun updateCredit(currencyType: String?, amount: Int) = updateCreditWalletAmount(currencyType, amount)

    /** Credit held in wallets of any other currency than the given one. */
    fun getInactiveCreditAmountByCurrency(currencyType: String?): Int {
        // A null currency returns 0. Otherwise the amounts of every wallet whose currency differs
        // regardless of case are added up: for USD 500 and CAD 200, "usd" gives 200.
        if (currencyType == null) {
            return 0
        }
        return creditWalletBox
            .query(CreditWalletEntity_.currencyType.notEqual(currencyType, QueryBuilder.StringOrder.CASE_INSENSITIVE))
            .build()
            .find()
            .sumOf { it.amount }
    }

    /**
     * Sets the default card for the given profile type. The phone number is not touched.
     */
    fun setUserPhoneForProfile(creditCardId: String?, type: UserProfileEntity.UserProfileType) = setDefaultCard(creditCardId, type)

    /**
     * Forwards to updatePhoneNumber, so a guest's phone is written at call time.
     */
    fun observeUserPhone(phoneNumber: String) = updatePhoneNumber(phoneNumber)

    /** A new account with this e-mail and password; it signs nobody in. */
    fun createAccount(email: String, password: String) = api.createUser(email, password).subscribeOn(ioScheduler)

    fun requestAccessToken(clientId: String, clientSecret: String, grantType: String, email: String, password: String?) =
        login(clientId, clientSecret, grantType, email, password)

    fun updatePassword(currentPassword: String, newPassword: String) = changePassword(currentPassword, newPassword)

    fun refreshAccessToken(clientId: String, clientSecret: String, grantType: String, refreshToken: String) =
        refreshAuth(clientId, clientSecret, grantType, refreshToken)

    suspend fun saveExpenseSummary(id: Long, weekly: Boolean, monthly: Boolean) =
        secureApi.updateProfilePreferences(getUserId2(), id, weekly, monthly)

    /** Removes the stored FSA (commuter) cards of the current user. */
    fun clearFsaCard() {
        // Scans all card rows and removes those flagged isFsaCard. The user's in-memory card list
        // is not saved again.
        creditCardBox.remove(creditCardBox.all.filter { it.isFsaCard })
    }

    companion object {
        /**
         * 86,400,000 ms for one day and 604,800,000 ms for seven days, the windows used by the
         * cache checks.
         */
        private val dayMillis = TimeUnit.DAYS.toMillis(1)
        private val weekMillis = TimeUnit.DAYS.toMillis(7)
    }
}
