/*
 * Fetches XML documents from the remote security service (session data, security items, position
 * groups, positions, persons and application tokens) and caches them. Each public getter looks
 * first in XLNetsCache's memory store, then in its disk store, and only then issues an HTTP
 * request through realizarPeticionURL. A document counts as good only when esXmlValido finds an
 * n38 root, and any good document from disk or network is put back into memory. When the network
 * reply is not good, a document built from xmlBasico is returned and nothing is cached, so the
 * next call asks again. Plain-string application tokens take a separate POST path with their own
 * static map.
 */
package n38.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.TransformerException;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public class XlnetsUtils {

	/** Objeto de log */
	private static final Log log = LogFactory.getLog(XlnetsUtils.class);

	/** Constante para definir el time-out a 10 seg. */
	private static final int TIMEOUT_IN_MILLISECONDS = 10000;

	/** Constante con el puerto del proxy */
	private static final String PROXY_PORT 			=  "1080";
	
	/** Constante con la dirección del proxy */
	private static final String PROXY_HOST 			= System.getProperty("xlnets.proxyHost", "172.16.0.9");

	/**
	 * Maps an application code to its token string. It is read and written only inside the
	 * synchronized getTokenAplicacion, so the class lock guards it. A failed fetch stores a null
	 * value.
	 */
	private static Map tokens;

	/**
	 * Markup for the fallback document returned when no good XML is obtained. Its root element n38
	 * is the one esXmlValido looks for.
	 */
	private static String xmlBasico;

	static {
		// Initial capacity 1; the map grows as more application codes are added.
		tokens = new HashMap(1);
		xmlBasico = "<n38></n38>";
	}

	private XlnetsUtils() {
	}


	/**
	 * Caches one token per application code for the life of the class. The first call for a code
	 * performs the POST. A failed request stores null, and containsKey is then true, so that null
	 * is returned on later calls without retrying. Synchronized, as the map is shared by all callers.
	 */
	public static synchronized String getTokenAplicacion(String codAplic) {
		if (!tokens.containsKey(codAplic)) {
			tokens.put(codAplic, obtenerTokenAplicacion(codAplic));
		}
		return (String) tokens.get(codAplic);
	}


	/* *****************
	 * OBTENER XML DE LA SESION
	 ******************/
	public static Document getXMLSesion(XLNetsSesionBean xlNetsSesionBean) {
		String idSesion					= xlNetsSesionBean.getN38UidSesion();
		// The memory lookup is keyed by the session id alone.
		Document xml					= (Document) XLNetsCache.get(XLNetsCache.RECURSO_XML_SESION, xlNetsSesionBean.getN38UidSesion());

		// instanceof is false for null, so this branch is taken only on a memory hit.
		if (xml instanceof Document) {
			log.debug(new StringBuffer("Devolviendo XMLSesion ").append(idSesion).append(" almacenada").toString());
			return xml;
		} else {
			// A disk copy is reused only if it passes esXmlValido; a good one is then promoted
			// back into memory.
			xml = XLNetsCache.getFromDisk(XLNetsCache.RECURSO_XML_SESION, idSesion);

			log.debug(new StringBuffer("Recuperando XML del disco para el item de seguridad ").append(idSesion).toString());

			if (esXmlValido(xml)) {
				XLNetsCache.add(XLNetsCache.RECURSO_XML_SESION, xlNetsSesionBean.getN38UidSesion(), xml);
			} else {
				log.debug("Devolviendo XMLSesion mediante petición a XLNets");
				Map mapaParametrosHeader	= new HashMap();
				// Only the session cookies are sent; the two-argument overload adds no query
				// parameters.
				mapaParametrosHeader.put(XLNetsConstantes.PARAM_NAME_COOKIE, xlNetsSesionBean.getSesionCokies());

				xml = realizarPeticionURL("http://xlnets.servicios.example/n38a/N38servletSesionAPISesion.servPru", mapaParametrosHeader);

				// Si el xml no es valido devolvemos un xml vacío
				if (!esXmlValido(xml)) {
					// The fallback is not cached, so the next call for this session asks the
					// service again.
					xml = XmlUtils.fncCrearDoc(xmlBasico);
				} else {					
					XLNetsCache.add(XLNetsCache.RECURSO_XML_SESION, xlNetsSesionBean.getN38UidSesion(), xml);
				}
			}
		}

		return xml;
	}

	/* *****************
	 * OBTENER ITEM DE SEGURIDAD
	 ******************/
	public static Document getItemSeguridad(XLNetsSesionBean xlNetsSesionBean, String itemSeguridad) {

		log.debug("XlnetsUtils.getItemSeguridad()");
		// The cache key joins the item identifier and the session, because the document holds the
		// rights of the session's user.
		String clave = new StringBuffer(itemSeguridad).append("_").append(xlNetsSesionBean.getN38UidSesion()).toString();
		// Example: item "ABC" in session "123" gives the key "ABC_123", so two sessions never
		// share an entry for the same item.
		Document xml = (Document) XLNetsCache.get(XLNetsCache.RECURSO_ITEM_SEGURIDAD, clave);
		if (xml instanceof Document) {
			log.debug(new StringBuffer("Devolviendo XML del item de seguridad ").append(itemSeguridad).append(" almacenado").toString());
			return xml;

		} else {
			xml = XLNetsCache.getFromDisk(XLNetsCache.RECURSO_ITEM_SEGURIDAD, clave);
			
			log.debug(new StringBuffer("Recuperando XML del disco para el item de seguridad ").append(itemSeguridad).toString());

			if (esXmlValido(xml)) {
				XLNetsCache.add(XLNetsCache.RECURSO_ITEM_SEGURIDAD, clave, xml);
			} else {

				log.debug(new StringBuffer("Devolviendo XML del item de seguridad ").append(itemSeguridad).append(" mediante petición a XLNets").toString());
				Map mapaParametrosHeader	= new HashMap();
				Map mapaParametrosRequest	= new HashMap();

				mapaParametrosHeader.put(XLNetsConstantes.PARAM_NAME_COOKIE, xlNetsSesionBean.getSesionCokies());
				// The item id and a fixed value from XLNetsConstantes become the query string of
				// the GET.
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_OBJ_SEGURIDAD, itemSeguridad);
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_SEGURIDAD, XLNetsConstantes.VALOR_PARAMETRO_SEGURIDAD);

				xml				= realizarPeticionURL("http://xlnets.servicios.example/n38a/N38servletSeguridad.servPru", mapaParametrosHeader, mapaParametrosRequest);

				// Si el xml no es valido devolvemos un xml vacío
				if (!esXmlValido(xml)) {
					xml = XmlUtils.fncCrearDoc(xmlBasico);
				} else {					
					XLNetsCache.add(XLNetsCache.RECURSO_ITEM_SEGURIDAD, clave, xml);
				}
			}
		}

		return xml;
	}


	/* *****************
	 * OBTENER EL ITEM GRUPO DE PUESTOS
	 ******************/
	public static Document n38ItemGrupoPuestos(XLNetsSesionBean xlNetsSesionBean, String grupoPuestos) {

		log.debug("XlnetsUtils.n38ItemGrupoPuestos()");
		// Keyed by the group code only, not by session. The cookies of whichever session first
		// misses are used, and the result then serves all later sessions.
		Document xml 		= (Document) XLNetsCache.get(XLNetsCache.RECURSO_GRUPO_PUESTOS, grupoPuestos);

		if (xml instanceof Document) {
			log.debug(new StringBuffer("Devolviendo XML del grupo puestos  ").append(grupoPuestos).append(" almacenado").toString());
			return xml;
		} else {
			xml	= XLNetsCache.getFromDisk(XLNetsCache.RECURSO_GRUPO_PUESTOS, grupoPuestos);
			
			log.debug(new StringBuffer("Recuperando XML del disco para el grupo puestos ").append(grupoPuestos).toString());
			if (esXmlValido(xml)) {
				XLNetsCache.add(XLNetsCache.RECURSO_GRUPO_PUESTOS, grupoPuestos, xml);
			} else {
				Map mapaParametrosHeader	= new HashMap();
				Map mapaParametrosRequest	= new HashMap();

				mapaParametrosHeader.put(XLNetsConstantes.PARAM_NAME_COOKIE, xlNetsSesionBean.getSesionCokies());
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_GRUPO_PUESTOS, grupoPuestos);
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_GRUPO_PUESTOS_DESCRIPCION, XLNetsConstantes.VALOR_REQUEST_GRUPO_PUESTOS_DESCRIPCION);

				xml					= realizarPeticionURL("http://xlnets.servicios.example/n38a/N38servletGrupoPuestos.servPru", mapaParametrosHeader, mapaParametrosRequest);

				if (!esXmlValido(xml)) {
					xml = XmlUtils.fncCrearDoc(xmlBasico);
				} else {
					
					XLNetsCache.add(XLNetsCache.RECURSO_GRUPO_PUESTOS, grupoPuestos, xml);
				}
			}
		}
		return xml;
	}

	/* *****************
	 * OBTENER EL ITEM PUESTO GRUPOS
	 ******************/
	public static Document n38ItemPuestoGrupos(XLNetsSesionBean xlNetsSesionBean, String puestoGrupos) {

		log.debug("XlnetsUtils.n38ItemPuestoGrupos()");
		// Same memory, disk, network order as n38ItemGrupoPuestos, keyed by the position-group
		// code only.
		Document xml = (Document) XLNetsCache.get(XLNetsCache.RECURSO_PUESTO_GRUPOS, puestoGrupos);
		if (xml instanceof Document) {
			log.debug(new StringBuffer("Devolviendo XML del puesto grupos  ").append(puestoGrupos).append(" almacenado").toString());
			return xml;
		} else {
			xml = XLNetsCache.getFromDisk(XLNetsCache.RECURSO_PUESTO_GRUPOS, puestoGrupos);
			log.debug(new StringBuffer("Recuperando XML del disco para el puesto grupos ").append(puestoGrupos).toString());
			if (esXmlValido(xml)) {
				XLNetsCache.add(XLNetsCache.RECURSO_PUESTO_GRUPOS, puestoGrupos, xml);
			} else {
				Map mapaParametrosHeader	= new HashMap();
				Map mapaParametrosRequest	= new HashMap();

				mapaParametrosHeader.put(XLNetsConstantes.PARAM_NAME_COOKIE, xlNetsSesionBean.getSesionCokies());
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_PUESTO_GRUPOS, puestoGrupos);
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_PUESTO_GRUPOS_DESCRIPCION, XLNetsConstantes.VALOR_REQUEST_PUESTO_GRUPOS_DESCRIPCION);

				xml					= realizarPeticionURL("http://xlnets.servicios.example/n38a/N38servletPuestoGrupos.servPru", mapaParametrosHeader, mapaParametrosRequest);
				if (!esXmlValido(xml)) {
					xml = XmlUtils.fncCrearDoc(xmlBasico);
				} else {
					
					XLNetsCache.add(XLNetsCache.RECURSO_PUESTO_GRUPOS, puestoGrupos, xml);
				}
			}
		}
		return xml;
	}

	/* *****************
	 * OBTENER EL ITEM OBTENER PUESTOS
	 ******************/
	public static Document n38ItemObtenerPuestos(XLNetsSesionBean xlNetsSesionBean, String puesto) {

		log.debug("XlnetsUtils.n38ItemObtenerPuestos()");
		// Keyed by the position code only, so the entry is shared across sessions.
		Document xml 		= (Document) XLNetsCache.get(XLNetsCache.RECURSO_OBTENER_PUESTOS, puesto);
		if (xml instanceof Document) {
			log.debug(new StringBuffer("Devolviendo XML del puesto  ").append(puesto).append(" almacenado").toString());
			return xml;
		} else {
			xml = XLNetsCache.getFromDisk(XLNetsCache.RECURSO_OBTENER_PUESTOS, puesto);
			log.debug(new StringBuffer("Recuperando XML del disco para el puesto ").append(puesto).toString());
			if (esXmlValido(xml)) {
				XLNetsCache.add(XLNetsCache.RECURSO_OBTENER_PUESTOS, puesto, xml);
			} else {
				Map mapaParametrosHeader	= new HashMap();
				Map mapaParametrosRequest	= new HashMap();

				mapaParametrosHeader.put(XLNetsConstantes.PARAM_NAME_COOKIE, xlNetsSesionBean.getSesionCokies());
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_OBTENER_PUESTOS, puesto);
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_OBTENER_PUESTOS_DESCRIPCION, XLNetsConstantes.VALOR_REQUEST_OBTENER_PUESTOS_DESCRIPCION);

				xml					= realizarPeticionURL("http://xlnets.servicios.example/n38a/N38servletPuestos.servPru", mapaParametrosHeader, mapaParametrosRequest);
				if (!esXmlValido(xml)) {
					xml = XmlUtils.fncCrearDoc(xmlBasico);
				} else {
					
					XLNetsCache.add(XLNetsCache.RECURSO_OBTENER_PUESTOS, puesto, xml);
				}
			}
		}

		return xml;
	}

	/* *****************
	 * OBTENER EL ITEM OBTENER PERSONAS
	 ******************/
	public static Document n38ItemObtenerPersonas(XLNetsSesionBean netsSesionBean, String persona) {

		log.debug("XlnetsUtils.n38ItemObtenerPersonas()");
		// Keyed by the person code only. The bean supplies just the cookies for a network fetch.
		Document xml 		= (Document) XLNetsCache.get(XLNetsCache.RECURSO_OBTENER_PERSONAS, persona);
		if (xml instanceof Document) {
			log.debug(new StringBuffer("Devolviendo XML del la persona  ").append(persona).append(" almacenado").toString());
			return xml;
		} else {
			xml = XLNetsCache.getFromDisk(XLNetsCache.RECURSO_OBTENER_PERSONAS, persona);
			log.debug(new StringBuffer("Recuperando XML del disco para la persona ").append(persona).toString());
			if (esXmlValido(xml)) {
				XLNetsCache.add(XLNetsCache.RECURSO_OBTENER_PERSONAS, persona, xml);
			} else {

				Map mapaParametrosHeader	= new HashMap();
				Map mapaParametrosRequest	= new HashMap();

				mapaParametrosHeader.put(XLNetsConstantes.PARAM_NAME_COOKIE, netsSesionBean.getSesionCokies());
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_OBTENER_PERSONAS, persona);
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_OBTENER_PERSONAS_DESCRIPCION, XLNetsConstantes.VALOR_REQUEST_OBTENER_PERSONAS_DESCRIPCION);

				xml					= realizarPeticionURL("http://xlnets.servicios.example/n38a/N38servletPersonas.servPru", mapaParametrosHeader, mapaParametrosRequest);
				if (!esXmlValido(xml)) {
					xml = XmlUtils.fncCrearDoc(xmlBasico);
				} else {					
					XLNetsCache.add(XLNetsCache.RECURSO_OBTENER_PERSONAS, persona, xml);
				}
			}
		}
		return xml;
	}


	/* *****************
	 * OBTENER EL ITEM TOKEN APLICACION
	 ******************/
	public static Document n38ItemTokenAplicacion(String aplicacion) {

		log.debug("XlnetsUtils.n38ItemTokenAplicacion()");
		// Caches the token reply as a Document, apart from the string map used by
		// getTokenAplicacion.
		Document xml 		= (Document) XLNetsCache.get(XLNetsCache.RECURSO_ITEM_TOKEN_APLICACION, aplicacion);
		if (xml instanceof Document) {
			log.debug(new StringBuffer("Devolviendo el token de aplicación de la aplicación  ").append(aplicacion).append(" almacenado").toString());
			return xml;
		} else {
			xml = XLNetsCache.getFromDisk(XLNetsCache.RECURSO_ITEM_TOKEN_APLICACION, aplicacion);
			log.debug(new StringBuffer("Recuperando XML del disco el token de aplicación para la aplicación ").append(aplicacion).toString());
			if (esXmlValido(xml)) {
				XLNetsCache.add(XLNetsCache.RECURSO_ITEM_TOKEN_APLICACION, aplicacion, xml);
			} else {

				Map mapaParametrosRequest	= new HashMap();

				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_TOKEN_APLICACION, aplicacion);
				mapaParametrosRequest.put(XLNetsConstantes.PARAMETRO_REQUEST_TOKEN_APLICACION_DESCRIPCION, XLNetsConstantes.VALOR_REQUEST_TOKEN_APLICACION_DESCRIPCION);

				// No cookies are sent: the empty map makes the header loop in realizarPeticionURL
				// set nothing.
				xml					= realizarPeticionURL("http://xlnets.servicios.example/n38a/N38servletLoginAplicacion", Collections.EMPTY_MAP, mapaParametrosRequest);
				if (!esXmlValido(xml)) {
					xml = XmlUtils.fncCrearDoc(xmlBasico);
				} else {					
					XLNetsCache.add(XLNetsCache.RECURSO_ITEM_TOKEN_APLICACION, aplicacion, xml);
				}
			}
		}
		return xml;
	}


	/**
	 * Método para validar un XML. La validación se realiza consultando el 'RootElement' (n38)
	 * 
	 * @param xml
	 * 			Objeto DOM (Document) que se desea verificar
	 * @return boolean
	 * 			true si el XML es válido, false en caso contrario
	 */
	private static boolean esXmlValido(Document xml) {
		log.debug("XlnetsUtils.esXmlValido()");
		try {
			if (!(xml instanceof Document))
				return false;
			// The absolute path /n38 matches only a root element named n38. Any other root gives
			// an empty list and false.
			NodeList nodeList = XPathAPI.selectNodeList(xml, "/n38");
			if (nodeList.getLength() != 0)
				return true;
		} catch (TransformerException e) {
			// An XPath error prints a trace and falls through to false, so the caller treats the
			// document as missing.
			e.printStackTrace();
		}
		return false;
	}	


	private static Document realizarPeticionURL(String ruta, Map headerProperties) {
		// A null request map means the URL gets no query string.
		return realizarPeticionURL(ruta, headerProperties, null);
	}

	
	private static Document realizarPeticionURL(String ruta, Map headerProperties, Map requestProperties) {
		Document doc = null;

		try {
			Set keys;
			Collection values;
			
			StringBuffer rutaBuffer = new StringBuffer(ruta);

			// Appends key=value pairs joined by &. For example, {a=1, b=2} gives ruta?a=1&b=2, in
			// HashMap iteration order, with values appended as given.
			if (requestProperties != null && !requestProperties.isEmpty()) {
				rutaBuffer.append("?");

				keys = requestProperties.keySet();
				values = requestProperties.values();

				boolean primera = true;

				Iterator itKeys		= keys.iterator();
				// Pairs keys with values from two iterators. This relies on keySet and values of
				// one unmodified HashMap iterating in the same order.
				Iterator itValues	= values.iterator();

				while(itKeys.hasNext()) {
					String strKey	= (String) itKeys.next();
					String strValue = (String) itValues.next();

					if (!primera)
						rutaBuffer.append("&");
					else
						primera = false;

					rutaBuffer.append(strKey).append("=").append(strValue);
				}
			}

			HttpClient httpClient = new HttpClient();

			// Ponemos el tiempo de espera de 10 segundos para que ponga el time-out
			httpClient.setTimeout(TIMEOUT_IN_MILLISECONDS);

			HostConfiguration hostConfiguration = new HostConfiguration();
			// PROXY_PORT is a fixed numeric string, so parseInt cannot fail here.
			hostConfiguration.setProxy(PROXY_HOST, Integer.parseInt(PROXY_PORT));
			httpClient.setHostConfiguration(hostConfiguration);			
			httpClient.executeMethod(new GetMethod(rutaBuffer.toString()));
			URL url = new URL(rutaBuffer.toString());

			// openConnection does not connect yet, so request headers can still be set below.
			URLConnection urlConn = url.openConnection();

			keys	= headerProperties.keySet();
			values	= headerProperties.values();

			Iterator itKeys		= keys.iterator();
			Iterator itValues	= values.iterator();

			// Each header entry becomes a request property. headerProperties must not be null,
			// because keySet is called on it directly.
			while(itKeys.hasNext()) {
				String strKey	= (String) itKeys.next();
				String strValue = (String) itValues.next();
				urlConn.setRequestProperty(strKey, strValue);
			}

			try {
				// Se configura el proxy en las propiedades del sistema mientras se conecta
				synchronized (System.getProperties()) {
					String proxySet  = System.getProperties().getProperty("http.proxySet");
					String proxyHost = System.getProperties().getProperty("http.proxyHost");
					String proxyPort = System.getProperties().getProperty("http.proxyPort");
					System.getProperties().put("http.proxySet", "true");
					System.getProperties().put("http.proxyHost", PROXY_HOST);
					System.getProperties().put("http.proxyPort", PROXY_PORT);
					try {
						urlConn.connect();
					} finally {
						// Dejamos el sistema tal y como estaba antes, también si la conexión falla
						if (proxySet != null)
							System.getProperties().put("http.proxySet", proxySet);
						else
							System.getProperties().put("http.proxySet", "false");
						// An original value that was absent is replaced by an empty string rather
						// than removed.
						if (proxyHost != null)
							System.getProperties().put("http.proxyHost", proxyHost);
						else
							System.getProperties().put("http.proxyHost", "");
						if (proxyPort != null)
							System.getProperties().put("http.proxyPort", proxyPort);
						else
							System.getProperties().put("http.proxyPort", "");
					}
				}
			} catch (Exception e) {
				// En caso de error se prueba a conectar sin configuración de proxy
				urlConn.connect();
			}

			// Reading the reply and parsing it can throw. Any exception in this method is logged
			// by the outer catch, and null is returned, which callers treat as invalid.
			doc = XmlUtils.fncCrearDoc(urlConn.getInputStream());

		} catch(Exception e) {
			log.error(e);
			doc = null;
		}
		return doc;
	}

	/**
	 * Clears only XLNetsCache; the tokens map used by getTokenAplicacion keeps its entries.
	 */
	public static void destruirCacheXLNets() {
		XLNetsCache.vaciar();
	}
	

	private static String obtenerTokenAplicacion(String codAplic) {
		log.debug("XlnetsUtils.obtenerTokenAplicacion()");
		String tokenAplicacion = null;
		HttpClient client = new HttpClient();

		// The code and the fixed description go as form parameters in the body of a POST, not in a
		// query string.
		PostMethod method = new PostMethod("http://xlnets.servicios.example/n38a/N38servletLoginAplicacion");

		// Parametro APLICACION
		NameValuePair aplic = new NameValuePair(XLNetsConstantes.PARAMETRO_REQUEST_TOKEN_APLICACION,codAplic);
		NameValuePair extra = new NameValuePair(XLNetsConstantes.PARAMETRO_REQUEST_TOKEN_APLICACION_DESCRIPCION,XLNetsConstantes.VALOR_REQUEST_TOKEN_APLICACION_DESCRIPCION);

		NameValuePair[] parametros = {aplic,extra};
		method.setRequestBody(parametros);

		try {
			int statusCode=client.executeMethod(method);
			// Any status other than 200 leaves tokenAplicacion null, and that null is then cached
			// by getTokenAplicacion.
			if (HttpStatus.SC_OK == statusCode) {

				InputStream stream = method.getResponseBodyAsStream();
				InputStreamReader reader = new InputStreamReader(stream);
				BufferedReader bufferedReader = new BufferedReader(reader);
				String linea = bufferedReader.readLine();

				StringBuffer buffer = new StringBuffer();

				// Lines are joined without separators, so a two-line reply "ab" and "cd" gives
				// "abcd".
				while (linea != null) {
					buffer.append(linea);
					linea = bufferedReader.readLine();
				}

				tokenAplicacion = buffer.toString();
				bufferedReader.close();
				reader.close();
				stream.close();
			}
		} catch (HttpException e) {
			// Errors are printed, not rethrown, and the method returns null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Releases the connection, and closes the response stream, after a non-200 status or
			// an exception as well.
			method.releaseConnection();
		}

		return tokenAplicacion;
	}

	/**
	 * Reads the text of the n38crearsesionapp parameter inside the N38Sesion element and parses it
	 * as a boolean.
	 */
	private static boolean isApplicationToken(String xml) {
		String s = "";
		try {
			NodeList selectNodeList = XmlUtils.selectNodeList(xml, "//n38/elementos/elemento[@subtipo=\"N38Sesion\"]/parametro[@id=\"n38crearsesionapp\"]/valor/text()");
			// If nothing matches, item(0) returns null and getNodeValue throws; the catch below
			// leaves s empty.
			Node node = selectNodeList.item(0);
			s = node.getNodeValue();
			log.debug(new StringBuffer("nodeValue: ").append(s).toString());
		} catch (TransformerException e) {
		} catch (Exception e) {
		}
		// new Boolean(s) is true only for "true" in any letter case. An empty s, from a failure or
		// no match, yields false.
		return new Boolean(s).booleanValue();
	}


}
