/*
 * Dagger module that wires view model creation: it binds the ViewModelProvider.Factory type to
 * MapViewModelFactory and contributes entries to a multibound map from view model class to view
 * model instance. Most entries are @Binds methods, so Dagger builds each of those view models
 * through its own injectable constructor. spotSearchViewModel2 is the exception: it is a @Provides
 * method that assembles its view model by hand. The mvi.ActionHandler type is also bound here, to
 * app.checkout.MonthlyCheckoutViewModel. Map keys must be unique across the whole component, or
 * Dagger rejects the graph.
 */
package app.di2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.android.viewmodel.MapViewModelFactory;
import com.ixlelix.android.viewmodel.PersonalizedAdsViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;

import java.util.Map;

/**
 * The screens' ViewModelProvider.Factory is MapViewModelFactory, which creates each view model
 * bound here under its class.
 */
@Module
public abstract class ViewModelBindingModule {
  @Binds
  abstract ViewModelProvider.Factory bindViewModelFactory(MapViewModelFactory factory);

  /**
   * Declares the map as a multibinding, so injecting it never fails with a missing binding, even
   * if no entry is contributed. It adds no entry of its own.
   */
  @Multibinds
  abstract Map<Class<? extends ViewModel>, ViewModel> viewModels();

  @Binds
  @IntoMap
  @ViewModelKey(PersonalizedAdsViewModel.class)
  abstract ViewModel personalizedAdsViewModel(PersonalizedAdsViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.AutoRefillViewModel.class)
  abstract ViewModel autoRefillViewModel(com.ixlelix.android.viewmodel.AutoRefillViewModel viewModel);

  /**
   * AutoRefillViewModel2 is a different class from AutoRefillViewModel, so it has its own key, and
   * both entries sit in the map side by side.
   */
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.AutoRefillViewModel2.class)
  abstract ViewModel autoRefillViewModel2(com.ixlelix.android.viewmodel.AutoRefillViewModel2 viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.BusinessProfileViewModel.class)
  abstract ViewModel businessProfileViewModel(com.ixlelix.android.viewmodel.BusinessProfileViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.CancellationErrorViewModel.class)
  abstract ViewModel cancellationErrorViewModel(com.ixlelix.android.viewmodel.CancellationErrorViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.CheckoutViewModel.class)
  abstract ViewModel checkoutViewModel(com.ixlelix.android.viewmodel.CheckoutViewModel viewModel);


  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.EmailVerificationViewModel.class)
  abstract ViewModel emailVerificationViewModel(com.ixlelix.android.viewmodel.EmailVerificationViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.PriceBreakdownViewModel.class)
  abstract ViewModel priceBreakdownViewModel(com.ixlelix.android.viewmodel.PriceBreakdownViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.PurchaseViewModel.class)
  abstract ViewModel purchaseViewModel(com.ixlelix.android.viewmodel.PurchaseViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.RateListViewModel.class)
  abstract ViewModel rateListViewModel(com.ixlelix.android.viewmodel.RateListViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.RefundOptionsViewModel.class)
  abstract ViewModel refundOptionsViewModel(com.ixlelix.android.viewmodel.RefundOptionsViewModel viewModel);


  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.ReservationViewModel2.class)
  abstract ViewModel reservationViewModel2(com.ixlelix.android.viewmodel.ReservationViewModel2 viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.ReviewPromptsViewModel.class)
  abstract ViewModel reviewPromptsViewModel(com.ixlelix.android.viewmodel.ReviewPromptsViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.SearchViewModel.class)
  abstract ViewModel searchViewModel(com.ixlelix.android.viewmodel.SearchViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.UpdateReservationViewModel.class)
  abstract ViewModel updateReservationViewModel(com.ixlelix.android.viewmodel.UpdateReservationViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.VehicleViewModel.class)
  abstract ViewModel vehicleViewModel(com.ixlelix.android.viewmodel.VehicleViewModel viewModel);

  // search part: the events list
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.DestinationEventsViewModel.class)
  abstract ViewModel destinationEventsViewModel(com.ixlelix.android.viewmodel.DestinationEventsViewModel viewModel);

  // Vehicles, saved places and favourite spots
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.PlateInputViewModel.class)
  abstract ViewModel plateInputViewModel(com.ixlelix.android.viewmodel.PlateInputViewModel viewModel);

  // reservations: the reservation list and its filter
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.ReservationListViewModel.class)
  abstract ViewModel reservationListViewModel(com.ixlelix.android.viewmodel.ReservationListViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.ReservationFilterViewModel.class)
  abstract ViewModel reservationFilterViewModel(com.ixlelix.android.viewmodel.ReservationFilterViewModel viewModel);

  // home dashboard
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.HomeViewModel.class)
  abstract ViewModel homeViewModel(com.ixlelix.android.viewmodel.HomeViewModel viewModel);

  // wallet
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.CreditOfferViewModel.class)
  abstract ViewModel creditOfferViewModel(com.ixlelix.android.viewmodel.CreditOfferViewModel viewModel);

  // search results: the results' view model on SearchViewModel3, built as
  // app.di2.ViewModelFactory.createSearchViewModel builds it (that module is still out), and the amenities filter
  @dagger.Provides
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.SpotSearchViewModel2.class)
  static ViewModel spotSearchViewModel2(
      com.ixlelix.repository.SearchRepository searchRepository,
      com.ixlelix.repository.CreditCardRepository creditCardRepository,
      app.analytics.EventTracker eventTracker,
      com.ixlelix.repository.UserRepository userRepository,
      com.ixlelix.repository.CityRepository cityRepository,
      app.analytics.ExperimentFlags experimentFlags,
      com.ixlelix.repository.VehicleRepository vehicleRepository,
      com.ixlelix.android.utility.AppPreferences preferences) {
    // Built by hand instead of through @Binds. Each time Dagger calls this method, it creates a
    // fresh SearchViewModel3 from the injected dependencies and hands it to SpotSearchViewModel2.
    // The same vehicleRepository reference goes to both objects. The positional arguments must
    // follow SearchViewModel3's constructor parameter order.
    com.ixlelix.android.viewmodel.SpotSearchViewModel2 viewModel = new com.ixlelix.android.viewmodel.SpotSearchViewModel2(
        new com.ixlelix.android.viewmodel.SearchViewModel3(searchRepository, creditCardRepository, eventTracker,
            userRepository, cityRepository, experimentFlags, vehicleRepository, preferences),
        vehicleRepository);
    // Dagger performs no member injection on objects returned from a @Provides method. These
    // fields are therefore assigned here, after construction and before the instance reaches the
    // map. eventTracker is the same object already passed to SearchViewModel3.
    viewModel.ixleLixAnalytics = eventTracker;
    viewModel.userRepository = userRepository;
    // Returned as ViewModel because the map's values are typed ViewModel. The @ViewModelKey above
    // decides which key it is stored under.
    return viewModel;
  }

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.ParkingFilterViewModel.class)
  abstract ViewModel parkingFilterViewModel(com.ixlelix.android.viewmodel.ParkingFilterViewModel viewModel);

  // spot details
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.SpotDetailsViewModel.class)
  abstract ViewModel spotDetailsViewModel(com.ixlelix.android.viewmodel.SpotDetailsViewModel viewModel);

  // favourite spots
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.FavoriteSpotsViewModel.class)
  abstract ViewModel favoriteSpotsViewModel(com.ixlelix.android.viewmodel.FavoriteSpotsViewModel viewModel);

  // search part: location search
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.SearchBarViewModel.class)
  abstract ViewModel searchBarViewModel(com.ixlelix.android.viewmodel.SearchBarViewModel viewModel);

  // monthly parking: the monthly checkout (driven by its state machine,
  // app.checkout.MonthlyCheckoutViewModel), the next steps and the price breakdown sheet
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.MonthlyCheckoutViewModel.class)
  abstract ViewModel monthlyCheckoutViewModel(com.ixlelix.android.viewmodel.MonthlyCheckoutViewModel viewModel);

  /**
   * Binds the mvi.ActionHandler type itself rather than adding a map entry. Any injection of
   * ActionHandler receives app.checkout.MonthlyCheckoutViewModel, which is a different class from
   * the com.ixlelix MonthlyCheckoutViewModel keyed just above. Because it is unqualified, this
   * must be the only ActionHandler binding in the component.
   */
  @Binds
  abstract mvi.ActionHandler monthlyCheckoutStateMachine(app.checkout.MonthlyCheckoutViewModel stateMachine);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.ReservationDetailsViewModel.class)
  abstract ViewModel reservationDetailsViewModel(com.ixlelix.android.viewmodel.ReservationDetailsViewModel viewModel);

  /**
   * PriceBreakdownViewModel2 is keyed separately from PriceBreakdownViewModel, and a lookup by
   * either class returns only its own entry.
   */
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.PriceBreakdownViewModel2.class)
  abstract ViewModel priceBreakdownViewModel2(com.ixlelix.android.viewmodel.PriceBreakdownViewModel2 viewModel);

  // the monthly access sheet's view model (files still out, part 2)
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.MonthlyAccessViewModel.class)
  abstract ViewModel monthlyAccessViewModel(com.ixlelix.android.viewmodel.MonthlyAccessViewModel viewModel);

  // the day selection's rates (files still out, part 1)
  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.SearchRatesViewModel.class)
  abstract ViewModel searchRatesViewModel(com.ixlelix.android.viewmodel.SearchRatesViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.RateBandViewModel.class)
  abstract ViewModel rateBandViewModel(com.ixlelix.android.viewmodel.RateBandViewModel viewModel);

  @Binds
  @IntoMap
  @ViewModelKey(com.ixlelix.android.viewmodel.VideoSelectionViewModel.class)
  abstract ViewModel videoSelectionViewModel(com.ixlelix.android.viewmodel.VideoSelectionViewModel viewModel);
}
