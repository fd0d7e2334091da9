/*
 * Produces an OkHttpClient by delegating to a provide method of the stored LibModule. get() passes
 * the module to the static provide method, and create() is the static way to wrap a module.
 */
package com.evvonor.lacalaca.Modulo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class LibModule_ProvideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseFactory
    implements Factory<OkHttpClient> {
  private final LibModule module;

  public LibModule_ProvideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseFactory(
      LibModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call runs the module method again, since this factory keeps nothing.
    return provideOkhttpClient$laca_clientes_V1_2_6_Code38_release(module);
  }

  public static LibModule_ProvideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseFactory(module);
  }

  public static OkHttpClient provideOkhttpClient$laca_clientes_V1_2_6_Code38_release(
      LibModule instance) {
    // Throws NullPointerException if the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkhttpClient$laca_clientes_V1_2_6_Code38_release());
  }
}
