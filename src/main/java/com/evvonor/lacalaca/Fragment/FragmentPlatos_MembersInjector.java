/*
 * Populates the retrofit, funciones and funRealm fields of an existing FragmentPlatos from three
 * providers held since construction. injectMembers calls get() on each provider in turn and hands
 * the results to the matching static setters, which can also be used directly when the value is
 * already available.
 */
package com.evvonor.lacalaca.Fragment;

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
public final class FragmentPlatos_MembersInjector implements MembersInjector<FragmentPlatos> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public FragmentPlatos_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<FragmentPlatos> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    // Only wraps the constructor, so the same rules on the providers apply here.
    return new FragmentPlatos_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(FragmentPlatos instance) {
    // Each injection asks every provider again. If one get() throws, the assignments made before
    // it remain in place.
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentPlatos.retrofit")
  public static void injectRetrofit(FragmentPlatos instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentPlatos.funciones")
  public static void injectFunciones(FragmentPlatos instance, Globales funciones) {
    // Direct assignment, so the funciones field must stay visible within this package. A null
    // instance raises NullPointerException.
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentPlatos.funRealm")
  public static void injectFunRealm(FragmentPlatos instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
