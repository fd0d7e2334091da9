/*
 * Sets the funciones and funRealm fields of a MenuSeleccion from two Providers kept since
 * construction. On each call, injectMembers reads each provider once and hands the value to the
 * matching static setter, which can also be used on its own.
 */
package com.evvonor.lacalaca.Activitys;

import com.evvonor.lacalaca.Api.Globales;
import com.evvonor.lacalaca.Realm.FuncionesRealm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MenuSeleccion_MembersInjector implements MembersInjector<MenuSeleccion> {
  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public MenuSeleccion_MembersInjector(Provider<Globales> funcionesProvider,
      Provider<FuncionesRealm> funRealmProvider) {
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<MenuSeleccion> create(Provider<Globales> funcionesProvider,
      Provider<FuncionesRealm> funRealmProvider) {
    return new MenuSeleccion_MembersInjector(funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(MenuSeleccion instance) {
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.MenuSeleccion.funciones")
  public static void injectFunciones(MenuSeleccion instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.MenuSeleccion.funRealm")
  public static void injectFunRealm(MenuSeleccion instance, FuncionesRealm funRealm) {
    // This direct assignment needs MenuSeleccion.funRealm to be visible from this package, so the
    // field cannot be made private without breaking this line.
    instance.funRealm = funRealm;
  }
}
