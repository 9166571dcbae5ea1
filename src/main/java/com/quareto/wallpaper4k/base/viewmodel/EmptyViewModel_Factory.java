/*
 * Supplies EmptyViewModel instances as a javax.inject Provider: get and newInstance each build a
 * fresh object, while create returns one shared factory kept in a nested holder class.
 */
package com.quareto.wallpaper4k.base.viewmodel;

import javax.inject.Provider;

public final class EmptyViewModel_Factory implements Provider<EmptyViewModel> {
  @Override
  public EmptyViewModel get() {
    return newInstance();
  }

  public static EmptyViewModel_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EmptyViewModel newInstance() {
    return new EmptyViewModel();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, which happens on the first getInstance
     * call.
     */
    private static final EmptyViewModel_Factory INSTANCE = new EmptyViewModel_Factory();

    private InstanceHolder() {
    }

    public static EmptyViewModel_Factory getInstance() {
      return INSTANCE;
    }
  }
}
