/*
 * Groups two nested holders: KeyModule returns a string equal to EmptyViewModel's fully qualified
 * class name, and BindsModule declares an abstract mapping from EmptyViewModel to ViewModel.
 */
package com.quareto.wallpaper4k.base.viewmodel;

import androidx.lifecycle.ViewModel;

public final class EmptyViewModel_HiltModules {
  private EmptyViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.quareto.wallpaper4k.base.viewmodel.EmptyViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EmptyViewModel vm);
  }
}
