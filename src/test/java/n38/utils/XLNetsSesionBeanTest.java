/*
 * Checks the exact Cookie header text getSesionCokies builds for session uid 123: four name=value
 * pairs joined by "; ".
 */
package n38.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XLNetsSesionBeanTest {

	@Test
	public void cookiesDeLaSesion() {
		assertEquals("n38UidSesion=123; n38DominioUid=D0_Intranet20; n38UidSesionGlobal=desarrollo-produccion-123; n38UidSistemasXLNetS=desarrollo-produccion",
				XLNetsSesionBean.getInstance("123").getSesionCokies());
	}
}
