/*
 * Produces a Globales instance by delegating to a provide method of the held LibModule. get()
 * passes the module to the static provide method, and create() builds the factory around a given
 * module.
 */
package com.evvonor.lacalaca.Modulo;

import com.evvonor.lacalaca.Api.Globales;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class LibModule_ProvideGlobales$laca_clientes_V1_2_6_Code38_releaseFactory
    implements Factory<Globales> {
  private final LibModule module;

  public LibModule_ProvideGlobales$laca_clientes_V1_2_6_Code38_releaseFactory(LibModule module) {
    this.module = module;
  }

  @Override
  public Globales get() {
    // Every call runs the module method anew; this factory keeps no copy.
    return provideGlobales$laca_clientes_V1_2_6_Code38_release(module);
  }

  public static LibModule_ProvideGlobales$laca_clientes_V1_2_6_Code38_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideGlobales$laca_clientes_V1_2_6_Code38_releaseFactory(module);
  }

  public static Globales provideGlobales$laca_clientes_V1_2_6_Code38_release(LibModule instance) {
    // Throws NullPointerException when the module returns null rather than returning it.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGlobales$laca_clientes_V1_2_6_Code38_release());
  }
}
