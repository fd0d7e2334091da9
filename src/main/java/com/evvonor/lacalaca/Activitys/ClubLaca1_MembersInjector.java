/*
 * Sets the three injected fields of a ClubLaca1 screen: a Retrofit client, a Globales object and a
 * FuncionesRealm object. The providers are stored once at construction. injectMembers takes one
 * value from each, in the order retrofit, funciones, funRealm, and hands it to the matching static
 * setter. Because the setters write the fields with plain assignment, those fields must not be
 * private in ClubLaca1. create only wraps the constructor.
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
public final class ClubLaca1_MembersInjector implements MembersInjector<ClubLaca1> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public ClubLaca1_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<ClubLaca1> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new ClubLaca1_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  // Every call asks the providers again, so whether two screens share one instance depends on how
  // the providers are bound, not on this class.
  @Override
  public void injectMembers(ClubLaca1 instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.ClubLaca1.retrofit")
  public static void injectRetrofit(ClubLaca1 instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.ClubLaca1.funciones")
  public static void injectFunciones(ClubLaca1 instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.ClubLaca1.funRealm")
  public static void injectFunRealm(ClubLaca1 instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
