/*
 * Sets the funciones field of an already built FragmentEstado from a single provider.
 * injectMembers reads the provider on each call, while the static injectFunciones sets the field
 * from a value already in hand.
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
public final class FragmentEstado_MembersInjector implements MembersInjector<FragmentEstado> {
  private final Provider<Globales> funcionesProvider;

  public FragmentEstado_MembersInjector(Provider<Globales> funcionesProvider) {
    this.funcionesProvider = funcionesProvider;
  }

  public static MembersInjector<FragmentEstado> create(Provider<Globales> funcionesProvider) {
    return new FragmentEstado_MembersInjector(funcionesProvider);
  }

  @Override
  public void injectMembers(FragmentEstado instance) {
    injectFunciones(instance, funcionesProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentEstado.funciones")
  public static void injectFunciones(FragmentEstado instance, Globales funciones) {
    // Needs a non-null instance and a field this package can reach. A null value is stored
    // unchanged.
    instance.funciones = funciones;
  }
}
