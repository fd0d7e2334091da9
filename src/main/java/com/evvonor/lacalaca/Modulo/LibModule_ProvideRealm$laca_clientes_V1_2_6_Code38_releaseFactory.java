/*
 * Hands out a Realm by delegating to a provide method of the LibModule kept in module. get()
 * passes that module to the static provide method, which checks the result for null.
 */
package com.evvonor.lacalaca.Modulo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

@DaggerGenerated
public final class LibModule_ProvideRealm$laca_clientes_V1_2_6_Code38_releaseFactory
    implements Factory<Realm> {
  private final LibModule module;

  public LibModule_ProvideRealm$laca_clientes_V1_2_6_Code38_releaseFactory(LibModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    // Every call runs the module method anew; this factory holds no Realm.
    return provideRealm$laca_clientes_V1_2_6_Code38_release(module);
  }

  public static LibModule_ProvideRealm$laca_clientes_V1_2_6_Code38_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideRealm$laca_clientes_V1_2_6_Code38_releaseFactory(module);
  }

  public static Realm provideRealm$laca_clientes_V1_2_6_Code38_release(LibModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRealm$laca_clientes_V1_2_6_Code38_release());
  }
}
