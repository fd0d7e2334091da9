/*
 * Sets the three injected fields of an EditarPerfil screen: a Retrofit client, a Globales object
 * and a FuncionesRealm object. The constructor keeps one provider per field. injectMembers reads
 * each provider once per call, in the order retrofit, funciones, funRealm, and passes each value
 * to a static setter that assigns the field directly. The fields therefore need package or wider
 * visibility in EditarPerfil. The setters can also be used one by one.
 */
package com.evvonor.lacalaca.Activitys;

import com.evvonor.lacalaca.Api.Globales;
import com.evvonor.lacalaca.Realm.FuncionesRealm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditarPerfil_MembersInjector implements MembersInjector<EditarPerfil> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public EditarPerfil_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<EditarPerfil> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new EditarPerfil_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(EditarPerfil instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  // Each setter is tied by this string to one field of EditarPerfil, so the string, the setter and
  // the field name must agree.
  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.EditarPerfil.retrofit")
  public static void injectRetrofit(EditarPerfil instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.EditarPerfil.funciones")
  public static void injectFunciones(EditarPerfil instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.EditarPerfil.funRealm")
  public static void injectFunRealm(EditarPerfil instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
