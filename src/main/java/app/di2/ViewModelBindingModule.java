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

  @Multibinds
  abstract Map<Class<? extends ViewModel>, ViewModel> viewModels();

  @Binds
  @IntoMap
  @ViewModelKey(PersonalizedAdsViewModel.class)
  abstract ViewModel personalizedAdsViewModel(PersonalizedAdsViewModel viewModel);
}
