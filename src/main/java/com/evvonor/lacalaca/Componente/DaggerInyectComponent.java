/*
 * Wires one shared set of app-wide objects (a Gson, an OkHttpClient, a Retrofit built from those
 * two, a Globales and a FuncionesRealm) into the screens and fragments that request them. A caller
 * obtains the component through Builder, supplying a LibModule whose methods back every provider;
 * the constructor then runs initialize once to create the five providers. Each public inject
 * overload forwards to a private injectX method that pulls values from those providers and hands
 * them to the target's MembersInjector helpers. Because every provider is wrapped in DoubleCheck,
 * the first get creates the object and later injections reuse it, so all targets injected by one
 * component instance share the same objects.
 */
package com.evvonor.lacalaca.Componente;

import com.google.gson.Gson;
import com.evvonor.lacalaca.Activitys.CambiarPass;
import com.evvonor.lacalaca.Activitys.CambiarPass_MembersInjector;
import com.evvonor.lacalaca.Activitys.ClubLaca1;
import com.evvonor.lacalaca.Activitys.ClubLaca1_MembersInjector;
import com.evvonor.lacalaca.Activitys.EditarPerfil;
import com.evvonor.lacalaca.Activitys.EditarPerfil_MembersInjector;
import com.evvonor.lacalaca.Activitys.Login;
import com.evvonor.lacalaca.Activitys.LoginSocial;
import com.evvonor.lacalaca.Activitys.LoginSocial_MembersInjector;
import com.evvonor.lacalaca.Activitys.Login_MembersInjector;
import com.evvonor.lacalaca.Activitys.MainActivity;
import com.evvonor.lacalaca.Activitys.MainActivity_MembersInjector;
import com.evvonor.lacalaca.Activitys.MenuLaca;
import com.evvonor.lacalaca.Activitys.MenuLaca_MembersInjector;
import com.evvonor.lacalaca.Activitys.MenuSeleccion;
import com.evvonor.lacalaca.Activitys.MenuSeleccion_MembersInjector;
import com.evvonor.lacalaca.Activitys.MisCupones;
import com.evvonor.lacalaca.Activitys.MisCupones_MembersInjector;
import com.evvonor.lacalaca.Activitys.Notificaciones;
import com.evvonor.lacalaca.Activitys.Notificaciones_MembersInjector;
import com.evvonor.lacalaca.Activitys.OlvidePass;
import com.evvonor.lacalaca.Activitys.OlvidePass_MembersInjector;
import com.evvonor.lacalaca.Activitys.Perfil;
import com.evvonor.lacalaca.Activitys.Perfil_MembersInjector;
import com.evvonor.lacalaca.Activitys.RegalarCupon;
import com.evvonor.lacalaca.Activitys.RegalarCupon_MembersInjector;
import com.evvonor.lacalaca.Activitys.Registro;
import com.evvonor.lacalaca.Activitys.Registro_MembersInjector;
import com.evvonor.lacalaca.Activitys.Reservaciones;
import com.evvonor.lacalaca.Activitys.Reservaciones_MembersInjector;
import com.evvonor.lacalaca.Activitys.SplashScreen;
import com.evvonor.lacalaca.Activitys.SplashScreen_MembersInjector;
import com.evvonor.lacalaca.Api.Globales;
import com.evvonor.lacalaca.Fragment.FragmentActivos;
import com.evvonor.lacalaca.Fragment.FragmentActivos_MembersInjector;
import com.evvonor.lacalaca.Fragment.FragmentEstado;
import com.evvonor.lacalaca.Fragment.FragmentEstado_MembersInjector;
import com.evvonor.lacalaca.Fragment.FragmentEventos;
import com.evvonor.lacalaca.Fragment.FragmentEventos_MembersInjector;
import com.evvonor.lacalaca.Fragment.FragmentPlatos;
import com.evvonor.lacalaca.Fragment.FragmentPlatos_MembersInjector;
import com.evvonor.lacalaca.Fragment.FragmentQR;
import com.evvonor.lacalaca.Fragment.FragmentQRCup;
import com.evvonor.lacalaca.Fragment.FragmentQRCup_MembersInjector;
import com.evvonor.lacalaca.Fragment.FragmentQR_MembersInjector;
import com.evvonor.lacalaca.Fragment.FragmentReservacion;
import com.evvonor.lacalaca.Fragment.FragmentReservacion_MembersInjector;
import com.evvonor.lacalaca.Modulo.LibModule;
import com.evvonor.lacalaca.Modulo.LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseFactory;
import com.evvonor.lacalaca.Modulo.LibModule_ProvideGlobales$laca_clientes_V1_2_6_Code38_releaseFactory;
import com.evvonor.lacalaca.Modulo.LibModule_ProvideGson$laca_clientes_V1_2_6_Code38_releaseFactory;
import com.evvonor.lacalaca.Modulo.LibModule_ProvideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseFactory;
import com.evvonor.lacalaca.Modulo.LibModule_ProvideRetrofit$laca_clientes_V1_2_6_Code38_releaseFactory;
import com.evvonor.lacalaca.Realm.FuncionesRealm;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements every inject overload declared by InyectComponent. The five provider fields are
 * assigned only inside initialize, which only the constructor calls, so a component's providers
 * stay tied to the LibModule given at construction for its whole life.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerInyectComponent implements InyectComponent {
  private final DaggerInyectComponent inyectComponent = this;

  // Feeds only the Retrofit factory in initialize; no inject method asks for Gson directly, so a
  // Gson instance is created only when Retrofit is first needed.
  private Provider<Gson> provideGson$laca_clientes_V1_2_6_Code38_releaseProvider;

  // Like the Gson provider, this is read only by the Retrofit factory, so the client is built
  // lazily on the first Retrofit request.
  private Provider<OkHttpClient> provideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseProvider;

  // Supplies Retrofit to every target except MenuSeleccion, FragmentQR, FragmentQRCup and
  // FragmentEstado.
  private Provider<Retrofit> provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider;

  // Supplies Globales to every target; each injectX method passes it through the target's
  // injectFunciones helper.
  private Provider<Globales> provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider;

  // Supplies FuncionesRealm through injectFunRealm; OlvidePass, CambiarPass, RegalarCupon,
  // FragmentQR, FragmentQRCup and FragmentEstado never receive it.
  private Provider<FuncionesRealm> provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider;

  // Private, so the only way in is Builder.build, which has already rejected a missing or null
  // LibModule before this runs.
  private DaggerInyectComponent(LibModule libModuleParam) {

    initialize(libModuleParam);

  }

  // Returns a fresh Builder each time; nothing is shared between builders, and the component is
  // only created when build is called.
  public static Builder builder() {
    return new Builder();
  }

  // Creates providers without calling get on any of them, so no Gson, client, Retrofit, Globales
  // or FuncionesRealm object exists until the first injection needs it.
  @SuppressWarnings("unchecked")
  private void initialize(final LibModule libModuleParam) {
    // DoubleCheck.provider caches the first value returned by the wrapped factory and hands back
    // that same object on every later get, using locking so that concurrent first calls still
    // produce a single instance.
    this.provideGson$laca_clientes_V1_2_6_Code38_releaseProvider = DoubleCheck.provider(LibModule_ProvideGson$laca_clientes_V1_2_6_Code38_releaseFactory.create(libModuleParam));
    this.provideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseProvider = DoubleCheck.provider(LibModule_ProvideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseFactory.create(libModuleParam));
    // Must come after the two lines above: the Gson and OkHttpClient provider fields are read here
    // as arguments, and if they were still unassigned the Retrofit factory would capture null
    // instead of the cached providers.
    this.provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider = DoubleCheck.provider(LibModule_ProvideRetrofit$laca_clientes_V1_2_6_Code38_releaseFactory.create(libModuleParam, provideGson$laca_clientes_V1_2_6_Code38_releaseProvider, provideOkhttpClient$laca_clientes_V1_2_6_Code38_releaseProvider));
    // Globales and FuncionesRealm depend only on the module, so their position relative to the
    // other three lines does not matter.
    this.provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider = DoubleCheck.provider(LibModule_ProvideGlobales$laca_clientes_V1_2_6_Code38_releaseFactory.create(libModuleParam));
    this.provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider = DoubleCheck.provider(LibModule_ProvideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseFactory.create(libModuleParam));
  }

  // Calling get on the Retrofit provider is what triggers the lazy chain: on the first injection
  // of any Retrofit-using target, the Retrofit factory asks the Gson and OkHttpClient providers
  // for their values, each is built once, and the resulting Retrofit is cached; a later Login
  // injection then receives that same Retrofit object.
  private SplashScreen injectSplashScreen(SplashScreen instance) {
    SplashScreen_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    SplashScreen_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    SplashScreen_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Same three dependencies as SplashScreen, all read from the shared cached providers.
  private LoginSocial injectLoginSocial(LoginSocial instance) {
    LoginSocial_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    LoginSocial_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    LoginSocial_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives the same Retrofit, Globales and FuncionesRealm objects as every other target injected
  // by this component.
  private Login injectLogin(Login instance) {
    Login_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Login_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Login_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Sets Globales and FuncionesRealm before Retrofit; the order changes only which object may be
  // created first, since none of the three providers depends on another's injection.
  private Registro injectRegistro(Registro instance) {
    Registro_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Registro_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Registro_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Gets only Retrofit and Globales; no FuncionesRealm is supplied to this target.
  private OlvidePass injectOlvidePass(OlvidePass instance) {
    OlvidePass_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    OlvidePass_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Reads all three shared providers, so injecting this screen first creates all five objects.
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    MainActivity_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    MainActivity_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private Notificaciones injectNotificaciones(Notificaciones instance) {
    Notificaciones_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Notificaciones_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Notificaciones_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private ClubLaca1 injectClubLaca1(ClubLaca1 instance) {
    ClubLaca1_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    ClubLaca1_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    ClubLaca1_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private Reservaciones injectReservaciones(Reservaciones instance) {
    Reservaciones_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Reservaciones_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Reservaciones_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private MenuLaca injectMenuLaca(MenuLaca instance) {
    MenuLaca_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    MenuLaca_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    MenuLaca_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // No Retrofit is requested here, so injecting only this screen never creates the Gson, client or
  // Retrofit objects.
  private MenuSeleccion injectMenuSeleccion(MenuSeleccion instance) {
    MenuSeleccion_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    MenuSeleccion_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private MisCupones injectMisCupones(MisCupones instance) {
    MisCupones_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    MisCupones_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    MisCupones_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private Perfil injectPerfil(Perfil instance) {
    Perfil_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Perfil_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    Perfil_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives the same objects as Perfil, so changes made through one shared Globales or
  // FuncionesRealm are visible to the other.
  private EditarPerfil injectEditarPerfil(EditarPerfil instance) {
    EditarPerfil_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    EditarPerfil_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    EditarPerfil_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Like OlvidePass, gets only Retrofit and Globales.
  private CambiarPass injectCambiarPass(CambiarPass instance) {
    CambiarPass_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    CambiarPass_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Gets only Retrofit and Globales, without FuncionesRealm.
  private RegalarCupon injectRegalarCupon(RegalarCupon instance) {
    RegalarCupon_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    RegalarCupon_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Needs only Globales; injecting it leaves the Retrofit chain and FuncionesRealm uncreated if
  // nothing else has asked for them yet.
  private FragmentQR injectFragmentQR(FragmentQR instance) {
    FragmentQR_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private FragmentActivos injectFragmentActivos(FragmentActivos instance) {
    FragmentActivos_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    FragmentActivos_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    FragmentActivos_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Globales only, the same as FragmentQR.
  private FragmentQRCup injectFragmentQRCup(FragmentQRCup instance) {
    FragmentQRCup_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Globales only.
  private FragmentEstado injectFragmentEstado(FragmentEstado instance) {
    FragmentEstado_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private FragmentPlatos injectFragmentPlatos(FragmentPlatos instance) {
    FragmentPlatos_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    FragmentPlatos_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    FragmentPlatos_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private FragmentReservacion injectFragmentReservacion(FragmentReservacion instance) {
    FragmentReservacion_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    FragmentReservacion_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    FragmentReservacion_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Receives all three shared objects.
  private FragmentEventos injectFragmentEventos(FragmentEventos instance) {
    FragmentEventos_MembersInjector.injectRetrofit(instance, provideRetrofit$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    FragmentEventos_MembersInjector.injectFunciones(instance, provideGlobales$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    FragmentEventos_MembersInjector.injectFunRealm(instance, provideFuncionesrealm$laca_clientes_V1_2_6_Code38_releaseProvider.get());
    return instance;
  }

  // Each public overload discards the instance returned by its injectX helper, since the injection
  // already happened on the passed object. Java chooses the overload from the argument's declared
  // type, so an object typed as a subclass of one of these targets gets only the members that
  // target's helper sets.
  @Override
  public void inject(SplashScreen splashScreen) {
    injectSplashScreen(splashScreen);
  }

  // Forwards to the LoginSocial helper.
  @Override
  public void inject(LoginSocial loginSocial) {
    injectLoginSocial(loginSocial);
  }

  // Forwards to the Login helper.
  @Override
  public void inject(Login login) {
    injectLogin(login);
  }

  // Forwards to the Registro helper.
  @Override
  public void inject(Registro registro) {
    injectRegistro(registro);
  }

  // Forwards to the OlvidePass helper.
  @Override
  public void inject(OlvidePass olvidePass) {
    injectOlvidePass(olvidePass);
  }

  // Forwards to the MainActivity helper.
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  // Forwards to the Notificaciones helper.
  @Override
  public void inject(Notificaciones notificaciones) {
    injectNotificaciones(notificaciones);
  }

  // Forwards to the ClubLaca1 helper.
  @Override
  public void inject(ClubLaca1 clubLaca1) {
    injectClubLaca1(clubLaca1);
  }

  // Forwards to the Reservaciones helper.
  @Override
  public void inject(Reservaciones reservaciones) {
    injectReservaciones(reservaciones);
  }

  // Forwards to the MenuLaca helper.
  @Override
  public void inject(MenuLaca menuLaca) {
    injectMenuLaca(menuLaca);
  }

  // Forwards to the MenuSeleccion helper.
  @Override
  public void inject(MenuSeleccion menuSeleccion) {
    injectMenuSeleccion(menuSeleccion);
  }

  // Forwards to the MisCupones helper.
  @Override
  public void inject(MisCupones misCupones) {
    injectMisCupones(misCupones);
  }

  // Forwards to the Perfil helper.
  @Override
  public void inject(Perfil perfil) {
    injectPerfil(perfil);
  }

  // Forwards to the EditarPerfil helper.
  @Override
  public void inject(EditarPerfil editarPerfil) {
    injectEditarPerfil(editarPerfil);
  }

  // Forwards to the CambiarPass helper.
  @Override
  public void inject(CambiarPass cambiarPass) {
    injectCambiarPass(cambiarPass);
  }

  // Forwards to the RegalarCupon helper.
  @Override
  public void inject(RegalarCupon regalarCupon) {
    injectRegalarCupon(regalarCupon);
  }

  // Forwards to the FragmentQR helper.
  @Override
  public void inject(FragmentQR fragmentQR) {
    injectFragmentQR(fragmentQR);
  }

  // Forwards to the FragmentActivos helper.
  @Override
  public void inject(FragmentActivos fragmentActivos) {
    injectFragmentActivos(fragmentActivos);
  }

  // Forwards to the FragmentQRCup helper.
  @Override
  public void inject(FragmentQRCup fragmentQRCup) {
    injectFragmentQRCup(fragmentQRCup);
  }

  // Forwards to the FragmentEstado helper.
  @Override
  public void inject(FragmentEstado fragmentEstado) {
    injectFragmentEstado(fragmentEstado);
  }

  // Forwards to the FragmentPlatos helper.
  @Override
  public void inject(FragmentPlatos fragmentPlatos) {
    injectFragmentPlatos(fragmentPlatos);
  }

  // Forwards to the FragmentReservacion helper.
  @Override
  public void inject(FragmentReservacion fragmentReservacion) {
    injectFragmentReservacion(fragmentReservacion);
  }

  // Forwards to the FragmentEventos helper and is the last overload.
  @Override
  public void inject(FragmentEventos fragmentEventos) {
    injectFragmentEventos(fragmentEventos);
  }

  // Collects the one required LibModule; its private constructor means instances come only from
  // DaggerInyectComponent.builder().
  public static final class Builder {
    /**
     * Stays null until libModule is called; build checks it before use.
     */
    private LibModule libModule;

    private Builder() {
    }

    public Builder libModule(LibModule libModule) {
      // A null argument throws NullPointerException at once rather than at build time; calling
      // this twice keeps only the last module passed.
      this.libModule = Preconditions.checkNotNull(libModule);
      return this;
    }

    public InyectComponent build() {
      // Throws IllegalStateException when libModule was never set. Each call to build makes a new
      // component with its own cached providers, so two components built this way do not share
      // Gson, Retrofit or any other object.
      Preconditions.checkBuilderRequirement(libModule, LibModule.class);
      return new DaggerInyectComponent(libModule);
    }
  }
}
