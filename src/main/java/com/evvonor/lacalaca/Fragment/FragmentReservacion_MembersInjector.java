/*
 * Fills the retrofit, funciones and funRealm fields of an already built FragmentReservacion from
 * three providers captured at construction. injectMembers pulls one value from each provider in
 * that order and passes it to the matching static setter, and callers holding the values can use
 * those setters directly without the providers.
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
public final class FragmentReservacion_MembersInjector implements MembersInjector<FragmentReservacion> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public FragmentReservacion_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    // The providers are kept unchecked, so a null one only fails later, when injectMembers reaches
    // it.
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<FragmentReservacion> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new FragmentReservacion_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(FragmentReservacion instance) {
    // Each call queries the providers afresh. If one throws, the fields assigned before it stay
    // set and the rest keep their previous values.
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentReservacion.retrofit")
  public static void injectRetrofit(FragmentReservacion instance, Retrofit retrofit) {
    // Writes straight into the field, which therefore must remain visible to this package. A null
    // instance throws NullPointerException, and a null retrofit is stored as is.
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentReservacion.funciones")
  public static void injectFunciones(FragmentReservacion instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentReservacion.funRealm")
  public static void injectFunRealm(FragmentReservacion instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
