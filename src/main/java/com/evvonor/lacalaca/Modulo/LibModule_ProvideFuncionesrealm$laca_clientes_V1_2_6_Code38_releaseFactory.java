/*
 * Hands out a FuncionesRealm by delegating to a provide method of the stored LibModule. The
 * instance get() simply calls the static provide method with that module, and create() is the
 * static way to build the factory.
 */
package com.evvonor.lacalaca.Modulo;

import com.evvonor.lacalaca.Realm.FuncionesRealm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseFactory
    implements Factory<FuncionesRealm> {
  private final LibModule module;

  public LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseFactory(
      LibModule module) {
    this.module = module;
  }

  @Override
  public FuncionesRealm get() {
    // No result is kept between calls; every get() asks the module again.
    return provideFuncionesrealm$laca_clientes_V1_2_6_Code38_release(module);
  }

  public static LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseFactory(module);
  }

  public static FuncionesRealm provideFuncionesrealm$laca_clientes_V1_2_6_Code38_release(
      LibModule instance) {
    // If the module returns null, a NullPointerException is thrown here instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFuncionesrealm$laca_clientes_V1_2_6_Code38_release());
  }
}
