/*
 * Supplies a Realm by calling a provide method on the held LibModule. get() forwards to the static
 * provide method, which makes the module call and rejects null; create() builds the factory.
 */
package com.evvonor.lacalaca.Modulo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

@DaggerGenerated
public final class LibModule_ProvideRealm$laca_clientes_V1_2_5_Code37_releaseFactory
    implements Factory<Realm> {
  private final LibModule module;

  public LibModule_ProvideRealm$laca_clientes_V1_2_5_Code37_releaseFactory(LibModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    // Nothing is cached, so each call asks the module for a Realm again.
    return provideRealm$laca_clientes_V1_2_5_Code37_release(module);
  }

  public static LibModule_ProvideRealm$laca_clientes_V1_2_5_Code37_releaseFactory create(
      LibModule module) {
    return new LibModule_ProvideRealm$laca_clientes_V1_2_5_Code37_releaseFactory(module);
  }

  public static Realm provideRealm$laca_clientes_V1_2_5_Code37_release(LibModule instance) {
    // A null Realm from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRealm$laca_clientes_V1_2_6_Code38_release());
  }
}
