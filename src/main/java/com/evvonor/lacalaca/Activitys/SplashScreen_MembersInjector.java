/*
 * Fills the retrofit, funciones and funRealm fields of a SplashScreen with values from three
 * Providers kept since construction. The injector comes from create or the constructor, and each
 * SplashScreen is passed to injectMembers. That method calls every provider's get once and assigns
 * the result through the matching static inject method. Each of those methods sets just its own
 * field and is usable separately.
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
public final class SplashScreen_MembersInjector implements MembersInjector<SplashScreen> {
  // get is called on each injectMembers call, so the provider alone decides whether a shared or
  // fresh Retrofit is used.
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public SplashScreen_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<SplashScreen> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new SplashScreen_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(SplashScreen instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.SplashScreen.retrofit")
  public static void injectRetrofit(SplashScreen instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.SplashScreen.funciones")
  public static void injectFunciones(SplashScreen instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.SplashScreen.funRealm")
  public static void injectFunRealm(SplashScreen instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
