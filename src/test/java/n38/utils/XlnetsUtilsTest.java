/*
 * Each test gets a freshly started ServidorXLNets, which answers with files from ../stubs/datos.
 * Tests call XlnetsUtils request methods and compare results with those files, the memory cache
 * XLNetsCache and the disk cache folder. They cover fetching and caching, fallback without
 * service, the per-session key of security items, and reading disk after the cache is destroyed.
 */
package n38.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

import stubs.ServidorXLNets;

public class XlnetsUtilsTest {

	/** Cache de disco, relativa al directorio de trabajo (target/) */
	private static final File CACHE = new File("c:/datos/n38/cache/");

	/** Datos del sustituto del servicio */
	private static final File DATOS = new File("../stubs/datos");

	private final XLNetsSesionBean sesion = XLNetsSesionBean.getInstance("1234389553622");

	private ServidorXLNets servidor;

	@Before
	public void iniciarServicio() throws Exception {
		CACHE.mkdirs();
		servidor = new ServidorXLNets(DATOS.getPath());
	}

	@After
	public void pararServicio() {
		if (servidor != null)
			servidor.parar();
	}

	@Test
	public void cadaPeticionObtieneElDocumentoDelServicioYLoGuardaEnCache() throws Exception {
		comprobar("xmlSesion", "N38servletSesionAPISesion.servPru", "1234389553622", () -> XlnetsUtils.getXMLSesion(sesion));
		// itemSeguridad is cached under item, underscore and session uid, e.g.
		// W12-IN-0001_1234389553622, so the longer overload passes that cache key separately.
		comprobar("itemSeguridad", "N38servletSeguridad.servPru", "W12-IN-0001", "W12-IN-0001_1234389553622", () -> XlnetsUtils.getItemSeguridad(sesion, "W12-IN-0001"));
		comprobar("grupoPuestos", "N38servletGrupoPuestos.servPru", "W12GADM", () -> XlnetsUtils.n38ItemGrupoPuestos(sesion, "W12GADM"));
		comprobar("puestoGrupos", "N38servletPuestoGrupos.servPru", "W12CADM", () -> XlnetsUtils.n38ItemPuestoGrupos(sesion, "W12CADM"));
		comprobar("obtenerPuestos", "N38servletPuestos.servPru", "n38uidpuesto=W12CADM", () -> XlnetsUtils.n38ItemObtenerPuestos(sesion, "n38uidpuesto=W12CADM"));
		comprobar("obtenerPersonas", "N38servletPersonas.servPru", "n38personauid=P0002", () -> XlnetsUtils.n38ItemObtenerPersonas(sesion, "n38personauid=P0002"));
		comprobar("itemTokenAplicacion", "N38servletLoginAplicacion", "W12", () -> XlnetsUtils.n38ItemTokenAplicacion("W12"));

		// getTokenAplicacion returns the raw response text: the file read as UTF-8 with newlines
		// removed must equal it.
		String respuesta = new String(Files.readAllBytes(new File(DATOS, "N38servletLoginAplicacion/W12.xml").toPath()), "UTF-8");
		assertEquals(respuesta.replace("\n", ""), XlnetsUtils.getTokenAplicacion("W12"));
	}

	@Test
	public void sinServicioDevuelveElXmlBasicoSinGuardarloYNingunToken() {
		// Nulling the field keeps pararServicio from stopping the servers again.
		servidor.parar();
		servidor = null;

		Document xml = XlnetsUtils.getItemSeguridad(sesion, "W12-IN-0002");

		// Without service the result is a bare n38 root with no children, kept neither in memory
		// nor on disk.
		assertEquals("n38", xml.getDocumentElement().getNodeName());
		assertFalse(xml.getDocumentElement().hasChildNodes());
		assertNull(XLNetsCache.get("itemSeguridad", "W12-IN-0002_1234389553622"));
		assertFalse(new File(CACHE, "itemSeguridadW12-IN-0002_1234389553622.xml").exists());
		// No token either.
		assertNull(XlnetsUtils.getTokenAplicacion("SIN-SERVICIO"));
	}

	@Test
	public void otraSesionNoRecibeElItemDeSeguridadGuardadoParaLaPrimera() {
		// Removes the disk copy for this test's own session, so only session 1238783305534 has
		// V55-IN-0001 cached.
		new File(CACHE, "itemSeguridadV55-IN-0001_1234389553622.xml").delete();
		XlnetsUtils.getItemSeguridad(XLNetsSesionBean.getInstance("1238783305534"), "V55-IN-0001");
		servidor.parar();
		servidor = null;

		Document xml = XlnetsUtils.getItemSeguridad(sesion, "V55-IN-0001");

		// An empty root shows the other session's cached entry was not reused.
		assertFalse(xml.getDocumentElement().hasChildNodes());
	}

	@Test
	public void trasDestruirLaCacheLaPeticionLeeElDisco() throws Exception {
		// Deleting the disk file first makes the first request go to the service and write a fresh
		// copy.
		new File(CACHE, "grupoPuestosV55GADM.xml").delete();
		Document primera = XlnetsUtils.n38ItemGrupoPuestos(sesion, "V55GADM");

		// With memory cleared and the server stopped, a second document with the same text must
		// come from disk.
		XlnetsUtils.destruirCacheXLNets();
		servidor.parar();
		servidor = null;
		Document segunda = XlnetsUtils.n38ItemGrupoPuestos(sesion, "V55GADM");

		assertNotSame(primera, segunda);
		assertTrue(segunda.getDocumentElement().hasChildNodes());
		assertEquals(primera.getDocumentElement().getTextContent(), segunda.getDocumentElement().getTextContent());
	}

	/**
	 * La primera petición obtiene el documento del servicio para la clave y lo guarda en memoria y
	 * en disco; la segunda lo devuelve de memoria.
	 */
	private static void comprobar(String tipo, String servlet, String clave, Supplier<Document> peticion) throws Exception {
		comprobar(tipo, servlet, clave, clave, peticion);
	}

	/**
	 * Igual, cuando la clave de la cache no es la clave de la petición.
	 */
	private static void comprobar(String tipo, String servlet, String clave, String claveCache, Supplier<Document> peticion) throws Exception {
		// Name is type plus cache key plus .xml, e.g. xmlSesion1234389553622.xml; deleting it lets
		// exists() prove this request wrote it.
		File fichero = new File(CACHE, tipo + claveCache + ".xml");
		fichero.delete();
		Document esperado = XmlUtils.fncCrearDoc(new FileInputStream(new File(DATOS, servlet + "/" + clave + ".xml")));

		Document primera = peticion.get();

		// Compares text content, since the expected document is parsed separately; tipo serves as
		// the failure message.
		assertEquals(tipo, esperado.getDocumentElement().getTextContent(), primera.getDocumentElement().getTextContent());
		assertSame(primera, XLNetsCache.get(tipo, claveCache));
		assertTrue(fichero.exists());
		assertSame(primera, peticion.get());
	}
}
