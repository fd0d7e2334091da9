/*
 * Gives a RegalarCupon its retrofit and funciones fields from two Providers stored at
 * construction. injectMembers calls each provider's get once and passes the value to the matching
 * static method. That static method is a plain field assignment usable on its own.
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
public final class RegalarCupon_MembersInjector implements MembersInjector<RegalarCupon> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  public RegalarCupon_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
  }

  public static MembersInjector<RegalarCupon> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider) {
    return new RegalarCupon_MembersInjector(retrofitProvider, funcionesProvider);
  }

  @Override
  public void injectMembers(RegalarCupon instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.RegalarCupon.retrofit")
  public static void injectRetrofit(RegalarCupon instance, Retrofit retrofit) {
    // This direct write requires RegalarCupon.retrofit to be visible from this package.
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.RegalarCupon.funciones")
  public static void injectFunciones(RegalarCupon instance, Globales funciones) {
    instance.funciones = funciones;
  }
}
