/*
 * Sets the retrofit, funciones and funRealm fields of a Reservaciones from three Providers stored
 * when the injector is made. create only wraps the constructor, so providers are not touched until
 * injectMembers runs. That method fetches one value from each provider per call and writes it
 * through the static method tied to that field. Those methods can also be used alone to replace a
 * single field.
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
public final class Reservaciones_MembersInjector implements MembersInjector<Reservaciones> {
  // Asked for a Retrofit on each injectMembers call; whether the same client comes back is the
  // provider's choice.
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public Reservaciones_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<Reservaciones> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new Reservaciones_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(Reservaciones instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Reservaciones.retrofit")
  public static void injectRetrofit(Reservaciones instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Reservaciones.funciones")
  public static void injectFunciones(Reservaciones instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Reservaciones.funRealm")
  public static void injectFunRealm(Reservaciones instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
