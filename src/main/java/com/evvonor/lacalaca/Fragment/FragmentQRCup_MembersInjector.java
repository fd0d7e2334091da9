/*
 * Sets the funciones field of an already built FragmentQRCup from one provider. injectMembers asks
 * the provider on every call, and the static injectFunciones assigns a value the caller already
 * holds.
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
public final class FragmentQRCup_MembersInjector implements MembersInjector<FragmentQRCup> {
  private final Provider<Globales> funcionesProvider;

  public FragmentQRCup_MembersInjector(Provider<Globales> funcionesProvider) {
    this.funcionesProvider = funcionesProvider;
  }

  public static MembersInjector<FragmentQRCup> create(Provider<Globales> funcionesProvider) {
    return new FragmentQRCup_MembersInjector(funcionesProvider);
  }

  @Override
  public void injectMembers(FragmentQRCup instance) {
    injectFunciones(instance, funcionesProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentQRCup.funciones")
  public static void injectFunciones(FragmentQRCup instance, Globales funciones) {
    // Plain field store: the instance must not be null, and a null value is written unchanged.
    instance.funciones = funciones;
  }
}
