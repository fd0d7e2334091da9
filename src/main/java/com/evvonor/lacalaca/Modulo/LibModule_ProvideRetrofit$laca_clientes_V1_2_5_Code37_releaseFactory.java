/*
 * Builds a Retrofit by calling a provide method on the held LibModule with a Gson and an
 * OkHttpClient. get() first asks gsonProvider and then okHttpClientProvider for their values and
 * passes both, with the module, to the static provide method, which makes the module call and
 * checks the result; create() wraps the module and both providers.
 */
package com.evvonor.lacalaca.Modulo;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
public final class LibModule_ProvideRetrofit$laca_clientes_V1_2_5_Code37_releaseFactory
    implements Factory<Retrofit> {
  private final LibModule module;

  /**
   * Providers are stored rather than instances, so the Gson and client are fetched on each get(),
   * not at construction.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public LibModule_ProvideRetrofit$laca_clientes_V1_2_5_Code37_releaseFactory(
      LibModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit$laca_clientes_V1_2_5_Code37_release(
        module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static LibModule_ProvideRetrofit$laca_clientes_V1_2_5_Code37_releaseFactory create(
      LibModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new LibModule_ProvideRetrofit$laca_clientes_V1_2_5_Code37_releaseFactory(
        module, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit$laca_clientes_V1_2_5_Code37_release(
      LibModule instance, Gson gson, OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofit$laca_clientes_V1_2_6_Code38_release(gson, okHttpClient));
  }
}
