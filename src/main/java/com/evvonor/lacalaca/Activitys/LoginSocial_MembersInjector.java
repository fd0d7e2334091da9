/*
 * Sets the three injected fields of a LoginSocial screen: a Retrofit client, a Globales object and
 * a FuncionesRealm object. The providers are held from construction, and injectMembers pulls one
 * value from each and gives it to the matching static setter, retrofit first and funRealm last.
 * Each setter is a plain field assignment, so the target fields cannot be private in LoginSocial.
 * create builds the same object as the constructor.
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
public final class LoginSocial_MembersInjector implements MembersInjector<LoginSocial> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Globales> funcionesProvider;

  private final Provider<FuncionesRealm> funRealmProvider;

  public LoginSocial_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    this.retrofitProvider = retrofitProvider;
    this.funcionesProvider = funcionesProvider;
    this.funRealmProvider = funRealmProvider;
  }

  public static MembersInjector<LoginSocial> create(Provider<Retrofit> retrofitProvider,
      Provider<Globales> funcionesProvider, Provider<FuncionesRealm> funRealmProvider) {
    return new LoginSocial_MembersInjector(retrofitProvider, funcionesProvider, funRealmProvider);
  }

  // A value is requested from each provider on every call. What the providers hand back, new or
  // shared, is decided where they are bound.
  @Override
  public void injectMembers(LoginSocial instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectFunciones(instance, funcionesProvider.get());
    injectFunRealm(instance, funRealmProvider.get());
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.LoginSocial.retrofit")
  public static void injectRetrofit(LoginSocial instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.LoginSocial.funciones")
  public static void injectFunciones(LoginSocial instance, Globales funciones) {
    instance.funciones = funciones;
  }

  @InjectedFieldSignature("com.evvonor.lacalaca.Activitys.LoginSocial.funRealm")
  public static void injectFunRealm(LoginSocial instance, FuncionesRealm funRealm) {
    instance.funRealm = funRealm;
  }
}
