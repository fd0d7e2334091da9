/*
 * Fills the retrofit, funciones and funRealm fields of a Perfil from three Providers kept since
 * construction. A caller gets an injector from create and passes each Perfil to injectMembers.
 * That method takes one value from every provider and writes it via the static inject method named
 * for the field. Each static method sets one field and can be called on its own.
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
public final class Perfil_MembersInjector implements MembersInjector<Perfil> {
  // Queried anew on every injectMembers call; instance sharing depends entirely on how this
  // provider is configured.
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public Perfil_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<Perfil> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new Perfil_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(Perfil instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Perfil.retrofit")
  public static void injectRetrofit(Perfil instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Perfil.funciones")
  public static void injectFunciones(Perfil instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Perfil.funRealm")
  public static void injectFunRealm(Perfil instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
