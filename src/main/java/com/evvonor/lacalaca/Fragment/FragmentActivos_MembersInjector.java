/*
 * Fills the retrofit, funciones and funRealm fields of an already built FragmentActivos from three
 * providers kept since construction. injectMembers takes one value from each provider and passes
 * it to the matching static setter, and the setters can also be called alone with a value in hand,
 * skipping the providers.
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
public final class FragmentActivos_MembersInjector implements MembersInjector<FragmentActivos> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public FragmentActivos_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<FragmentActivos> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new FragmentActivos_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(FragmentActivos instance) {
    // Every call asks each provider anew. If a get() throws, the fields set earlier here stay set
    // and the later ones keep their old values.
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentActivos.retrofit")
  public static void injectRetrofit(FragmentActivos instance, Retrofit retrofit) {
    // Writes the field directly, so the field must stay visible to this package. A null instance
    // throws NullPointerException, and a null value is stored as is.
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentActivos.funciones")
  public static void injectFunciones(FragmentActivos instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Fragment.FragmentActivos.funRealm")
  public static void injectFunRealm(FragmentActivos instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
