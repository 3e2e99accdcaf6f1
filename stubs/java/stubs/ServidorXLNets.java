/*
 * SUSTITUTO (stand-in) del servicio remoto de sesión y autorización, que aquí no se puede tener.
 * Escucha en 127.0.0.1:1080, como el proxy (las peticiones llegan con la URL entera), y en
 * 127.0.0.1:80, para el POST directo de XlnetsUtils.getTokenAplicacion (stubs/hosts lleva
 * xlnets.servicios.example a 127.0.0.1). Contesta con el fichero <datos>/<servlet>/<clave>.xml,
 * donde la clave es el valor del parámetro o cookie que identifica la petición de cada servlet;
 * sin datos para la clave contesta <n38><elementos/></n38>. Escribe una línea por petición.
 *
 * Uso: java stubs.ServidorXLNets stubs/datos
 */
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServidorXLNets {

	/** Respuesta cuando no hay datos para la clave */
	private static final String SIN_DATOS = "<n38><elementos/></n38>";

	/** Parámetro (o cookie) que identifica la petición de cada servlet */
	private static final Map<String, String> CLAVES = new HashMap<String, String>();

	static {
		CLAVES.put("N38servletSesionAPISesion.servPru", "n38UidSesion");
		CLAVES.put("N38servletSeguridad.servPru", "OBJSEGURIDAD");
		CLAVES.put("N38servletGrupoPuestos.servPru", "GRUPOPUESTOS");
		CLAVES.put("N38servletPuestoGrupos.servPru", "PUESTO");
		CLAVES.put("N38servletPuestos.servPru", "PUESTOS");
		CLAVES.put("N38servletPersonas.servPru", "PERSONAS");
		CLAVES.put("N38servletLoginAplicacion", "APLICACION");
	}

	private final File datos;

	private final HttpServer[] servidores;

	public ServidorXLNets(String carpetaDatos) throws IOException {
		datos = new File(carpetaDatos);
		servidores = new HttpServer[] {escuchar(1080), escuchar(80)};
	}

	public static void main(String[] args) throws IOException {
		new ServidorXLNets(args[0]);
		System.out.println("ServidorXLNets escuchando en 127.0.0.1:1080 y 127.0.0.1:80");
	}

	public void parar() {
		for (HttpServer servidor : servidores)
			servidor.stop(0);
	}

	private HttpServer escuchar(int puerto) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		servidor.createContext("/", this::responder);
		servidor.start();
		return servidor;
	}

	private void responder(HttpExchange intercambio) throws IOException {
		String ruta = intercambio.getRequestURI().getPath();
		String servlet = ruta.substring(ruta.lastIndexOf('/') + 1);

		Map<String, String> parametros = new HashMap<String, String>();
		leerPares(intercambio.getRequestURI().getRawQuery(), "&", parametros);
		leerPares(new BufferedReader(new InputStreamReader(intercambio.getRequestBody(), "UTF-8")).readLine(), "&", parametros);
		leerPares(intercambio.getRequestHeaders().getFirst("Cookie"), ";", parametros);

		String parametro = CLAVES.get(servlet);
		String clave = parametros.get(parametro);
		File fichero = new File(new File(datos, servlet), clave + ".xml");
		boolean hayDatos = clave != null && fichero.isFile();
		byte[] respuesta = hayDatos ? Files.readAllBytes(fichero.toPath()) : SIN_DATOS.getBytes("UTF-8");
		System.out.println(intercambio.getRequestMethod() + " " + servlet + " " + parametro + "=" + clave + (hayDatos ? "" : " (sin datos)"));

		intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		intercambio.sendResponseHeaders(200, respuesta.length);
		OutputStream cuerpo = intercambio.getResponseBody();
		cuerpo.write(respuesta);
		cuerpo.close();
	}

	/**
	 * Añade a parametros los pares nombre=valor del texto, decodificados como un formulario
	 */
	private static void leerPares(String texto, String separador, Map<String, String> parametros) throws IOException {
		if (texto == null)
			return;
		for (String par : texto.split(separador)) {
			int igual = par.indexOf('=');
			if (igual > 0)
				parametros.put(URLDecoder.decode(par.substring(0, igual).trim(), "UTF-8"), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
		}
	}
}
