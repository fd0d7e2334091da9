/*
 * Fills the funciones, funRealm and retrofit fields of a Registro from three Providers held since
 * construction. Unlike the sibling injectors, providers are taken and fields written in the order
 * funciones, funRealm, retrofit. injectMembers reads each provider once and assigns the value
 * through the matching static setter, which can also be called alone.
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
public final class Registro_MembersInjector implements MembersInjector<Registro> {
  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  private final Provider<Retrofit> retrofitProvider;

  // Parameter order is funciones, funRealm, retrofit. Because the three types differ, passing them
  // in the wrong order fails to compile rather than mixing fields.
  public Registro_MembersInjector(Provider<Globales> funcionesProvider,
      Provider<FuncionesRealm> funRealmProvider, Provider<Retrofit> retrofitProvider) {
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<Registro> create(Provider<Globales> funcionesProvider,
      Provider<FuncionesRealm> funRealmProvider, Provider<Retrofit> retrofitProvider) {
    return new Registro_MembersInjector(funcionesProvider, funRealmProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(Registro instance) {
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Registro.funciones")
  public static void injectFunciones(Registro instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Registro.funRealm")
  public static void injectFunRealm(Registro instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Registro.retrofit")
  public static void injectRetrofit(Registro instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
