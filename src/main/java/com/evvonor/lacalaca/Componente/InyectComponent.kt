/*
 * Dagger component interface; Dagger generates DaggerInyectComponent from it, which
 * App.getNetComponent builds with a LibModule. Each inject overload fills the @Inject fields of
 * one activity or fragment type from the bindings LibModule provides. Screens call the overload
 * that matches their own type right after getting the component.
 */
package com.evvonor.lacalaca.Componente

import com.evvonor.lacalaca.Activitys.CambiarPass
import com.evvonor.lacalaca.Activitys.ClubLaca1
import com.evvonor.lacalaca.Activitys.EditarPerfil
import com.evvonor.lacalaca.Activitys.Login
import com.evvonor.lacalaca.Activitys.LoginSocial
import com.evvonor.lacalaca.Activitys.MainActivity
import com.evvonor.lacalaca.Activitys.MenuLaca
import com.evvonor.lacalaca.Activitys.MenuSeleccion
import com.evvonor.lacalaca.Activitys.MisCupones
import com.evvonor.lacalaca.Activitys.Notificaciones
import com.evvonor.lacalaca.Activitys.OlvidePass
import com.evvonor.lacalaca.Activitys.Perfil
import com.evvonor.lacalaca.Activitys.RegalarCupon
import com.evvonor.lacalaca.Activitys.Registro
import com.evvonor.lacalaca.Activitys.Reservaciones
import com.evvonor.lacalaca.Activitys.SplashScreen
import com.evvonor.lacalaca.Fragment.FragmentActivos
import com.evvonor.lacalaca.Fragment.FragmentEstado
import com.evvonor.lacalaca.Fragment.FragmentEventos
import com.evvonor.lacalaca.Fragment.FragmentPlatos
import com.evvonor.lacalaca.Fragment.FragmentQR
import com.evvonor.lacalaca.Fragment.FragmentQRCup
import com.evvonor.lacalaca.Fragment.FragmentReservacion
import com.evvonor.lacalaca.Modulo.LibModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        LibModule::class
    ]
)
interface InyectComponent {
    fun inject(login: Login)
    fun inject(loginSocial: LoginSocial)
    fun inject(registro: Registro)
    fun inject(olvidepass: OlvidePass)
    fun inject(perfil: Perfil)
    fun inject(main: MainActivity)
    fun inject(reservaciones: Reservaciones)
    fun inject(notificaciones: Notificaciones)
    fun inject(club: ClubLaca1)
    fun inject(menuLaca: MenuLaca)
    fun inject(fragmentreservaciones: FragmentReservacion)
    fun inject(fragmenteventos: FragmentEventos)
    fun inject(fragmentestado: FragmentEstado)
    fun inject(fragmentplatos: FragmentPlatos)
    fun inject(editarperfil: EditarPerfil)
    fun inject(cambiarpass: CambiarPass)
    fun inject(splashScreen: SplashScreen)
    fun inject(seleccion: MenuSeleccion)
    fun inject(regalar: RegalarCupon)
    fun inject(miscupones: MisCupones)
    /**
     * This overload and the next share a parameter name, but their parameter types differ, so they
     * are distinct overloads and Kotlin picks one by the argument's type.
     */
    fun inject(qr: FragmentQRCup)
    fun inject(qr: FragmentQR)
    fun inject(activos: FragmentActivos)
}
