/*
 * Supplies an OkHttpClient by calling a provide method on the LibModule given to the constructor
 * or create(). get() routes through the static provide method, which performs the module call and
 * rejects a null result before returning it.
 */
package com.evvonor.lacalaca.Modulo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class LibModule_ProvideOkhttpClient$laca_clientes_V1_2_5_Code37_releaseFactory
    implements Factory<OkHttpClient> {
  private final LibModule module;

  public LibModule_ProvideOkhttpClient$laca_clientes_V1_2_5_Code37_releaseFactory(
      LibModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // No client is cached here, so every call goes back to the module.
    return provideOkhttpClient$laca_clientes_V1_2_5_Code37_release(module);
  }

  public static LibModule_ProvideOkhttpClient$laca_clientes_V1_2_5_Code37_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideOkhttpClient$laca_clientes_V1_2_5_Code37_releaseFactory(module);
  }

  public static OkHttpClient provideOkhttpClient$laca_clientes_V1_2_5_Code37_release(
      LibModule instance) {
    // A null client from the module throws NullPointerException instead of being passed on.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkhttpClient$laca_clientes_V1_2_6_Code38_release());
  }
}
