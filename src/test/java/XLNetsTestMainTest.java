/*
 * Runs XLNetsTest.main against a local ServidorXLNets and checks that it writes the session and
 * puestoGrupos files into the disk cache.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import stubs.ServidorXLNets;

public class XLNetsTestMainTest {

	@Test
	public void mainTerminaYGuardaLaSesionYLosGruposDelUltimoPuesto() throws Exception {
		File cache = new File("c:/datos/n38/cache/");
		cache.mkdirs();
		File sesion = new File(cache, "xmlSesion1238783305534.xml");
		File grupos = new File(cache, "puestoGruposV55TUPRI.xml");
		// Deleting both files first means the assertions only pass if this run writes them.
		sesion.delete();
		grupos.delete();

		ServidorXLNets servidor = new ServidorXLNets("../stubs/datos");
		try {
			XLNetsTest.main(new String[0]);
		} finally {
			servidor.parar();
		}

		assertTrue(sesion.exists());
		assertTrue(grupos.exists());
	}
}
