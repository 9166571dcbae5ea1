/*
 * Provides the EmptyViewModel key string. Both get and the static provide read KeyModule.provide,
 * and any null result is turned into a NullPointerException instead of being returned. create
 * returns one shared instance held in a nested class, so repeated calls give the same object.
 */
package com.quareto.wallpaper4k.base.viewmodel;

import java.util.Objects;

import javax.inject.Provider;

public final class EmptyViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EmptyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = EmptyViewModel_HiltModules.KeyModule.provide();
    Objects.requireNonNull(key, "Cannot return null from a non-@Nullable @Provides method");
    return key;
  }

  public static final class InstanceHolder {
    private static final EmptyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmptyViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static EmptyViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
