/*
 * Sets the three injected fields of a Login screen: a Retrofit client, a Globales object and a
 * FuncionesRealm object. The constructor stores one provider per field. injectMembers asks each
 * provider in turn, retrofit, then funciones, then funRealm, and passes the value to a static
 * setter. That setter assigns the field directly, which is why those fields in Login must stay
 * reachable from this package.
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
public final class Login_MembersInjector implements MembersInjector<Login> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public Login_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<Login> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new Login_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  @Override
  public void injectMembers(Login instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Login.retrofit")
  public static void injectRetrofit(Login instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Login.funciones")
  public static void injectFunciones(Login instance, Globales funciones) {
    instance.funciones = funciones;
  }

  // The annotation records the full name of the field written here; it has to follow any rename of
  // funRealm.
  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.Login.funRealm")
  public static void injectFunRealm(Login instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
