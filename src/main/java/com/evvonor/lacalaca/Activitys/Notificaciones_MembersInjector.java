/*
 * Fills a Notificaciones with a Retrofit, a Globales and a FuncionesRealm, each obtained from a
 * Provider passed in at construction. create and the constructor take the providers in the same
 * order and only store them. Work happens in injectMembers, which calls each provider's get once
 * and routes the value to the static method that writes that field.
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
public final class Notificaciones_MembersInjector implements MembersInjector<Notificaciones> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public Notificaciones_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  // Same as the constructor; nothing is fetched from the providers until injectMembers runs.
  public static MembersInjector<Notificaciones> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new Notificaciones_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(Notificaciones instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Notificaciones.retrofit")
  public static void injectRetrofit(Notificaciones instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Notificaciones.funciones")
  public static void injectFunciones(Notificaciones instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Notificaciones.funRealm")
  public static void injectFunRealm(Notificaciones instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
