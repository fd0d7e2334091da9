// Stand-in for the licence server: always refuses the licence, asks for an upgrade when the app is older than the current version, and names the backend's URL.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ServidorLicencias {

    /** The newest published version of the app, compared with the `appversion` each request sends. */
    private static final String VERSION_ACTUAL = "1.2.6";

    private final HttpServer servidor;
    private final String urlServicios;

    private ServidorLicencias(HttpServer servidor, String urlServicios) {
        this.servidor = servidor;
        this.urlServicios = urlServicios;
    }

    public static ServidorLicencias iniciar(int puerto, String urlServicios) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        ServidorLicencias licencias = new ServidorLicencias(http, urlServicios);
        http.createContext("/", licencias::atender);
        http.start();
        return licencias;
    }

    public String url() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
    }

    public void detener() {
        servidor.stop(0);
    }

    private void atender(HttpExchange intercambio) throws IOException {
        String version = ServidorBackend.consulta(intercambio.getRequestURI().getRawQuery()).getOrDefault("appversion", "");
        JsonObject servicio = new JsonObject();
        servicio.addProperty("seccion_url", 1);
        servicio.addProperty("url_servicios", urlServicios);
        JsonArray servicios = new JsonArray();
        servicios.add(servicio);
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("_licence", 0);
        respuesta.addProperty("_must_upgrade", esAnterior(version, VERSION_ACTUAL) ? 1 : 0);
        respuesta.add("url_servicios", servicios);
        ServidorBackend.enviar(intercambio, respuesta);
    }

    /** Compares dotted versions number by number; a missing or empty part counts as 0. */
    private static boolean esAnterior(String version, String actual) {
        String[] a = version.split("\\.");
        String[] b = actual.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
