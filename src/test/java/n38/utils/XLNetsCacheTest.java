/*
 * Checks XLNetsCache against the disk folder: add keeps the very document in memory and writes a
 * file named type plus resource, which getFromDisk parses back. A blank type or resource is
 * neither stored nor written.
 */
package n38.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

public class XLNetsCacheTest {

	/** Cache de disco, relativa al directorio de trabajo (target/) */
	private static final File CACHE = new File("c:/datos/n38/cache/");

	@BeforeClass
	public static void crearCarpetaCache() {
		CACHE.mkdirs();
	}

	@Test
	public void addGuardaEnMemoriaYEnDiscoYGetFromDiskLoLee() {
		File fichero = new File(CACHE, "xmlSesionPruebaCache.xml");
		// Removes any file left from an earlier run, so exists() proves that add wrote it.
		fichero.delete();
		Document doc = XmlUtils.fncCrearDoc("<n38><elementos><elemento subtipo=\"N38Sesion\"/></elementos></n38>");

		XLNetsCache.add("xmlSesion", "PruebaCache", doc);

		// assertSame: get hands back the same instance that was passed to add.
		assertSame(doc, XLNetsCache.get("xmlSesion", "PruebaCache"));
		assertTrue(fichero.exists());
		Document leido = XLNetsCache.getFromDisk("xmlSesion", "PruebaCache");
		assertEquals("N38Sesion", leido.getElementsByTagName("elemento").item(0).getAttributes().getNamedItem("subtipo").getNodeValue());
	}

	@Test
	public void tipoORecursoEnBlancoSeIgnoran() {
		Document doc = XmlUtils.fncCrearDoc("<n38></n38>");

		XLNetsCache.add(" ", "PruebaBlanco", doc);
		XLNetsCache.add("xmlSesion", "", doc);

		assertNull(XLNetsCache.get(" ", "PruebaBlanco"));
		assertNull(XLNetsCache.get("xmlSesion", ""));
		// File names are type followed by resource, so these are the names the blank entries would
		// have produced.
		assertFalse(new File(CACHE, " PruebaBlanco.xml").exists());
		assertFalse(new File(CACHE, "xmlSesion.xml").exists());
		assertNull(XLNetsCache.getFromDisk("xmlSesion", " "));
	}
}
