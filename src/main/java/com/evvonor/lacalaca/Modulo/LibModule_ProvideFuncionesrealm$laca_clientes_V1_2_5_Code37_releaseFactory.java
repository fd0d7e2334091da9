/*
 * Supplies a FuncionesRealm by calling a provide method on the LibModule given to the constructor
 * or to create(). get() forwards to the static provide method, which makes the module call and
 * checks the result before handing it back.
 */
package com.evvonor.lacalaca.Modulo;

import com.evvonor.lacalaca.Realm.FuncionesRealm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_5_Code37_releaseFactory
    implements Factory<FuncionesRealm> {
  private final LibModule module;

  public LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_5_Code37_releaseFactory(
      LibModule module) {
    this.module = module;
  }

  @Override
  public FuncionesRealm get() {
    // Nothing is cached here, so each call runs the module method again.
    return provideFuncionesrealm$laca_clientes_V1_2_5_Code37_release(module);
  }

  public static LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_5_Code37_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_5_Code37_releaseFactory(module);
  }

  public static FuncionesRealm provideFuncionesrealm$laca_clientes_V1_2_5_Code37_release(
      LibModule instance) {
    // A null from the module throws NullPointerException rather than being returned, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFuncionesrealm$laca_clientes_V1_2_6_Code38_release());
  }
}
