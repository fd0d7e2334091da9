/*
 * Sets the two injected fields of a CambiarPass screen: a Retrofit client and a Globales object.
 * Each provider is kept from construction, and injectMembers asks each one for a value and passes
 * it to the matching static setter, retrofit first and funciones second. The setters assign the
 * fields directly, so those fields in CambiarPass must stay visible to this package. A setter can
 * also be called alone to set just one field.
 */
package com.evvonor.lacalaca.Activitys;

import com.evvonor.lacalaca.Api.Globales;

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
public final class CambiarPass_MembersInjector implements MembersInjector<CambiarPass> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  public CambiarPass_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
  }

  public static MembersInjector<CambiarPass> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider) {
    return new CambiarPass_MembersInjector(retrofitProvider, funcionesProvider);
  }

  @Override
  public void injectMembers(CambiarPass instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
  }

  // The string names the exact field this setter writes, so renaming the field means changing this
  // string and the setter together.
  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.CambiarPass.retrofit")
  public static void injectRetrofit(CambiarPass instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.CambiarPass.funciones")
  public static void injectFunciones(CambiarPass instance, Globales funciones) {
    instance.funciones = funciones;
  }
}
