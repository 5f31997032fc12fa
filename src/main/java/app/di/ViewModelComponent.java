package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

/** Per-view-model graph: the map from view model class name to its provider. */
public abstract class ViewModelComponent implements GeneratedComponent,
    dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  public abstract Map viewModelProviderMap();

  @SuppressWarnings("unchecked")
  @Override
  public Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    return viewModelProviderMap();
  }
}
