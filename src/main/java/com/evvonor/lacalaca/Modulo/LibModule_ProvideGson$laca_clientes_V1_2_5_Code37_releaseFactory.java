/*
 * Supplies a Gson by calling a provide method on the stored LibModule. get() forwards to the
 * static provide method, which makes the module call and rejects null; create() builds the
 * factory.
 */
package com.evvonor.lacalaca.Modulo;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class LibModule_ProvideGson$laca_clientes_V1_2_5_Code37_releaseFactory
    implements Factory<Gson> {
  private final LibModule module;

  public LibModule_ProvideGson$laca_clientes_V1_2_5_Code37_releaseFactory(LibModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Nothing is cached here, so each call reaches the module again.
    return provideGson$laca_clientes_V1_2_5_Code37_release(module);
  }

  public static LibModule_ProvideGson$laca_clientes_V1_2_5_Code37_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideGson$laca_clientes_V1_2_5_Code37_releaseFactory(module);
  }

  public static Gson provideGson$laca_clientes_V1_2_5_Code37_release(LibModule instance) {
    // A null Gson from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGson$laca_clientes_V1_2_6_Code38_release());
  }
}
