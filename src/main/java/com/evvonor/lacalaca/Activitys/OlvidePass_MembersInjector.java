/*
 * Sets only the retrofit and funciones fields of an OlvidePass, using two Providers stored at
 * construction. injectMembers calls each provider's get once per call and writes the value through
 * the matching static setter, which callers may also use directly.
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
public final class OlvidePass_MembersInjector implements MembersInjector<OlvidePass> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  // Only stores the providers; no value is requested from them here.
  public OlvidePass_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
  }

  public static MembersInjector<OlvidePass> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider) {
    return new OlvidePass_MembersInjector(retrofitProvider, funcionesProvider);
  }

  @Override
  public void injectMembers(OlvidePass instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.OlvidePass.retrofit")
  public static void injectRetrofit(OlvidePass instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.OlvidePass.funciones")
  public static void injectFunciones(OlvidePass instance, Globales funciones) {
    instance.funciones = funciones;
  }
}
