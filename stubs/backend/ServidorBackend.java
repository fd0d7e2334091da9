// Stand-in for the restaurant's backend: answers each `seccion` the app sends, from in-memory state seeded by datos.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The request path is ignored: the operation is the `seccion` value, read from the query string or
 * from a header of that name. Every answer is HTTP 200 with a JSON object holding
 * `codigo_respuesta` and `mensaje`. Codes: 200 done, 401 unknown session token, 402 wrong
 * password, 403 unknown e-mail, 405 e-mail taken, 406 not enough points, 407/408/409/503 coupon
 * transfer refusals, 501 unknown seccion, 502 missing or invalid request field, 500 failure.
 */
public class ServidorBackend {

    private static final DateTimeFormatter FECHA = DateTimeFormatter.BASIC_ISO_DATE;
    private static final int TIPO_CANJE = 1;
    private static final int TIPO_PROMOCION = 2;
    private static final int TIPO_ESTATUS = 3;

    private final HttpServer servidor;
    private final JsonObject datos;
    private final Map<String, JsonObject> sesiones = new HashMap<>();
    private final List<JsonObject> reservas = new ArrayList<>();
    private int secuencia = 1000;

    private ServidorBackend(HttpServer servidor, JsonObject datos) {
        this.servidor = servidor;
        this.datos = datos;
        // Relative day counts in the data become dates counted from the day the server starts.
        LocalDate hoy = LocalDate.now();
        for (JsonElement e : datos.getAsJsonArray("sucursales")) {
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("fechas_no_disponibles")) {
                JsonObject cerrado = f.getAsJsonObject();
                cerrado.addProperty("fecha", hoy.plusDays(cerrado.remove("dentro_de_dias").getAsInt()).format(FECHA));
            }
        }
        for (JsonElement e : datos.getAsJsonArray("usuarios")) {
            JsonObject u = e.getAsJsonObject();
            sesiones.put(texto(u, "token_sesion_app"), u);
            u.addProperty("nivel_vence", hoy.plusDays(u.remove("nivel_vence_en_dias").getAsInt()).format(FECHA));
            for (JsonElement c : u.getAsJsonArray("cupones")) {
                JsonObject cupon = c.getAsJsonObject();
                cupon.addProperty("vence", hoy.plusDays(cupon.remove("vence_en_dias").getAsInt()).format(FECHA));
            }
            for (String lista : new String[]{"movimientos_puntos", "notificaciones"}) {
                for (JsonElement m : u.getAsJsonArray(lista)) {
                    JsonObject o = m.getAsJsonObject();
                    o.addProperty("fecha", hoy.minusDays(o.remove("hace_dias").getAsInt()).format(FECHA));
                }
            }
        }
    }

    public static ServidorBackend iniciar(int puerto) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        ServidorBackend backend = new ServidorBackend(http, cargarDatos());
        http.createContext("/", backend::atender);
        http.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
    }

    public void detener() {
        servidor.stop(0);
    }

    private static JsonObject cargarDatos() throws IOException {
        try (InputStream recurso = ServidorBackend.class.getResourceAsStream("/backend/datos.json")) {
            byte[] bytes = recurso != null ? recurso.readAllBytes()
                    : Files.readAllBytes(Paths.get("stubs", "backend", "datos.json"));
            return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void atender(HttpExchange intercambio) throws IOException {
        JsonObject respuesta;
        try {
            String seccion = consulta(intercambio.getRequestURI().getRawQuery()).get("seccion");
            if (seccion == null) {
                seccion = intercambio.getRequestHeaders().getFirst("seccion");
            }
            String texto = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement cuerpo = texto.isBlank() ? new JsonObject() : new JsonParser().parse(texto);
            String token = intercambio.getRequestHeaders().getFirst("TokenSessionApp");
            respuesta = responder(String.valueOf(seccion), cuerpo.isJsonObject() ? cuerpo.getAsJsonObject() : new JsonObject(), token);
        } catch (RuntimeException e) {
            respuesta = codigo("500", "ERROR_INTERNO");
        }
        enviar(intercambio, respuesta);
    }

    static Map<String, String> consulta(String cadena) {
        Map<String, String> campos = new HashMap<>();
        if (cadena != null) {
            for (String par : cadena.split("&")) {
                int igual = par.indexOf('=');
                if (igual > 0) {
                    campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                            URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return campos;
    }

    static void enviar(HttpExchange intercambio, JsonObject respuesta) throws IOException {
        byte[] bytes = respuesta.toString().getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        intercambio.sendResponseHeaders(200, bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }

    private synchronized JsonObject responder(String seccion, JsonObject b, String token) {
        switch (seccion) {
            case "datos_iniciales": {
                JsonObject r = codigo("200", "OK");
                r.add("sucursales", datos.get("sucursales").deepCopy());
                r.add("paises", datos.get("paises").deepCopy());
                return r;
            }
            case "platos_ingredientes":
                return platos();
            case "registro_usuaio":
                return registro(b);
            case "iniciar_sesion":
                return iniciarSesion(b);
            case "recupera_password":
                return buscarUsuario(texto(b, "correo")) == null
                        ? codigo("403", "CORREO_NO_REGISTRADO") : codigo("200", "CORREO_ENVIADO");
            case "buzon_notificaciones":
            case "recuperar_datos_sesion":
            case "actualiza_perfil":
            case "actualiza_password":
            case "cambiar_estado_notificaciones_push":
            case "mis_cupones":
            case "transferir_cupon":
            case "mis_cupones_todos":
            case "activar_cupon":
            case "crear_reserva":
            case "crear_reserva_evento": {
                JsonObject usuario = token == null ? null : sesiones.get(token);
                return usuario == null ? codigo("401", "SESION_NO_VALIDA") : conSesion(seccion, usuario, token, b);
            }
            default:
                return codigo("501", "SECCION_DESCONOCIDA");
        }
    }

    private JsonObject conSesion(String seccion, JsonObject u, String token, JsonObject b) {
        switch (seccion) {
            case "buzon_notificaciones": {
                JsonObject r = codigo("200", "OK");
                r.add("notificaciones", recientesPrimero(u.getAsJsonArray("notificaciones")));
                return r;
            }
            case "recuperar_datos_sesion":
                return dataLogin(u, token, "OK");
            case "actualiza_perfil":
                if (texto(b, "nombre").isBlank()) {
                    return codigo("502", "DATOS_INCOMPLETOS");
                }
                u.addProperty("nombres", texto(b, "nombre"));
                u.addProperty("apellidos", texto(b, "apellido"));
                u.addProperty("telefono", texto(b, "telefono"));
                u.addProperty("id_sucursal_favorita", texto(b, "id_sucursal_fav"));
                u.addProperty("genero", texto(b, "genero"));
                if (b.has("dui")) {
                    u.addProperty("dui", texto(b, "dui"));
                }
                return dataLogin(u, token, "PERFIL_ACTUALIZADO");
            case "actualiza_password":
                if (!claveCorrecta(u, texto(b, "clave"))) {
                    return codigo("402", "CLAVE_INCORRECTA");
                }
                if (texto(b, "nueva_clave").isEmpty()) {
                    return codigo("502", "DATOS_INCOMPLETOS");
                }
                u.addProperty("clave", texto(b, "nueva_clave"));
                return codigo("200", "CLAVE_ACTUALIZADA");
            case "cambiar_estado_notificaciones_push":
                if (!b.has("estado")) {
                    return codigo("502", "DATOS_INCOMPLETOS");
                }
                u.addProperty("notificaciones_push", b.get("estado").getAsInt() == 1);
                return codigo("200", b.get("estado").getAsInt() == 1 ? "NOTIFICACIONES_ACTIVADAS" : "NOTIFICACIONES_DESACTIVADAS");
            case "mis_cupones":
                return misCupones(u);
            case "transferir_cupon":
                return transferir(u, texto(b, "codigo_qr_cupon"), texto(b, "correo_destino"));
            case "mis_cupones_todos":
                return todosLosCupones(u);
            case "activar_cupon":
                return activar(u, texto(b, "id_cupon"), texto(b, "id_tipo_cupon"));
            case "crear_reserva":
                return reservar(u, b, "sucursal", "fecha", "hora", "nombres", "apellidos", "correo", "telefono", "numero_adultos");
            default: // crear_reserva_evento
                return reservar(u, b, null, "fecha", "hora", "nombres", "apellidos", "correo", "telefono", "numero_adultos", "direccion");
        }
    }

    // ---- Users and sessions

    private JsonObject registro(JsonObject b) {
        if (texto(b, "correo").isBlank() || texto(b, "clave").isEmpty() || texto(b, "nombre").isBlank()) {
            return codigo("502", "DATOS_INCOMPLETOS");
        }
        if (buscarUsuario(texto(b, "correo")) != null) {
            return codigo("405", "CORREO_YA_REGISTRADO");
        }
        JsonObject u = nuevoUsuario(texto(b, "correo"), texto(b, "nombre"), texto(b, "fecha_nacimiento"), texto(b, "genero"));
        u.addProperty("clave", texto(b, "clave"));
        u.addProperty("apellidos", texto(b, "apellido"));
        u.addProperty("telefono", texto(b, "telefono"));
        u.addProperty("dui", texto(b, "dui"));
        u.addProperty("id_sucursal_favorita", texto(b, "id_sucursal_fav").isEmpty() ? "0" : texto(b, "id_sucursal_fav"));
        return dataLogin(u, nuevaSesion(u), "USUARIO_REGISTRADO");
    }

    private JsonObject iniciarSesion(JsonObject b) {
        String usuario = texto(b, "usuario").trim();
        if (!texto(b, "red_social").isEmpty()) {
            // A social sign-in sends "e-mail name"; an e-mail seen for the first time is registered.
            int espacio = usuario.indexOf(' ');
            String correo = espacio < 0 ? usuario : usuario.substring(0, espacio);
            if (correo.isEmpty()) {
                return codigo("502", "DATOS_INCOMPLETOS");
            }
            JsonObject u = buscarUsuario(correo);
            if (u == null) {
                u = nuevoUsuario(correo, espacio < 0 ? "" : usuario.substring(espacio + 1).trim(),
                        texto(b, "fecha_nacimiento"), texto(b, "genero"));
            }
            return dataLogin(u, nuevaSesion(u), "SESION_INICIADA");
        }
        JsonObject u = buscarUsuario(usuario);
        if (u == null) {
            return codigo("403", "USUARIO_NO_EXISTE");
        }
        if (!claveCorrecta(u, texto(b, "clave"))) {
            return codigo("402", "CLAVE_INCORRECTA");
        }
        return dataLogin(u, nuevaSesion(u), "SESION_INICIADA");
    }

    private JsonObject nuevoUsuario(String correo, String nombres, String fechaNacimiento, String genero) {
        JsonArray usuarios = datos.getAsJsonArray("usuarios");
        JsonObject u = new JsonObject();
        u.addProperty("id_usuario", String.valueOf(usuarios.size() + 1));
        u.addProperty("nombres", nombres);
        u.addProperty("apellidos", "");
        u.addProperty("correo", correo.trim());
        u.addProperty("genero", genero);
        u.addProperty("dui", "");
        u.addProperty("telefono", "");
        u.addProperty("fecha_nacimiento", fechaNacimiento);
        u.addProperty("id_sucursal_favorita", "0");
        u.addProperty("notificaciones_push", true);
        u.addProperty("visitas", 0);
        u.addProperty("puntos", 0);
        u.addProperty("nivel_vence", LocalDate.now().plusDays(datos.get("dias_periodo_nivel").getAsInt()).format(FECHA));
        u.add("promociones_usadas", new JsonArray());
        u.add("cupones", new JsonArray());
        u.add("movimientos_puntos", new JsonArray());
        u.add("notificaciones", new JsonArray());
        usuarios.add(u);
        return u;
    }

    private String nuevaSesion(JsonObject u) {
        String token = UUID.randomUUID().toString();
        sesiones.put(token, u);
        return token;
    }

    private JsonObject buscarUsuario(String correo) {
        for (JsonElement e : datos.getAsJsonArray("usuarios")) {
            if (texto(e.getAsJsonObject(), "correo").equalsIgnoreCase(correo.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Passwords arrive already encrypted by the app, so they are compared as sent. A user who only signed in by social network has none. */
    private static boolean claveCorrecta(JsonObject u, String clave) {
        return !texto(u, "clave").isEmpty() && texto(u, "clave").equals(clave);
    }

    private JsonObject dataLogin(JsonObject u, String token, String mensaje) {
        JsonObject r = codigo("200", mensaje);
        for (String campo : new String[]{"id_usuario", "nombres", "apellidos", "correo", "genero", "dui", "telefono",
                "fecha_nacimiento", "id_sucursal_favorita"}) {
            r.addProperty(campo, texto(u, campo));
        }
        r.addProperty("token_sesion_app", token);
        r.addProperty("mis_cupones_cantidad", String.valueOf(cuponesVigentes(u).size()));
        int visitas = u.get("visitas").getAsInt();
        JsonObject nivel = nivel(visitas);
        JsonObject siguiente = null;
        for (JsonElement e : datos.getAsJsonArray("niveles")) {
            if (siguiente == null && e.getAsJsonObject().get("visitas").getAsInt() > visitas) {
                siguiente = e.getAsJsonObject();
            }
        }
        JsonObject club = new JsonObject();
        club.addProperty("nivel_actual", nivel.get("nivel").getAsString());
        club.addProperty("puntos_disponibles", u.get("puntos").getAsString());
        club.addProperty("beneficio_valor", texto(nivel, "beneficio_valor"));
        club.addProperty("beneficio_texto", texto(nivel, "beneficio_texto"));
        club.addProperty("numero_visitas_proximo_nivel",
                String.valueOf(siguiente == null ? 0 : siguiente.get("visitas").getAsInt() - visitas));
        club.addProperty("posee_beneficio", !texto(nivel, "beneficio_valor").isEmpty());
        club.addProperty("dias_restantes_nivel", String.valueOf(diasHasta(texto(u, "nivel_vence"))));
        r.add("club_laca_datos", club);
        return r;
    }

    /** The highest level whose visit count the user has reached. */
    private JsonObject nivel(int visitas) {
        JsonObject alcanzado = null;
        for (JsonElement e : datos.getAsJsonArray("niveles")) {
            if (e.getAsJsonObject().get("visitas").getAsInt() <= visitas) {
                alcanzado = e.getAsJsonObject();
            }
        }
        return alcanzado;
    }

    // ---- Coupons

    private JsonObject misCupones(JsonObject u) {
        JsonArray lista = new JsonArray();
        for (JsonObject c : cuponesVigentes(u)) {
            JsonObject catalogo = cuponCatalogo(c.get("id_cupon").getAsInt(), c.get("id_tipo_cupon").getAsInt());
            JsonObject m = new JsonObject();
            m.addProperty("nombre_cupon", texto(catalogo, "nombre_cupon"));
            m.addProperty("descripcion", texto(catalogo, "descripcion"));
            m.addProperty("qr_para_mostrar", texto(c, "qr_para_mostrar"));
            m.addProperty("dias_restantes", diasHasta(texto(c, "vence")));
            m.addProperty("estado_cupon", 1);
            m.addProperty("se_puede_transferir", c.get("se_puede_transferir").getAsBoolean());
            lista.add(m);
        }
        JsonObject r = codigo("200", "OK");
        r.add("mis_cupones", lista);
        r.add("movimientos_puntos", recientesPrimero(u.getAsJsonArray("movimientos_puntos")));
        return r;
    }

    private JsonObject transferir(JsonObject u, String qr, String correoDestino) {
        JsonObject cupon = null;
        for (JsonElement e : u.getAsJsonArray("cupones")) {
            if (texto(e.getAsJsonObject(), "qr_para_mostrar").equals(qr)) {
                cupon = e.getAsJsonObject();
            }
        }
        if (cupon == null) {
            return codigo("407", "CUPON_NO_ENCONTRADO");
        }
        if (diasHasta(texto(cupon, "vence")) < 0) {
            return codigo("503", "CUPON_VENCIDO");
        }
        if (!cupon.get("se_puede_transferir").getAsBoolean()) {
            return codigo("409", "CUPON_NO_TRANSFERIBLE");
        }
        JsonObject destino = buscarUsuario(correoDestino);
        if (destino == null) {
            return codigo("408", "USUARIO_NO_REGISTRADO");
        }
        if (destino == u) {
            return codigo("409", "NO_PUEDES_REGALARTE_UN_CUPON");
        }
        u.getAsJsonArray("cupones").remove(cupon);
        // A gifted coupon cannot be gifted again.
        cupon.addProperty("se_puede_transferir", false);
        destino.getAsJsonArray("cupones").add(cupon);
        String nombre = texto(cuponCatalogo(cupon.get("id_cupon").getAsInt(), cupon.get("id_tipo_cupon").getAsInt()), "nombre_cupon");
        u.getAsJsonArray("movimientos_puntos").add(movimiento("TRANSFERENCIA", 0, "", nombre, texto(destino, "correo")));
        JsonObject aviso = new JsonObject();
        aviso.addProperty("id_mensaje", "M" + (++secuencia));
        aviso.addProperty("tipo_notificacion", "1");
        aviso.addProperty("titulo", "Te regalaron un cupón");
        aviso.addProperty("mensaje", texto(u, "nombres") + " te regaló: " + nombre + ".");
        aviso.addProperty("fecha", LocalDate.now().format(FECHA));
        aviso.addProperty("hora", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        destino.getAsJsonArray("notificaciones").add(aviso);
        return codigo("200", "CUPON_TRANSFERIDO");
    }

    private JsonObject todosLosCupones(JsonObject u) {
        JsonArray canjea = new JsonArray();
        JsonArray categorias = new JsonArray();
        for (JsonElement e : datos.getAsJsonArray("categorias_canje")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray lista = new JsonArray();
            for (JsonElement c : cat.getAsJsonArray("cupones")) {
                JsonObject cupon = c.getAsJsonObject();
                canjea.add(cupon(cupon, TIPO_CANJE, cat.get("puntos_requeridos_canje").getAsInt(), ""));
                JsonObject item = new JsonObject();
                item.addProperty("estado_cupon", 1);
                item.add("id_cupon", cupon.get("id_cupon"));
                item.addProperty("id_tipo_cupon", TIPO_CANJE);
                item.addProperty("nombre_cupon", texto(cupon, "nombre_cupon"));
                lista.add(item);
            }
            JsonObject categoria = new JsonObject();
            for (String campo : new String[]{"codigo", "descripcion", "nombre_categoria", "url_absoluta_imagen"}) {
                categoria.addProperty(campo, texto(cat, campo));
            }
            categoria.add("id_categoria", cat.get("id_categoria"));
            categoria.add("puntos_requeridos_canje", cat.get("puntos_requeridos_canje"));
            categoria.add("cupones", lista);
            categorias.add(categoria);
        }
        int nivel = nivel(u.get("visitas").getAsInt()).get("nivel").getAsInt();
        JsonArray estatus = new JsonArray();
        for (JsonElement e : datos.getAsJsonArray("cupones_estatus")) {
            JsonObject c = e.getAsJsonObject();
            boolean visible = nivel >= c.get("nivel").getAsInt();
            JsonObject item = cupon(c, TIPO_ESTATUS, 0,
                    visible ? "EST-" + c.get("id_cupon").getAsString() + "-" + texto(u, "id_usuario") : "");
            item.addProperty("visible", visible);
            item.add("nivel", c.get("nivel"));
            estatus.add(item);
        }
        JsonObject r = codigo("200", "OK");
        r.add("cupones_canjea", canjea);
        r.add("cupones_canjea_categorias", categorias);
        r.add("cupones_promociones", promocionesDisponibles(u));
        r.add("cupones_estatus", estatus);
        r.addProperty("mis_cupones_cantidad", String.valueOf(cuponesVigentes(u).size()));
        return r;
    }

    private JsonObject activar(JsonObject u, String idCupon, String idTipo) {
        int tipo;
        int id;
        try {
            tipo = Integer.parseInt(idTipo);
            id = Integer.parseInt(idCupon);
        } catch (NumberFormatException e) {
            return codigo("502", "CUPON_NO_ENCONTRADO");
        }
        JsonObject catalogo = tipo == TIPO_ESTATUS ? null : cuponCatalogo(id, tipo);
        if (catalogo == null) {
            return codigo("502", "CUPON_NO_ENCONTRADO");
        }
        if (tipo == TIPO_PROMOCION && u.getAsJsonArray("promociones_usadas").contains(catalogo.get("id_cupon"))) {
            return codigo("406", "ERROR_PROMOCION_YA_ACTIVADA");
        }
        int puntos = catalogo.get("puntos_requeridos_canje").getAsInt();
        if (u.get("puntos").getAsInt() < puntos) {
            return codigo("406", "ERROR_PUNTOS_INSUFICIENTES");
        }
        u.addProperty("puntos", u.get("puntos").getAsInt() - puntos);
        if (puntos > 0) {
            u.getAsJsonArray("movimientos_puntos").add(movimiento("CANJEADO", puntos, "App", texto(catalogo, "nombre_cupon"), ""));
        }
        if (tipo == TIPO_PROMOCION) {
            u.getAsJsonArray("promociones_usadas").add(catalogo.get("id_cupon"));
        }
        JsonObject cupon = new JsonObject();
        cupon.addProperty("id_cupon", id);
        cupon.addProperty("id_tipo_cupon", tipo);
        cupon.addProperty("qr_para_mostrar", "LC-" + texto(u, "id_usuario") + "-" + (++secuencia));
        cupon.addProperty("vence", LocalDate.now().plusDays(catalogo.get("dias_vigencia").getAsInt()).format(FECHA));
        cupon.addProperty("se_puede_transferir", tipo == TIPO_CANJE);
        u.getAsJsonArray("cupones").add(cupon);

        JsonObject club = new JsonObject();
        club.addProperty("nivel_actual", nivel(u.get("visitas").getAsInt()).get("nivel").getAsInt());
        club.addProperty("puntos_disponibles", u.get("puntos").getAsInt());
        JsonObject r = codigo("200", "CUPON_ACTIVADO");
        r.add("club_laca_datos", club);
        r.add("cupones", promocionesDisponibles(u));
        r.addProperty("mis_cupones_cantidad", String.valueOf(cuponesVigentes(u).size()));
        return r;
    }

    private JsonArray promocionesDisponibles(JsonObject u) {
        JsonArray lista = new JsonArray();
        for (JsonElement e : datos.getAsJsonArray("promociones")) {
            JsonObject p = e.getAsJsonObject();
            if (!u.getAsJsonArray("promociones_usadas").contains(p.get("id_cupon"))) {
                lista.add(cupon(p, TIPO_PROMOCION, p.get("puntos_requeridos_canje").getAsInt(), ""));
            }
        }
        return lista;
    }

    /** A catalogue coupon in the nine-field form the coupon models share. */
    private static JsonObject cupon(JsonObject c, int tipo, int puntos, String qr) {
        JsonObject r = new JsonObject();
        r.add("id_cupon", c.get("id_cupon"));
        r.addProperty("nombre_cupon", texto(c, "nombre_cupon"));
        r.addProperty("descripcion", texto(c, "descripcion"));
        r.addProperty("url_absoluta_imagen", texto(c, "url_absoluta_imagen"));
        r.addProperty("puntos_requeridos_canje", puntos);
        r.addProperty("estado_cupon", 1);
        r.addProperty("id_tipo_cupon", tipo);
        r.addProperty("descuento_cupon", texto(c, "descuento_cupon"));
        r.addProperty("qr_para_mostrar", qr);
        return r;
    }

    /** A redeemable coupon carries its category's points and validity; a promotion carries its own. */
    private JsonObject cuponCatalogo(int id, int tipo) {
        if (tipo == TIPO_PROMOCION) {
            for (JsonElement e : datos.getAsJsonArray("promociones")) {
                if (e.getAsJsonObject().get("id_cupon").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        } else if (tipo == TIPO_CANJE) {
            for (JsonElement cat : datos.getAsJsonArray("categorias_canje")) {
                for (JsonElement e : cat.getAsJsonObject().getAsJsonArray("cupones")) {
                    if (e.getAsJsonObject().get("id_cupon").getAsInt() == id) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        c.add("puntos_requeridos_canje", cat.getAsJsonObject().get("puntos_requeridos_canje"));
                        c.add("dias_vigencia", cat.getAsJsonObject().get("dias_vigencia"));
                        return c;
                    }
                }
            }
        }
        return null;
    }

    private static List<JsonObject> cuponesVigentes(JsonObject u) {
        List<JsonObject> vigentes = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("cupones")) {
            if (diasHasta(texto(e.getAsJsonObject(), "vence")) >= 0) {
                vigentes.add(e.getAsJsonObject());
            }
        }
        return vigentes;
    }

    private static JsonObject movimiento(String tipo, int puntos, String sucursal, String nombreCupon, String transferidoA) {
        JsonObject m = new JsonObject();
        m.addProperty("nombre_cupon", nombreCupon);
        m.addProperty("movimiento", tipo);
        m.addProperty("puntos", puntos);
        m.addProperty("fecha", LocalDate.now().format(FECHA));
        m.addProperty("sucursal", sucursal);
        m.addProperty("transferido_a", transferidoA);
        return m;
    }

    // ---- Menu and bookings

    /** The data file lists only what each dish has; the fields it leaves out get their empty values here. */
    private JsonObject platos() {
        JsonArray categorias = new JsonArray();
        for (JsonElement e : datos.getAsJsonArray("categorias")) {
            JsonObject categoria = e.getAsJsonObject().deepCopy();
            for (JsonElement p : categoria.getAsJsonArray("platos")) {
                JsonObject plato = p.getAsJsonObject();
                plato.add("id_categoria", categoria.get("id_categoria"));
                for (String campo : new String[]{"articulo", "encabezado", "url_imagen"}) {
                    plato.addProperty(campo, texto(plato, campo));
                }
                for (String campo : new String[]{"ingredientes", "ingredientes_especiales", "tamanios"}) {
                    if (!plato.has(campo)) {
                        plato.add(campo, new JsonArray());
                    }
                }
                for (String campo : new String[]{"cantidad_orden", "cantidad_de_elementos_en_orden", "precio"}) {
                    if (!plato.has(campo)) {
                        plato.addProperty(campo, 0);
                    }
                }
                plato.addProperty("es_plato_casa", plato.has("es_plato_casa") && plato.get("es_plato_casa").getAsBoolean());
                plato.addProperty("posee_tamanios", plato.getAsJsonArray("tamanios").size() > 0);
            }
            categorias.add(categoria);
        }
        JsonObject r = codigo("200", "OK");
        r.add("categorias", categorias);
        return r;
    }

    private JsonObject reservar(JsonObject u, JsonObject b, String campoSucursal, String... requeridos) {
        for (String campo : requeridos) {
            if (texto(b, campo).isBlank()) {
                return codigo("502", "DATOS_INCOMPLETOS");
            }
        }
        if (campoSucursal != null && sucursal(texto(b, campoSucursal)) == null) {
            return codigo("502", "SUCURSAL_NO_EXISTE");
        }
        JsonObject reserva = b.deepCopy();
        reserva.addProperty("id_usuario", texto(u, "id_usuario"));
        reserva.addProperty("evento", campoSucursal == null);
        reservas.add(reserva);
        return codigo("200", "RESERVA_CREADA");
    }

    private JsonObject sucursal(String id) {
        for (JsonElement e : datos.getAsJsonArray("sucursales")) {
            if (texto(e.getAsJsonObject(), "id_sucursal").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- Helpers

    private static JsonObject codigo(String codigo, String mensaje) {
        JsonObject r = new JsonObject();
        r.addProperty("codigo_respuesta", codigo);
        r.addProperty("mensaje", mensaje);
        return r;
    }

    /** A field as text, "" when absent or null. */
    private static String texto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long diasHasta(String fecha) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(fecha, FECHA));
    }

    /** Messages and point movements newest first. */
    private static JsonArray recientesPrimero(JsonArray lista) {
        List<JsonElement> orden = new ArrayList<>();
        lista.forEach(orden::add);
        orden.sort(Comparator.comparing((JsonElement e) -> texto(e.getAsJsonObject(), "fecha")).reversed());
        JsonArray r = new JsonArray();
        orden.forEach(r::add);
        return r;
    }
}
