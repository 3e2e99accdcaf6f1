/*
 * SUSTITUTO (stand-in): no es la librería cliente del servicio de sesión y autorización, que
 * ningún registro sirve. Solo tiene los miembros que llama XLNetsTest, y cada uno pasa la
 * petición a n38.utils.XlnetsUtils con la sesión dada.
 */
package n38c.exe;

import n38.utils.XLNetsSesionBean;
import n38.utils.XlnetsUtils;

import org.w3c.dom.Document;

public class N38API {

	/** Sesión de XLNets */
	private final XLNetsSesionBean sesion;

	public N38API(String uidSesion) {
		sesion = XLNetsSesionBean.getInstance(uidSesion);
	}

	public Document n38ItemSesion() {
		return XlnetsUtils.getXMLSesion(sesion);
	}

	/**
	 * El documento de la sesión ya contiene el parámetro pedido
	 */
	public Document n38ItemSesion(String parametro) {
		return XlnetsUtils.getXMLSesion(sesion);
	}

	public Document n38ItemSeguridad(String itemSeguridad) {
		return XlnetsUtils.getItemSeguridad(sesion, itemSeguridad);
	}

	public Document n38ItemObtenerPuestos(String filtro) {
		return XlnetsUtils.n38ItemObtenerPuestos(sesion, filtro);
	}

	public Document n38ItemPuestoGrupos(String puesto) {
		return XlnetsUtils.n38ItemPuestoGrupos(sesion, puesto);
	}
}
