/*
 * Fills the retrofit, funciones and funRealm fields of a MenuLaca with objects taken from three
 * Providers held since construction. A caller builds the injector with create or the constructor,
 * then passes each MenuLaca to injectMembers. That method asks each provider once and writes the
 * result through the matching static inject method. Those static methods can also be called alone
 * to set a single field.
 */
package com.evvonor.lacalaca.Activitys;

import com.evvonor.lacalaca.Api.Globales;
import com.evvonor.lacalaca.Realm.FuncionesRealm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MenuLaca_MembersInjector implements MembersInjector<MenuLaca> {
  // Supplies the Retrofit client. get is called again on every injectMembers call, so whether
  // instances are shared is up to the provider.
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public MenuLaca_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<MenuLaca> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new MenuLaca_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(MenuLaca instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.MenuLaca.retrofit")
  public static void injectRetrofit(MenuLaca instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.MenuLaca.funciones")
  public static void injectFunciones(MenuLaca instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.MenuLaca.funRealm")
  public static void injectFunRealm(MenuLaca instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
