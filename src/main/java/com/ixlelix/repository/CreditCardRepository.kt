/*
 * Manages the user's payment cards by combining the local ObjectBox box of CreditCardEntity, the
 * user data held by UserRepository and the remote API. The choice of default card is stored in two
 * ways per profile type. A Google Pay default is a boolean flag in the default SharedPreferences,
 * while any other default is the profile's defaultCardId set through UserRepository, and the
 * getters check the flag first. Local removal is a soft delete through isDeleted. Adding a PayPal
 * method is a chained flow: create it remotely, maybe make it the personal default, then refresh
 * the user and store the card.
 */
package com.ixlelix.repository

import android.content.Context
import android.content.SharedPreferences
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.api.IxleLixApi
import app.mapper.googlePayCard
import app.mapper.payPalCard
import app.mapper.toCreditCardDTO
import app.mapper.toCreditCardEntity
import app.mapper.toUserEntity
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.CreditCardEntity_
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.extensions.mapValue
import com.ixlelix.model.dto.CreditCardDTO
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Response
import io.reactivex.Single
import app.config.SecretKeys.PaymentProvider
import androidx.preference.PreferenceManager

class CreditCardRepository(
    private val context: Context,
    private val secureApi: IxleLixApi,
    private val loginController: LoginController,
    private val userRepository: UserRepository,
    private val ixleLixAnalytics: EventTracker,
    private val experimentManager: ExperimentFlags,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val boxStore: BoxStore,
) {

    /**
     * Opened lazily on first use and shared by every box query below.
     */
    private val box: Box<CreditCardEntity> by lazy { boxStore.boxFor(CreditCardEntity::class.java) }

    /**
     * Holds the two Google Pay default flags named in the companion object; in the getters these
     * take priority over the profile's defaultCardId.
     */
    val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    fun isExperimentActive(): Boolean {
        return experimentManager.isPaypalEnabled
    }
    /**
     * Reads the current user's card list rather than the box and drops soft-deleted cards.
     */
    fun getCreditCards(): List<CreditCardEntity> {
        return userRepository.getCurrentUser().creditCards
            .filter { !it.isDeleted }
    }

    /**
     * Sets isDeleted and saves the card to the box without calling the API; the remote call is
     * deleteCreditCard. If no card matches, nothing happens.
     */
    fun deleteCard(cardId: String) {
        updateCardById(cardId) { it.isDeleted = true }
    }

    fun getCreditCardsFlow(): Flow<List<CreditCardEntity>> {
        // Guests get a single empty list without a fetch. Others get the user from getUserOrFetch
        // on coroutineDispatcher, and the card list is emitted as the user holds it, without the
        // isDeleted filter that getCreditCards applies.
        return when (userRepository.getCurrentUser().isGuest) {
            true -> flow { emit(listOf()) }
            false -> flow {
                emit(userRepository.getUserOrFetch())
            }.map { it.creditCards }.flowOn(coroutineDispatcher)
        }
    }

    suspend fun createCard(userId: Long, creditCardNonce: String): Response<CreditCardDTO> {
        return secureApi.addCreditCard(userId, creditCardNonce).mapValue { it.toCreditCardDTO() }
    }

    fun payPalCardFlow(
        paymentMethod: PayPalPaymentMethod,
    ): Flow<CreditCardEntity> {
        // Step one registers the PayPal nonce with the backend; a null nonce or email is sent as
        // an empty string.
        return flow {
            emit(
                secureApi.addPaymentMethod(
                    userRepository.getCurrentUserId(),
                    paymentMethod.nonce.orEmpty(),
                    PaymentProvider.BRAINTREE.label,
                    paymentMethod.userEmail.orEmpty()
                ).toCreditCardEntity()
            )
        }.flatMapLatest {
            val card = it
            // With no personal default yet, the new card becomes the default through a profile
            // update, using the user's email if the personal profile has none. The update's result
            // is dropped and the card passes on.
            if (getDefaultPersonalCard(false) == null){
                val user = userRepository.getCurrentUser()
                flow { emit(secureApi.newUpdateUserProfile(user.userId,
                    userRepository.getPersonalProfile()?.profileId,
                    userRepository.getPersonalProfile()?.emailAddress ?: user.emailAddress,
                    card.cardId)) }.map { card }
            } else {
                flow { emit(card) }
            }
        }.flatMapLatest {
            flow {
                // Refetches the full user so local state reflects the new card and any new
                // default, then also adds the card directly before emitting it.
                val user = secureApi.getCurrentUser(true, true, true).toUserEntity()
                userRepository.onUserSignedIn(user)
                userRepository.addCreditCard(it)
                emit(it)
            }
        }.flowOn(coroutineDispatcher)
    }

    /**
     * Remote delete only; the local entity is left as it is.
     */
    fun deleteCreditCard(userId: Long, cardId: String): Single<Response<Void>> {
        return secureApi.deleteCreditCard(userId, cardId)
    }

    fun getCompanyCard(): CreditCardEntity? {
        // Only the first match is returned if several cards are flagged.
        return box.query {
            equal(CreditCardEntity_.isCompanyCard, true)
        }.findFirst()
    }

    fun findCard(cardId: String?): CreditCardEntity? {
        // Two reserved ids map to cards built by the mappers instead of the box; any other id
        // matches ignoring case, e.g. "ABC" finds a stored "abc".
        return when (cardId) {
            "google_pay_card" -> googlePayCard()
            "paypal_card" -> payPalCard()
            null -> null
            else -> box.query {
                equal(
                    CreditCardEntity_.cardId,
                    cardId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
            }.findFirst()
        }
    }
    fun getDefaultBusinessCard(): CreditCardEntity? {
        // Google Pay has been chosen as default
        if (prefs.getBoolean(GOOGLE_PAY_BUSINESS_DEFAULT, false)) {
            return googlePayCard()
        }

        val businessDefaultCard = userRepository.getBusinessProfile()?.let {
            it.defaultCardId?.let { cardId ->
                box.query {
                    equal(
                        CreditCardEntity_.cardId,
                        cardId,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                }.findFirst()
            }
        }

        return businessDefaultCard
    }

    fun getDefaultPersonalCard(excludeFsaCard: Boolean = false): CreditCardEntity? {
        val personalDefaultCard = userRepository.getPersonalProfile()
        // Logged-out users always get null, before the Google Pay flag is read.
        if (!loginController.isLoggedIn()) {
            return null
        } else if (prefs.getBoolean(GOOGLE_PAY_PERSONAL_DEFAULT, false)) {
            return googlePayCard()
        } else {
            // The id is looked up in the current user's card list, not the box, ignoring case.
            val card = personalDefaultCard?.defaultCardId?.let { cardId ->
                userRepository.getCurrentUser().creditCards.firstOrNull {
                    cardId.equals(it.cardId, ignoreCase = true)
                }
            }
            return when {
                card == null -> null
                // With excludeFsaCard true, a default that isFsaCard yields null rather than some
                // other card.
                excludeFsaCard && card.isFsaCard -> null // Exclude FSA card from being returned
                else -> card
            }
        }
    }

    fun setDefaultBusinessCard(newBusinessDefaultCard: CreditCardEntity) {
        // Google Pay only sets the flag and leaves the profile's stored id unchanged; commit
        // writes the preference synchronously.
        if (newBusinessDefaultCard.cardType == CreditCardEntity.CreditCardType.GOOGLE_PAY) {
            prefs.edit().putBoolean(GOOGLE_PAY_BUSINESS_DEFAULT, true).commit()
        } else {
            prefs.edit().putBoolean(GOOGLE_PAY_BUSINESS_DEFAULT, false).commit()
            userRepository.setDefaultCard(newBusinessDefaultCard.cardId, UserProfileEntity.UserProfileType.BUSINESS)
        }
    }

    fun setDefaultPersonalCard(newPersonalDefaultCard: CreditCardEntity) {
        if (newPersonalDefaultCard.cardType == CreditCardEntity.CreditCardType.GOOGLE_PAY) {
            prefs.edit().putBoolean(GOOGLE_PAY_PERSONAL_DEFAULT, true).commit()
            ixleLixAnalytics.trackFilterChanged("Google Pay")
        } else {
            prefs.edit().putBoolean(GOOGLE_PAY_PERSONAL_DEFAULT, false).commit()
            userRepository.setDefaultCard(newPersonalDefaultCard.cardId, UserProfileEntity.UserProfileType.PERSONAL)
        }
    }
    /**
     * Clears only the profile id, not the Google Pay flag, so a set flag still wins in the
     * getters.
     */
    fun clearBusinessDefault() = userRepository.setDefaultCard(null, UserProfileEntity.UserProfileType.BUSINESS)
    fun clearPersonalDefault() = userRepository.setDefaultCard(null, UserProfileEntity.UserProfileType.PERSONAL)

    fun getFsaCard(): CreditCardEntity? {
        return box.query {
            // Only cards that are not soft-deleted count; hasFsaCard runs the same query.
            equal(CreditCardEntity_.isFsaCard, true)
            equal(CreditCardEntity_.isDeleted, false)
        }.findFirst()
    }

    fun hasPayPalCard(): Boolean {
        // Checks the user's card list; isPayPalCard already skips deleted cards.
        return userRepository.getCurrentUser().creditCards.any { card ->
            card.isPayPalCard()
        }
    }

    fun hasFsaCard(): Boolean {
        return box.query {
            equal(CreditCardEntity_.isFsaCard, true)
            equal(CreditCardEntity_.isDeleted, false)
        }.findFirst() != null
    }

    private fun CreditCardEntity.isPayPalCard(): Boolean {
        // Compares the type strings ignoring case.
        return this.cardType.type.equals(CreditCardEntity.CreditCardType.PAYPAL.type, ignoreCase = true) && !isDeleted
    }

    companion object {
        private const val GOOGLE_PAY_BUSINESS_DEFAULT = "google_pay_business_default"
        private const val GOOGLE_PAY_PERSONAL_DEFAULT = "google_pay_personal_default"
    }

    private fun updateCardById(
        cardId: String,
        update: (card: CreditCardEntity) -> (Unit),
    ) {
        // Matches ignoring case and changes only the first match, then put writes the changed
        // entity back so the update persists.
        box.query {
            equal(
                CreditCardEntity_.cardId,
                cardId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
        }.findFirst()
            ?.run {
                update(this)
                box.put(this)
            }
    }
}
