/*
 * Reads, upserts and clears rows of the local Realm database, with one model class per method. The
 * read methods filter on a single field with equalTo, and one of them also sorts. The delete
 * methods remove every row of one class. The save methods copy their arguments onto a new detached
 * object and hand it to copyToRealmOrUpdate. All three kinds share one shape: begin a transaction,
 * cancel it on error, and commit in finally only if it is still open. The class holds no fields,
 * so its methods share nothing but the default Realm they each open.
 */
package com.evvonor.lacalaca.Realm

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort

/**
 * Every method opens its own default Realm instance. The select and obtener methods return live
 * RealmResults bound to it, so they leave it open; the save and Borrar methods close it. The
 * results auto-update when later writes change the data, so a Borrar call empties lists returned
 * earlier. They may only be read on the thread that called the method. A failed transaction is
 * cancelled and not committed; a failed query is thrown on to the caller.
 */
class FuncionesRealm {

    /**
     * Returns the notifications whose borrar field holds the text "false". An empty database gives
     * an empty result, never null.
     */
    fun selectNorificacionAll() : RealmResults<NotificacionesRealm>{
        val realm=Realm.getDefaultInstance()
        // The variable is nullable only so it can be assigned inside try. The catch rethrows, so
        // the !! at the return is reached only after the query has assigned it.
        var list : RealmResults<NotificacionesRealm>? = null
        try {
            // The query writes nothing. The commit in finally therefore ends an empty transaction,
            // and a failure rolls back nothing of value.
            realm.beginTransaction()
            // borrar is compared as a string. A row holding "true", "False" or null is left out,
            // and only the exact text "false" matches.
            list=realm.where(NotificacionesRealm::class.java).equalTo("borrar","false").findAll()
        }catch (e : Exception){
            System.out.println(e.message)
            // Cancelling first makes isInTransaction false. The commit in finally is then skipped,
            // so the transaction is not ended twice.
            realm.cancelTransaction()
            throw e
        }finally {
            // finally runs on success and after the rethrow alike. The check lets it commit only
            // on the success path.
            if (realm.isInTransaction) realm.commitTransaction()
        }

        return  list!!
    }

    /**
     * Returns the notifications whose estado field is the string "0". Rows with "1", "00" or null
     * are excluded.
     */
    fun selectNotificacionEstado() : RealmResults<NotificacionesRealm>{
        val realm=Realm.getDefaultInstance()
        var list : RealmResults<NotificacionesRealm>? = null
        try {
            realm.beginTransaction()
            list=realm.where(NotificacionesRealm::class.java).equalTo("estado","0").findAll()
        }catch (e : Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }

        return  list!!
    }




    /**
     * Returns the areas whose id_sucursal equals the given text exactly. An unknown id gives an
     * empty result, not an error.
     */
    fun obtenerAreas(IdSucursal:String): RealmResults<Areas> {
        val realm = Realm.getDefaultInstance()
        var areas: RealmResults<Areas>? = null
        try {
            realm.beginTransaction()
            // The query runs on the default Realm only. The Areas held in a Sucursales row's areas
            // list are reached here only if they are stored as their own Areas rows.
            areas = realm.where(Areas::class.java).
                equalTo("id_sucursal",IdSucursal).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return areas!!
    }

    /**
     * Returns every stored login whose correo equals the argument. The result is empty when none
     * match.
     */
    fun obtenerCorreoLogin( correo:String ): RealmResults<LoginRealm> {
        val realm = Realm.getDefaultInstance()
        var login: RealmResults<LoginRealm>? = null
        try {
            realm.beginTransaction()
            // equalTo on a String defaults to case-sensitive matching in Realm, so "ABC" does not
            // find a row stored as "abc".
            login = realm.where(LoginRealm::class.java).
                equalTo("correo",correo).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return login!!
    }

    /**
     * Returns the Horarios rows for one id_sucursal. The shape is the same as obtenerAreas, with
     * the same empty-result behaviour for an unmatched id.
     */
    fun obtenerHorario(IdSucursal:String): RealmResults<Horarios> {
        val realm = Realm.getDefaultInstance()
        var horario: RealmResults<Horarios>? = null
        try {
            realm.beginTransaction()
            horario = realm.where(Horarios::class.java).
                equalTo("id_sucursal",IdSucursal).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return horario!!
    }

    /**
     * Returns the Ingrediente rows linked to one id_plato. BorrarIng removes all rows of this
     * class regardless of id_plato.
     */
    fun obtenerIngre( id : String ): RealmResults<Ingrediente> {
        val realm = Realm.getDefaultInstance()
        var list: RealmResults<Ingrediente>? = null
        try {
            realm.beginTransaction()
            list = realm.where(Ingrediente::class.java).
                equalTo("id_plato",id).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return list!!
    }
    /**
     * Same query as obtenerIngre, but over Ingredientes_especiale. It is cleared by BorrarIngEsp.
     */
    fun obtenerIngreEsp( id : String ): RealmResults<Ingredientes_especiale> {
        val realm = Realm.getDefaultInstance()
        var list: RealmResults<Ingredientes_especiale>? = null
        try {
            realm.beginTransaction()
            list = realm.where(Ingredientes_especiale::class.java).
                equalTo("id_plato",id).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return list!!
    }

    /**
     * Same query as obtenerIngre, but over Tingrediente. It is cleared by BorrarTingr.
     */
    fun obtenerIngredientesT( id : String ): RealmResults<Tingrediente> {
        val realm = Realm.getDefaultInstance()
        var list: RealmResults<Tingrediente>? = null
        try {
            realm.beginTransaction()
            list = realm.where(Tingrediente::class.java).
                equalTo("id_plato",id).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return list!!
    }

    /**
     * Returns every LoginRealm row with no filter. Whether one or several come back depends only
     * on how many distinct keys guardaDataLogin has written.
     */
    fun obtenerLogin(): RealmResults<LoginRealm> {
        val realm = Realm.getDefaultInstance()
        var login: RealmResults<LoginRealm>? = null
        try {
            realm.beginTransaction()
            login = realm.where(LoginRealm::class.java).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return login!!
    }

    /**
     * Returns the Plato rows whose id_categoria matches. BorrarPlatos clears these rows without
     * touching the Categoria rows that may reference them.
     */
    fun obtenerPlatos(IdCategoria:String): RealmResults<Plato> {
        val realm = Realm.getDefaultInstance()
        var list: RealmResults<Plato>? = null
        try {
            realm.beginTransaction()
            list= realm.where(Plato::class.java).
                equalTo("id_categoria",IdCategoria).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return list!!
    }

    /**
     * Returns all coupon rows unfiltered. The order is whatever Realm yields, because no sort is
     * applied.
     */
    fun obtenerPromos(): RealmResults<Cupones_promociones> {
        val realm = Realm.getDefaultInstance()
        var list: RealmResults<Cupones_promociones>? = null
        try {
            realm.beginTransaction()
            list= realm.where(Cupones_promociones::class.java).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return list!!
    }

    /**
     * Returns results rather than one object, even though it filters on a single id. Callers must
     * handle zero rows, or more than one if the id is not a unique key.
     */
    fun obtenerSucursal(IdSucursal:String): RealmResults<Sucursales> {
        val realm = Realm.getDefaultInstance()
        var sucursales: RealmResults<Sucursales>? = null
        try {
            realm.beginTransaction()
            sucursales = realm.where(Sucursales::class.java).
                equalTo("id_sucursal",IdSucursal).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return sucursales!!
    }

    /**
     * Returns every branch sorted by name, unlike obtenerSucursal, which filters.
     */
    fun obtenerSucursales(): RealmResults<Sucursales> {
        val realm = Realm.getDefaultInstance()
        var sucursales: RealmResults<Sucursales>? = null
        try {
            realm.beginTransaction()
            // sort returns a new RealmResults and leaves findAll's result unchanged. With names
            // "Norte" and "Centro", the result lists "Centro" first.
            sucursales = realm.where(Sucursales::class.java).findAll().sort("nombre_sucursal", Sort.ASCENDING)
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return sucursales!!
    }

    /**
     * Returns the Tamanio rows for one id_plato. BorrarTam removes all of them.
     */
    fun obtenertamanios(id : String): RealmResults<Tamanio> {
        val realm = Realm.getDefaultInstance()
        var list: RealmResults<Tamanio>? = null
        try {
            realm.beginTransaction()
            list = realm.where(Tamanio::class.java).
                equalTo("id_plato",id).findAll()
        } catch (e: Exception) {
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        } finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }
        return list!!
    }

    /**
     * Looks notifications up by id_mensaje. This is the field guardaNotificacion sets first, so a
     * saved notification can be found again by the same id.
     */
    fun selectNotificacionID(id: String) : RealmResults<NotificacionesRealm>{
        val realm=Realm.getDefaultInstance()
        var list : RealmResults<NotificacionesRealm>? = null
        try {
            realm.beginTransaction()
            list=realm.where(NotificacionesRealm::class.java).equalTo("id_mensaje",id).findAll()
        }catch (e : Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
            throw e
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
        }

        return  list!!
    }


    /**
     * Deletes every Categoria row in one transaction. Unlike the read methods, this one does not
     * rethrow, so the caller gets no signal that a delete failed.
     */
    fun BorrarCategorias(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            // The query runs inside the write transaction, because deleteAllFromRealm requires
            // one.
            val realmResults: RealmResults<Categoria> = realm.where(Categoria::class.java).findAll()
            // On an empty table nothing is deleted, and the finally block commits a transaction
            // with no changes.
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            // After cancelling, the finally block sees no open transaction. It skips the commit
            // and only closes the instance.
            realm.cancelTransaction()
        }finally {
            // Commit comes before close, because closing a Realm with an open write transaction is
            // not allowed.
            if (realm.isInTransaction) realm.commitTransaction()
            // Realm instances are reference-counted per thread. Closing this reference leaves the
            // instances opened by earlier read calls, and their results, usable.
            realm.close()
        }
    }

    /**
     * Deletes all Ingredientes_especiale rows, whatever their id_plato. Errors are printed and
     * swallowed as in BorrarCategorias.
     */
    fun BorrarIngEsp(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<Ingredientes_especiale> = realm.where(Ingredientes_especiale::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Deletes every stored login. Afterwards obtenerLogin and obtenerCorreoLogin return empty
     * results.
     */
    fun BorrarLogin(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<LoginRealm> = realm.where(LoginRealm::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Deletes all Ingrediente rows, using the same swallow-on-error pattern.
     */
    fun BorrarIng(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<Ingrediente> = realm.where(Ingrediente::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Deletes all Tingrediente rows, using the same swallow-on-error pattern.
     */
    fun BorrarTingr(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<Tingrediente> = realm.where(Tingrediente::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Deletes every notification, including those selectNorificacionAll would list. Live results
     * already handed out become empty once this commits.
     */
    fun BorrarNoti(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<NotificacionesRealm> = realm.where(NotificacionesRealm::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Deletes all Plato rows. Any RealmList of Plato held by a Categoria loses those entries once
     * the objects are gone.
     */
    fun BorrarPlatos(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<Plato> = realm.where(Plato::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Deletes all Tamanio rows, using the same swallow-on-error pattern.
     */
    fun BorrarTam(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<Tamanio> = realm.where(Tamanio::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }


    /**
     * Deletes all Sucursales rows. Only the branch objects are removed: the Areas, Horarios and
     * Fechas rows saved alongside them are not cleared here.
     */
    fun BorrarSucurs(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<Sucursales> = realm.where(Sucursales::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Deletes all coupon rows, using the same swallow-on-error pattern.
     */
    fun BorrarPromos(){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val realmResults: RealmResults<Cupones_promociones> = realm.where(Cupones_promociones::class.java).findAll()
            if (realmResults.size>0){
                realmResults.deleteAllFromRealm()
            }

        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Upserts one notification built from nullable strings. Each argument is stored as given, with
     * no validation or defaulting.
     */
    fun guardaNotificacion(id_mensaje : String? , titulo : String? , mensaje : String? , tipo_notificacion : String? ,
                            fecha : String? , hora : String? , estado : String? ,borrar:String?){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            // This is a new unmanaged object. It is only written to the database by
            // copyToRealmOrUpdate below.
            val notificacion= NotificacionesRealm()
            notificacion.id_mensaje = id_mensaje
            notificacion.titulo = titulo
            notificacion.mensaje = mensaje
            notificacion.tipo_notificacion = tipo_notificacion
            notificacion.fecha = fecha
            notificacion.hora = hora
            notificacion.estado = estado
            notificacion.borrar = borrar

            // copyToRealmOrUpdate keys on the model's primary key. Saving twice with the same key
            // overwrites the earlier row instead of adding a second one.
            realm.copyToRealmOrUpdate(notificacion)
        }catch (e:Exception){
            // The error is printed and swallowed. The transaction is cancelled, so nothing from
            // this call is written.
            System.out.println(e.message)
            realm.cancelTransaction()
        }
        finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }


    /**
     * Upserts one login row from nullable strings, including the session token. The row is stored
     * exactly as passed.
     */
    fun guardaDataLogin(id_usuario : String? , nombres : String? , apellidos : String? ,
                        correo : String? , telefono : String? , fecha_nacimiento : String? ,
                        id_sucursal_favorita : String? , token_sesion_app : String?){

        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            // This is a detached instance, and nothing is written until copyToRealmOrUpdate runs
            // below.
            val login= LoginRealm()
            login.id_usuario = id_usuario
            login.nombres = nombres
            login.apellidos = apellidos
            login.correo = correo
            login.telefono = telefono
            login.fecha_nacimiento = fecha_nacimiento
            login.id_sucursal_favorita = id_sucursal_favorita
            login.token_sesion_app = token_sesion_app

            // Writing again with the same key replaces that login's stored fields, including
            // setting to null any field passed as null.
            realm.copyToRealmOrUpdate(login)
        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }
        finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Upserts a category together with its list of Plato objects. The copy is made in one
     * transaction, so the category and its dishes are committed or cancelled together.
     */
    fun guardarCategorias(id_categoria : String?, codigo : String? , nombre_categoria : String? ,
                          plato : RealmList<Plato>? ){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            // This model is filled through setter methods rather than Kotlin property syntax. The
            // effect on the stored object is the same.
            val categoria=Categoria()
            categoria.setId_categoria(id_categoria)
            categoria.setCodigo(codigo)
            categoria.setNombre_categoria(nombre_categoria)
            // copyToRealmOrUpdate copies objects referenced through the list as well. The Plato
            // rows are therefore upserted in the same call.
            categoria.setPlatos(plato)

            realm.copyToRealmOrUpdate(categoria)
        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }
        finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * The parameters are non-null Strings, so a null cannot reach this model from Kotlin callers.
     */
    fun guardarPaises(id_pais: String , nombre: String ){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val paises= Paises()
            paises.id_pais = id_pais
            paises.nombre = nombre

            realm.copyToRealmOrUpdate(paises)
        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }
        finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Upserts a branch with its unavailable dates, schedules and areas. All four kinds of object
     * go to the database in one transaction.
     */
    fun guardarSucursales(idSucursal: String, nombre: String, lat: String, lon: String, idPais: String,
                          fechas: RealmList<Fechas>, horarios: RealmList<Horarios>, areas: RealmList<Areas>){
        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val sucursales=Sucursales()
            sucursales.id_sucursal=idSucursal
            sucursales.nombre_sucursal=nombre
            sucursales.latitud=lat
            sucursales.longitud=lon
            sucursales.id_pais=idPais
            // The three lists become the branch's relations. The objects in them are upserted
            // along with the branch, which lets obtenerAreas and obtenerHorario find them later.
            sucursales.fechas_no_disponibles=fechas
            sucursales.horarios=horarios
            sucursales.areas=areas
            realm.copyToRealmOrUpdate(sucursales)
        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }
        finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

    /**
     * Upserts one coupon from nullable strings. Numeric-looking values such as points and discount
     * stay strings, with no parsing done here.
     */
    fun guardarCuponesPromos(id_cupon : String? , nombre_cupon : String? , descripcion : String?,
                             url_absoluta_imagen: String? , puntos_requeridos_canje: String?,
                             estado_cupon: String? , id_tipo_cupon: String?,descuento_cupon: String?,
                             qr_para_mostrar: String?){

        val realm= Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val promocion= Cupones_promociones()
            promocion.id_cupon = id_cupon
            promocion.nombre_cupon = nombre_cupon
            promocion.descripcion = descripcion
            promocion.url_absoluta_imagen = url_absoluta_imagen
            promocion.puntos_requeridos_canje = puntos_requeridos_canje
            promocion.estado_cupon = estado_cupon
            promocion.id_tipo_cupon = id_tipo_cupon
            promocion.descuento_cupon = descuento_cupon
            promocion.qr_para_mostrar = qr_para_mostrar


            // A coupon saved again with the same key is replaced in place. obtenerPromos therefore
            // does not show duplicates for that key.
            realm.copyToRealmOrUpdate(promocion)
        }catch (e:Exception){
            System.out.println(e.message)
            realm.cancelTransaction()
        }
        finally {
            if (realm.isInTransaction) realm.commitTransaction()
            realm.close()
        }
    }

}
