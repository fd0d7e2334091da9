/*
 * Produces a Retrofit from the stored LibModule, feeding its provide method a Gson and an
 * OkHttpClient taken from two providers. get() reads gsonProvider before okHttpClientProvider,
 * then hands both values and the module to the static provide method, which performs the call and
 * rejects null; create() builds the factory from the same three inputs.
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
public final class LibModule_ProvideRetrofit$laca_clientes_V1_2_6_Code38_releaseFactory
    implements Factory<Retrofit> {
  private final LibModule module;

  /**
   * Kept as providers so each get() draws fresh values from them instead of values fixed when the
   * factory is built.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public LibModule_ProvideRetrofit$laca_clientes_V1_2_6_Code38_releaseFactory(
      LibModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit$laca_clientes_V1_2_6_Code38_release(
        module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static LibModule_ProvideRetrofit$laca_clientes_V1_2_6_Code38_releaseFactory create(
      LibModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new LibModule_ProvideRetrofit$laca_clientes_V1_2_6_Code38_releaseFactory(
        module, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit$laca_clientes_V1_2_6_Code38_release(
      LibModule instance, Gson gson, OkHttpClient okHttpClient) {
    // Throws NullPointerException if the module returns null for the Retrofit.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofit$laca_clientes_V1_2_6_Code38_release(gson, okHttpClient));
  }
}
