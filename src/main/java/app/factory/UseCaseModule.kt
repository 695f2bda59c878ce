/*
 * Binds each use-case interface to one concrete class and hands that class the repositories,
 * preferences, currency formatter or analytics tracker it needs. Dagger calls these provider
 * methods while building a component and fills each parameter from other bindings in the graph.
 * Most providers take repositories, but the SMS promo state, favourite spots with distance and
 * reservation stream providers take use cases made here, so Dagger builds those inner use cases
 * first. No method carries a scope annotation, so every injection of an interface runs its method
 * again and yields a new object. Each return type is provided once, and a second provider of the
 * same type would be rejected as a duplicate binding.
 */
package app.factory

import app.analytics.EventTracker
import dagger.Module
import dagger.Provides
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import usecase.CancellableReservationsUseCase
import usecase.CheckFacilityAvailabilityUseCase
import usecase.CheckFacilityFavoriteStatusUseCase
import usecase.CleanPhoneNumberUseCase
import usecase.HasCreditCardUseCase
import usecase.CreditHistoryAction
import usecase.CurrentReservationUseCase
import usecase.CurrentOrUpcomingReservationUseCase
import usecase.DeleteUserAction
import usecase.EditableVehicleReservationsUseCase
import usecase.PhoneValidator
import usecase.FavoriteSpotByIdUseCase
import usecase.FavoriteSpotsWithDistanceUseCase
import usecase.FeedbackSubmitUseCase
import usecase.FetchReservationUseCase
import usecase.GetCurrentOrUpcomingReservationsUseCase
import usecase.GetFacilityTimesParkedUseCase
import usecase.GetFavoriteSpotsUseCase
import usecase.GetRecentReservationsUseCase
import usecase.GetReservationUseCase
import usecase.GetReviewPromptsUseCase
import usecase.GetSavedPlaceUseCase
import usecase.GetSmsPromoStatusUseCase
import usecase.InvalidReservationsUseCase
import usecase.ObserveReservationUseCase
import com.ixlelix.domain.usecase.impl.ObserveSmsPermissionUseCase
import usecase.PastReservationsUseCase
import usecase.PreferencesUseCase
import usecase.CreateReservationUseCase
import usecase.ReservationDetailUseCase
import usecase.ReservationDetailsUseCase
import usecase.ReservationFilterUseCase
import usecase.ReservationFlowUseCase
import usecase.ExtendReservationUseCase
import usecase.ReviewReservationUseCase
import usecase.ReservationStreamUseCase
import usecase.ReservationSummaryUseCase
import usecase.ReservationTokenUseCase
import usecase.ReservationUseCase
import usecase.ReservationWithVehicleUseCase
import usecase.SaveFavoriteSpotUseCase
import usecase.SearchUseCase
import usecase.SmsPromoStatusStateUseCase
import com.ixlelix.domain.usecase.impl.CheckSmsPermissionUseCase
import usecase.SpotSearchUseCase
import usecase.UpcomingReservationsUseCase
import usecase.UpdateEmailUseCase
import usecase.UploadImageUseCase
import usecase.UserIdUseCase
import usecase.UserEmailUseCase
import usecase.UserFlagCheckUseCase
import usecase.DeleteBusinessProfileAction
import usecase.PaymentStatusUseCase
import usecase.CreateBusinessProfileUseCase
import usecase.UserFlagUseCase
import com.ixlelix.domain.usecase.impl.ReservationFilterUseCaseImpl2
import com.ixlelix.domain.usecase.impl.UserEmailUseCaseImpl
import com.ixlelix.domain.usecase.impl.HasCreditCardUseCaseImpl
import com.ixlelix.domain.usecase.impl.CreditHistoryUseCase
import com.ixlelix.domain.usecase.impl.CurrentReservationUseCaseImpl
import com.ixlelix.domain.usecase.impl.CurrentOrUpcomingReservationUseCaseImpl
import com.ixlelix.domain.usecase.impl.DeleteBusinessProfileUseCase
import com.ixlelix.domain.usecase.impl.DeleteUserUseCase
import com.ixlelix.domain.usecase.impl.FavoriteSpotByIdUseCaseImpl
import com.ixlelix.domain.usecase.impl.FavoriteSpotsUseCaseImpl
import com.ixlelix.domain.usecase.impl.FavoriteSpotsUseCaseImpl2
import com.ixlelix.domain.usecase.impl.FavoriteSpotsWithDistanceUseCaseImpl
import com.ixlelix.domain.usecase.impl.FeedbackSubmitUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationsByIdFlowUseCaseImpl
import com.ixlelix.domain.usecase.impl.FilterReservationsUseCaseImpl
import com.ixlelix.domain.usecase.impl.FindByIdUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationListUseCase
import com.ixlelix.domain.usecase.impl.ObserveReservationsWithFavoritesImpl
import com.ixlelix.domain.usecase.impl.GetReservationUseCaseImpl
import com.ixlelix.domain.usecase.impl.GetSmsPromoStatusUseCaseImpl
import com.ixlelix.domain.usecase.impl.ObserveReservationUseCaseImpl
import com.ixlelix.domain.usecase.impl.ObserveReservationsUseCase
import com.ixlelix.domain.usecase.impl.ObserveSmsPermissionUseCaseImpl
import com.ixlelix.domain.usecase.impl.PhoneNumberNormalizer
import com.ixlelix.domain.usecase.impl.PhoneNumberValidator
import com.ixlelix.domain.usecase.impl.PreferencesUseCaseImpl
import com.ixlelix.domain.usecase.impl.CreateReservationUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationDetailUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationDetailsUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationFilterUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationFlowUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationListUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationListUseCaseImpl2
import com.ixlelix.domain.usecase.impl.ReservationsFlowUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReviewReservationUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationStreamUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationSummaryUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationTokenUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReservationWithVehicleUseCaseImpl
import com.ixlelix.domain.usecase.impl.ReviewPromptsUseCaseImpl
import com.ixlelix.domain.usecase.impl.FavoriteSpotUseCaseImpl
import com.ixlelix.domain.usecase.impl.SavedPlacesUseCase
import com.ixlelix.domain.usecase.impl.SearchUseCaseImpl
import com.ixlelix.domain.usecase.impl.SmsPromoStatusStateUseCaseImpl
import com.ixlelix.domain.usecase.impl.CheckSmsPermissionUseCaseImpl
import com.ixlelix.domain.usecase.impl.SpotSearchUseCaseImpl
import com.ixlelix.domain.usecase.impl.UpdateEmailUseCaseImpl
import com.ixlelix.domain.usecase.impl.UploadImageUseCaseImpl
import com.ixlelix.domain.usecase.impl.UserIdUseCaseImpl
import com.ixlelix.domain.usecase.impl.UserFlagCheckUseCaseImpl
import com.ixlelix.domain.usecase.impl.PaymentStatusUseCaseImpl
import com.ixlelix.domain.usecase.impl.CreateBusinessProfileUseCaseImpl
import com.ixlelix.domain.usecase.impl.UserFlagUseCaseImpl
import com.ixlelix.domain.usecase.impl.UserUseCaseImpl
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.FeedbackRepository
import com.ixlelix.repository.FileUploadService
import com.ixlelix.repository.LoginController
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.RemoteService
import com.ixlelix.repository.ReservationFlowSource
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository

/**
 * Creates the use case implementations from their repositories and collaborators.
 */
@Module
open class UseCaseModule {

    /**
     * Dagger ignores the method name. The declared return type ReservationSummaryUseCase is the
     * key that consumers inject, so changing that type moves the binding rather than renaming it.
     */
    @Provides
    fun createReservationSummaryUseCase(reservationRepository: ReservationRepository): ReservationSummaryUseCase {
        // Callers see only the interface, so swapping this class for another implementation of
        // ReservationSummaryUseCase needs no change at any injection site.
        return ReservationSummaryUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createReservationFilterUseCase(reservationRepository: ReservationRepository): ReservationFilterUseCase {
        // ReservationFilterUseCaseImpl backs ReservationFilterUseCase, while
        // CancellableReservationsUseCase further down is backed by ReservationFilterUseCaseImpl2;
        // keep the two pairings apart when editing.
        return ReservationFilterUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createGetReviewPromptsUseCase(reservationRepository: ReservationRepository): GetReviewPromptsUseCase {
        // The class name here does not match the interface name, so search by return type rather
        // than by class to find where GetReviewPromptsUseCase is wired.
        return ReviewPromptsUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createReservationUseCase(reservationRepository: ReservationRepository): ReservationUseCase {
        // Like the other single-repository reservation providers, this takes only the
        // ReservationRepository binding, so that binding's own scope decides whether these use
        // cases share one repository object.
        return ReservationUseCaseImpl(reservationRepository)
    }

    /**
     * Needs five bindings, and Dagger fails the build if the component lacks any of
     * SearchRepository, CreditCardRepository, ParkingRepository, UserRepository or EventTracker.
     */
    @Provides
    fun createSpotSearchUseCase(
        searchRepository: SearchRepository,
        creditCardRepository: CreditCardRepository,
        facilityRepository: ParkingRepository,
        userRepository: UserRepository,
        ixleLixAnalytics: EventTracker
    ): SpotSearchUseCase {
        // Arguments reach the constructor by position, in parameter order; all five have distinct
        // types, so a misordering fails to compile rather than silently swapping collaborators.
        return SpotSearchUseCaseImpl(
            searchRepository,
            creditCardRepository,
            facilityRepository,
            userRepository,
            ixleLixAnalytics
        )
    }

    @Provides
    fun createUpcomingReservationsUseCase(reservationRepository: ReservationRepository): UpcomingReservationsUseCase {
        // UpcomingReservationsUseCase is backed by ReservationListUseCase.
        // InvalidReservationsUseCase and PastReservationsUseCase use ReservationListUseCaseImpl
        // and ReservationListUseCaseImpl2, which are three distinct classes.
        return ReservationListUseCase(reservationRepository)
    }

    @Provides
    fun createCreateBusinessProfileUseCase(userRepository: UserRepository): CreateBusinessProfileUseCase {
        return CreateBusinessProfileUseCaseImpl(userRepository)
    }

    @Provides
    fun createUserFlagUseCase(userRepository: UserRepository): UserFlagUseCase {
        // Only UserRepository is passed here, while UserFlagCheckUseCase further down is built
        // from AppPreferences alone.
        return UserFlagUseCaseImpl(userRepository)
    }

    @Provides
    fun createHasCreditCardUseCase(creditCardRepository: CreditCardRepository): HasCreditCardUseCase {
        // CreditCardRepository is the only input, and the same binding also feeds the spot search
        // and facility availability providers.
        return HasCreditCardUseCaseImpl(creditCardRepository)
    }

    @Provides
    fun createUserIdUseCase(userRepository: UserRepository): UserIdUseCase {
        return UserIdUseCaseImpl(userRepository)
    }

    @Provides
    fun createPhoneValidator(): PhoneValidator {
        // Takes no dependencies, so Dagger needs nothing else to call it. PhoneValidator is a
        // separate binding from CleanPhoneNumberUseCase and is not passed to either SMS use case
        // here.
        return PhoneNumberValidator()
    }

    /**
     * Depends on a GetSmsPromoStatusUseCase, which in turn needs a CleanPhoneNumberUseCase. The
     * build order is createCleanPhoneNumberUseCase, then createGetSmsPromoStatusUseCase, then this.
     */
    @Provides
    fun createSmsPromoStatusStateUseCase(getSMSPromoStatusUseCase: GetSmsPromoStatusUseCase): SmsPromoStatusStateUseCase {
        // Because the provider below is unscoped, the argument is a GetSmsPromoStatusUseCase built
        // for this call alone and not shared with other consumers.
        return SmsPromoStatusStateUseCaseImpl(getSMSPromoStatusUseCase)
    }

    /**
     * Shares its RemoteService and CleanPhoneNumberUseCase arguments with
     * createCheckSmsPermissionUseCase. Handing both the same instances keeps phone numbers normalised
     * the same way on both paths.
     */
    @Provides
    fun createGetSmsPromoStatusUseCase(
        smsRepository: RemoteService,
        cleanPhoneNumberUseCase: CleanPhoneNumberUseCase
    ): GetSmsPromoStatusUseCase {
        // The parameter is named smsRepository but typed RemoteService, and Dagger matches on the
        // type.
        return GetSmsPromoStatusUseCaseImpl(smsRepository, cleanPhoneNumberUseCase)
    }

    @Provides
    fun createObserveSmsPermissionUseCase(userRepository: UserRepository): ObserveSmsPermissionUseCase {
        // Only UserRepository is needed here, whereas the SMS permission check further down goes
        // through RemoteService and the phone number cleaner.
        return ObserveSmsPermissionUseCaseImpl(userRepository)
    }

    @Provides
    fun createPreferencesUseCase(userPreferences: AppPreferences): PreferencesUseCase {
        // AppPreferences is the only input, and the same binding also reaches the payment status,
        // user deletion and user flag check providers.
        return PreferencesUseCaseImpl(userPreferences)
    }

    @Provides
    fun createFeedbackSubmitUseCase(
        feedbackRepository: FeedbackRepository,
        userRepository: UserRepository
    ): FeedbackSubmitUseCase {
        // The feedback repository is passed first and the user repository second, in the
        // constructor's order.
        return FeedbackSubmitUseCaseImpl(feedbackRepository, userRepository)
    }

    @Provides
    fun createUpdateEmailUseCase(userRepository: UserRepository): UpdateEmailUseCase {
        return UpdateEmailUseCaseImpl(userRepository)
    }

    @Provides
    fun createReservationFlowUseCase(reservationRepository: ReservationRepository): ReservationFlowUseCase {
        return ReservationFlowUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createReviewReservationUseCase(reservationRepository: ReservationRepository): ReviewReservationUseCase {
        return ReviewReservationUseCaseImpl(reservationRepository)
    }

    /**
     * Uses the same search, card, user and analytics collaborators as createSpotSearchUseCase,
     * without the ParkingRepository. Pass the same EventTracker so events from both land in one
     * tracker.
     */
    @Provides
    fun createCheckFacilityAvailabilityUseCase(
        searchRepository: SearchRepository,
        creditCardRepository: CreditCardRepository,
        userRepository: UserRepository,
        ixleLixAnalytics: EventTracker
    ): CheckFacilityAvailabilityUseCase {
        // FavoriteSpotsUseCaseImpl fulfils CheckFacilityAvailabilityUseCase with four positional
        // arguments. GetFavoriteSpotsUseCase is a different binding, served by
        // FavoriteSpotsUseCaseImpl2 with other inputs.
        return FavoriteSpotsUseCaseImpl(searchRepository, creditCardRepository, userRepository, ixleLixAnalytics)
    }

    /**
     * The ReservationFlowSource given here is also taken by the favourite-spot toggle, sync and
     * list factories and by createGetRecentReservationsUseCase. Passing one instance to all of them
     * keeps their view of favourite spots consistent.
     */
    @Provides
    fun createCheckFacilityFavoriteStatusUseCase(repository: ReservationFlowSource): CheckFacilityFavoriteStatusUseCase {
        // FindByIdUseCaseImpl receives only the ReservationFlowSource, without the UserRepository
        // that the other favourite-spot providers also pass.
        return FindByIdUseCaseImpl(repository)
    }

    /**
     * Reads and writes AppPreferences alongside the UserRepository. It needs the same
     * AppPreferences instance as createPreferencesUseCase and createDeleteUserAction, or
     * preference changes will not be seen across them.
     */
    @Provides
    fun createPaymentStatusUseCase(
        userPreferences: AppPreferences,
        userRepository: UserRepository
    ): PaymentStatusUseCase {
        // Preferences come first and the repository second. In DeleteUserAction, AppPreferences
        // instead sits between LoginController and UserRepository; the types differ, so the
        // compiler catches a swap.
        return PaymentStatusUseCaseImpl(userPreferences, userRepository)
    }

    /**
     * Its result is the GetSavedPlaceUseCase input to createFavoriteSpotsWithDistanceUseCase.
     */
    @Provides
    fun createGetSavedPlaceUseCase(userRepository: UserRepository): GetSavedPlaceUseCase {
        // GetSavedPlaceUseCase is backed by SavedPlacesUseCase, and UserRepository is its only
        // input.
        return SavedPlacesUseCase(userRepository)
    }

    @Provides
    fun createSaveFavoriteSpotUseCase(
        favoriteSpotRepository: ReservationFlowSource,
        userRepository: UserRepository
    ): SaveFavoriteSpotUseCase {
        // The favoriteSpotRepository parameter is typed ReservationFlowSource. This provider, the
        // by-id provider, the favourite spots provider and the recent reservations provider all
        // take that type together with UserRepository.
        return FavoriteSpotUseCaseImpl(favoriteSpotRepository, userRepository)
    }

    /**
     * Takes the same pair of collaborators as createSaveFavoriteSpotUseCase. Pass the same
     * instances so a saved spot can be found again by id.
     */
    @Provides
    fun createFavoriteSpotByIdUseCase(
        favoriteSpotRepository: ReservationFlowSource,
        userRepository: UserRepository
    ): FavoriteSpotByIdUseCase {
        // Uses the same constructor order as the save provider above: the flow source first, then
        // the user repository.
        return FavoriteSpotByIdUseCaseImpl(favoriteSpotRepository, userRepository)
    }

    @Provides
    fun createReservationTokenUseCase(userRepository: UserRepository): ReservationTokenUseCase {
        // Draws only on UserRepository, not ReservationRepository, even though its interface name
        // refers to reservations.
        return ReservationTokenUseCaseImpl(userRepository)
    }

    @Provides
    fun createObserveReservationUseCase(reservationRepository: ReservationRepository): ObserveReservationUseCase {
        // ObserveReservationUseCase and GetCurrentOrUpcomingReservationsUseCase are different
        // bindings, backed by ObserveReservationUseCaseImpl and ObserveReservationsUseCase
        // respectively.
        return ObserveReservationUseCaseImpl(reservationRepository)
    }

    /**
     * Takes the same pair of collaborators as createGetSmsPromoStatusUseCase but yields a separate
     * SmsStatusUseCase, so the two can be wired independently.
     */
    @Provides
    fun createCheckSmsPermissionUseCase(
        smsRepository: RemoteService,
        cleanPhoneNumberUseCase: CleanPhoneNumberUseCase
    ): CheckSmsPermissionUseCase {
        // The return type CheckSmsPermissionUseCase comes from the impl package, as does
        // ObserveSmsPermissionUseCase, whereas most interfaces bound here come from the usecase
        // package.
        return CheckSmsPermissionUseCaseImpl(smsRepository, cleanPhoneNumberUseCase)
    }

    @Provides
    fun createReservationDetailsUseCase(reservationRepository: ReservationRepository): ReservationDetailsUseCase {
        // ReservationDetailsUseCase (plural) and ReservationDetailUseCase (singular) are two
        // bindings with two classes. Injecting one when the other is meant still compiles, so
        // check the exact type name.
        return ReservationDetailsUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createUploadImageUseCase(imageRepository: FileUploadService): UploadImageUseCase {
        // The parameter is named imageRepository but typed FileUploadService, which is the sole
        // input.
        return UploadImageUseCaseImpl(imageRepository)
    }

    @Provides
    fun createReservationWithVehicleUseCase(
        reservationRepository: ReservationRepository,
        vehicleRepository: VehicleRepository
    ): ReservationWithVehicleUseCase {
        // The only provider here that combines ReservationRepository with VehicleRepository,
        // passed reservation first and vehicle second.
        return ReservationWithVehicleUseCaseImpl(reservationRepository, vehicleRepository)
    }

    @Provides
    fun createReservationDetailUseCase(reservationRepository: ReservationRepository): ReservationDetailUseCase {
        return ReservationDetailUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createCleanPhoneNumberUseCase(): CleanPhoneNumberUseCase {
        // Takes no arguments and is unscoped, so the promo status and permission check use cases
        // each receive their own PhoneNumberNormalizer object; they share the class, not the
        // instance.
        return PhoneNumberNormalizer()
    }

    @Provides
    fun createUserEmailUseCase(userRepository: UserRepository): UserEmailUseCase {
        return UserEmailUseCaseImpl(userRepository)
    }

    @Provides
    fun createCreditHistoryAction(
        userRepository: UserRepository,
        priceFormatter: CurrencyFormatter
    ): CreditHistoryAction {
        // The only provider that needs a formatter, taking CurrencyFormatter as priceFormatter
        // alongside UserRepository.
        return CreditHistoryUseCase(userRepository, priceFormatter)
    }

    @Provides
    fun createDeleteBusinessProfileAction(userRepository: UserRepository): DeleteBusinessProfileAction {
        // A class named DeleteBusinessProfileUseCase serves DeleteBusinessProfileAction. Its
        // counterpart CreateBusinessProfileUseCase is bound to CreateBusinessProfileUseCaseImpl
        // above, and both take only UserRepository.
        return DeleteBusinessProfileUseCase(userRepository)
    }

    @Provides
    fun createDeleteUserAction(
        loginController: LoginController,
        preferences: AppPreferences,
        userRepository: UserRepository
    ): DeleteUserAction {
        // Takes LoginController, AppPreferences and UserRepository in the constructor's order, and
        // is the only provider here that takes a LoginController.
        return DeleteUserUseCase(loginController, preferences, userRepository)
    }

    @Provides
    fun createExtendReservationUseCase(reservationRepository: ReservationRepository): ExtendReservationUseCase {
        // ReservationsFlowUseCaseImpl is a different class from ReservationFlowUseCaseImpl, which
        // is bound to ReservationFlowUseCase above. The two names differ by one letter.
        return ReservationsFlowUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createFetchReservationUseCase(reservationRepository: ReservationRepository): FetchReservationUseCase {
        // This binding is also the input Dagger uses for createReservationStreamUseCase, which
        // gets its own fresh instance since nothing here scopes it.
        return ReservationsByIdFlowUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createCancellableReservationsUseCase(reservationRepository: ReservationRepository): CancellableReservationsUseCase {
        return ReservationFilterUseCaseImpl2(reservationRepository)
    }

    @Provides
    fun createCreateReservationUseCase(reservationRepository: ReservationRepository): CreateReservationUseCase {
        return CreateReservationUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createGetCurrentOrUpcomingReservationsUseCase(reservationRepository: ReservationRepository): GetCurrentOrUpcomingReservationsUseCase {
        return ObserveReservationsUseCase(reservationRepository)
    }

    @Provides
    fun createEditableVehicleReservationsUseCase(reservationRepository: ReservationRepository): EditableVehicleReservationsUseCase {
        // Takes only ReservationRepository, not VehicleRepository.
        return FilterReservationsUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createSearchUseCase(searchRepository: SearchRepository): SearchUseCase {
        // Needs just SearchRepository, whereas the spot search and availability providers add
        // card, user and analytics collaborators.
        return SearchUseCaseImpl(searchRepository)
    }

    @Provides
    fun createGetFacilityTimesParkedUseCase(userRepository: UserRepository): GetFacilityTimesParkedUseCase {
        // UserUseCaseImpl serves GetFacilityTimesParkedUseCase and is built from UserRepository
        // alone, not ReservationRepository.
        return UserUseCaseImpl(userRepository)
    }

    /**
     * Its result is the GetFavoriteSpotsUseCase input to createFavoriteSpotsWithDistanceUseCase.
     */
    @Provides
    fun createGetFavoriteSpotsUseCase(
        favoriteSpotRepository: ReservationFlowSource,
        userRepository: UserRepository
    ): GetFavoriteSpotsUseCase {
        // Arguments go in the order flow source, then user repository, as in the save and by-id
        // providers.
        return FavoriteSpotsUseCaseImpl2(favoriteSpotRepository, userRepository)
    }

    @Provides
    fun createInvalidReservationsUseCase(reservationRepository: ReservationRepository): InvalidReservationsUseCase {
        return ReservationListUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createCurrentReservationUseCase(reservationRepository: ReservationRepository): CurrentReservationUseCase {
        // CurrentReservationUseCase and CurrentOrUpcomingReservationUseCase are separate bindings
        // with separate classes, both built from ReservationRepository only.
        return CurrentReservationUseCaseImpl(reservationRepository)
    }

    /**
     * Composes two other use cases rather than repositories, so build it last: take the result of
     * createGetFavoriteSpotsUseCase and of createGetSavedPlaceUseCase, and pass the same
     * UserRepository both of them were given.
     */
    @Provides
    fun createFavoriteSpotsWithDistanceUseCase(
        getFavoriteSpotsUseCase: GetFavoriteSpotsUseCase,
        userRepository: UserRepository,
        getSavedPlacesUseCase: GetSavedPlaceUseCase
    ): FavoriteSpotsWithDistanceUseCase {
        // Parameters are passed in the order favourite spots, user repository, saved places. The
        // two use-case inputs have distinct types, so a swap fails to compile.
        return FavoriteSpotsWithDistanceUseCaseImpl(getFavoriteSpotsUseCase, userRepository, getSavedPlacesUseCase)
    }

    @Provides
    fun createPastReservationsUseCase(reservationRepository: ReservationRepository): PastReservationsUseCase {
        return ReservationListUseCaseImpl2(reservationRepository)
    }

    @Provides
    fun createUserFlagCheckUseCase(userPreferences: AppPreferences): UserFlagCheckUseCase {
        // Built from AppPreferences alone, while UserFlagUseCase above is built from
        // UserRepository alone.
        return UserFlagCheckUseCaseImpl(userPreferences)
    }

    @Provides
    fun createGetRecentReservationsUseCase(
        reservationRepository: ReservationRepository,
        favoriteSpotRepository: ReservationFlowSource,
        userRepository: UserRepository
    ): GetRecentReservationsUseCase {
        // The only provider needing three repository kinds at once: reservations, the
        // favourite-spot flow source and the user repository, passed in that order.
        return ObserveReservationsWithFavoritesImpl(reservationRepository, favoriteSpotRepository, userRepository)
    }

    /**
     * Wraps an existing FetchReservationUseCase instead of a repository. Pass the instance from
     * createFetchReservationUseCase so both read through the same ReservationRepository.
     */
    @Provides
    fun createReservationStreamUseCase(fetchReservationUseCase: FetchReservationUseCase): ReservationStreamUseCase {
        // Dagger resolves the FetchReservationUseCase binding before calling this, so replacing
        // that binding changes what this stream reads.
        return ReservationStreamUseCaseImpl(fetchReservationUseCase)
    }

    @Provides
    fun createGetReservationUseCase(reservationRepository: ReservationRepository): GetReservationUseCase {
        // GetReservationUseCase, FetchReservationUseCase and ObserveReservationUseCase are three
        // separately bound interfaces, each with its own class over ReservationRepository.
        return GetReservationUseCaseImpl(reservationRepository)
    }

    @Provides
    fun createCurrentOrUpcomingReservationUseCase(reservationRepository: ReservationRepository): CurrentOrUpcomingReservationUseCase {
        // Like the current reservation provider, this needs only ReservationRepository. It is the
        // last binding here, but Dagger orders calls by dependency, not by position in the module.
        return CurrentOrUpcomingReservationUseCaseImpl(reservationRepository)
    }
}
