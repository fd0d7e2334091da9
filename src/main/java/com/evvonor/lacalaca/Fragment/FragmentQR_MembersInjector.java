/*
 * Assigns the funciones field of an existing FragmentQR from a single provider. injectMembers
 * queries the provider on each call, while injectFunciones sets the field from a value already in
 * hand.
 */
package com.evvonor.lacalaca.Fragment;

import com.evvonor.lacalaca.Api.Globales;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FragmentQR_MembersInjector implements MembersInjector<FragmentQR> {
  private final Provider<Globales> funcionesProvider;

  public FragmentQR_MembersInjector(Provider<Globales> funcionesProvider) {
    this.funcionesProvider = funcionesProvider;
  }

  public static MembersInjector<FragmentQR> create(Provider<Globales> funcionesProvider) {
    return new FragmentQR_MembersInjector(funcionesProvider);
  }

  @Override
  public void injectMembers(FragmentQR instance) {
    injectFunciones(instance, funcionesProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentQR.funciones")
  public static void injectFunciones(FragmentQR instance, Globales funciones) {
    // The instance must be non-null, and the field must stay reachable from this package. Null
    // values pass through.
    instance.funciones = funciones;
  }
}
