/*
 * Dagger module that builds the app's shared singletons: a Realm handle and its helper, a Globales
 * object, and the networking stack. Dagger passes the Gson and OkHttpClient from their own
 * providers into provideRetrofit, which adds the constructor's base URL. With @Singleton, each
 * provider runs at most once per component.
 */
package com.evvonor.lacalaca.Modulo

import android.app.Activity
import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evvonor.lacalaca.Api.Globales
import com.evvonor.lacalaca.Realm.FuncionesRealm
import dagger.Module
import dagger.Provides
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class LibModule(internal var mBaseUrl: String, internal var mContext: Context, var activity: Activity) {



    @Singleton
    @Provides
    internal fun provideFuncionesrealm() : FuncionesRealm{
        var funcionesRealm : FuncionesRealm? = null
        try {
            funcionesRealm = FuncionesRealm()
        }catch (E: Exception) {
            // Any failure in the constructor is rethrown unchecked, so it surfaces from the Dagger
            // provider call. On success the !! below cannot fail.
            throw RuntimeException(E)
        }

        return funcionesRealm!!
    }

    @Singleton
    @Provides
    internal fun provideGlobales() : Globales{
        return Globales()
    }

    @Singleton
    @Provides
    internal fun provideGson() : Gson{
        val builder = GsonBuilder()
        // Maps a field such as idArea to the JSON key id_area; names already in snake case stay as
        // they are.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return builder.create()
    }

    @Singleton
    @Provides
    internal fun provideOkhttpClient() : OkHttpClient {
        try {


            var interceptor = HttpLoggingInterceptor()
            // BODY logs headers and the full request and response bodies of every call made with
            // this client.
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            var okHttpClient = OkHttpClient.Builder()
            okHttpClient.addInterceptor(interceptor)

            // A connect may wait up to 300 s, a read up to 80 s and a write up to 90 s before the
            // call fails with a timeout.
            okHttpClient.connectTimeout(300, TimeUnit.SECONDS)
            okHttpClient.readTimeout(80, TimeUnit.SECONDS)
            okHttpClient.writeTimeout(90, TimeUnit.SECONDS)
            okHttpClient.retryOnConnectionFailure(true)
            // Cierra la conexión después de cada petición
            okHttpClient.addNetworkInterceptor { chain ->
                chain.proceed(
                        chain.request().newBuilder()
                                .addHeader(
                                        "Connection",
                                        "close"
                                )
                                .build()
                )
            }
            return okHttpClient.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    @Singleton
    @Provides
    internal fun provideRealm() : Realm{
        var realm: Realm? = null
        try {
            // Realm.init must run before any configuration is built or an instance is opened.
            Realm.init(mContext)
            // If the model classes no longer match the stored schema, paises.realm is deleted and
            // recreated instead of migrated, and its local data is lost.
            var config = RealmConfiguration.Builder().name("paises.realm").schemaVersion(2).deleteRealmIfMigrationNeeded().build()
            realm = Realm.getInstance(config)
            // After this, Realm.getDefaultInstance() opens the same file, but only once this
            // provider has run.
            Realm.setDefaultConfiguration(config)



        }catch (E: Exception){
            throw RuntimeException(E)
        }
        return  realm!!
    }




    @Singleton
    @Provides
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient) : Retrofit{

        // Retrofit throws at build time if mBaseUrl has a path that does not end with '/'. The Rx
        // adapter lets service methods return RxJava 2 types such as Observable or Single.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(mBaseUrl)
                .client(okHttpClient).build()

    }
}
