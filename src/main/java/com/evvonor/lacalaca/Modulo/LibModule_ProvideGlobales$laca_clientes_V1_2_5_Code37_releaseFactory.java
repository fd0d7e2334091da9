/*
 * Supplies a Globales object by calling a provide method on the LibModule passed in through the
 * constructor or create(). get() routes through the static provide method, which does the module
 * call and rejects a null result.
 */
package com.evvonor.lacalaca.Modulo;

import com.evvonor.lacalaca.Api.Globales;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class LibModule_ProvideGlobales$laca_clientes_V1_2_5_Code37_releaseFactory
    implements Factory<Globales> {
  private final LibModule module;

  public LibModule_ProvideGlobales$laca_clientes_V1_2_5_Code37_releaseFactory(LibModule module) {
    this.module = module;
  }

  @Override
  public Globales get() {
    // No caching happens here, so each call reaches the module again.
    return provideGlobales$laca_clientes_V1_2_5_Code37_release(module);
  }

  public static LibModule_ProvideGlobales$laca_clientes_V1_2_5_Code37_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideGlobales$laca_clientes_V1_2_5_Code37_releaseFactory(module);
  }

  public static Globales provideGlobales$laca_clientes_V1_2_5_Code37_release(LibModule instance) {
    // A null from the module throws NullPointerException, so callers never see null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGlobales$laca_clientes_V1_2_6_Code38_release());
  }
}
