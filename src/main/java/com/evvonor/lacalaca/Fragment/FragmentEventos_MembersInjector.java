/*
 * Gives an already built FragmentEventos its retrofit, funciones and funRealm fields, drawing each
 * from its own provider. injectMembers fetches the three values in that order and routes each
 * through a static setter, and those setters also serve callers that already hold the values and
 * want to skip the providers.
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
public final class FragmentEventos_MembersInjector implements MembersInjector<FragmentEventos> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public FragmentEventos_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    // The providers are stored without checks, so a null one fails only when injectMembers calls
    // get() on it.
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<FragmentEventos> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new FragmentEventos_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(FragmentEventos instance) {
    // The fields are written one by one, so an exception from a later provider leaves the earlier
    // fields already assigned.
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentEventos.retrofit")
  public static void injectRetrofit(FragmentEventos instance, Retrofit retrofit) {
    // A plain field store that needs a non-null instance and a field reachable from this package.
    // A null argument is kept as is.
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentEventos.funciones")
  public static void injectFunciones(FragmentEventos instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentEventos.funRealm")
  public static void injectFunRealm(FragmentEventos instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
