/*
 * Runs a fixed sequence of N38API calls on one instance built from a single id, then reads a
 * building value from the last result. The order is session document, session document for
 * "n38idioma", security documents for 16 codes, puesto documents for 24 filter strings, and
 * puesto-group documents for the same 24 codes. Every call reassigns the one Document variable
 * xml, so only the final puesto-group document reaches obtenerEdificioDePuesto. That method pulls
 * the text of the n38coedificio parameter out of the document by XPath. obtenerUsuarios repeats
 * the session request on a fresh instance for each id in its list.
 */
import javax.xml.transform.TransformerException;

import n38c.exe.N38API;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XLNetsTest
{
	/**
	 * Static logger for the class; main writes only its start message to it.
	 */
	private static final Log log = LogFactory.getLog(XLNetsTest.class);
	
	/**
	 * The args array is ignored, and none of the intermediate documents is inspected.
	 */
	public static void main(String[] args) {
		
		log.debug("XLNetsTest");
		
		//Crear un objeto N38API
		N38API objXLNet = new N38API("1238783305534");
		
		//Obtener la información de la sesión de XLNets
		Document xml = objXLNet.n38ItemSesion();
		
		//Obtener la información de la sesión de XLNets y del comando por parámetro
		xml = objXLNet.n38ItemSesion("n38idioma");
		
		//Obtener la seguridad de las diferentes aplicaciones de la persona
		xml = objXLNet.n38ItemSeguridad("V55-IN-0001");
		// Each call replaces xml, so only the document assigned last is kept; the earlier ones are
		// dropped as soon as the next line runs.
		xml = objXLNet.n38ItemSeguridad("V55-IN-0002");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0003");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0004");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0005");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0006");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0007");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0008");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0009");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0010");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0011");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0012");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0013");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0014");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0015");
		xml = objXLNet.n38ItemSeguridad("V55-IN-0016");
		
		//Obtener información de los puestos
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55CADM");
		// Here the code is passed inside an "n38uidpuesto=<code>" string. The group calls below
		// pass the bare code, using the same 24 codes in the same order.
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55DADM");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55CINS1");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55CINS2");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55CINS3");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55DINS1");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55DINS2");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55DINS3");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55CDIR");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55CSEC");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55DBAD");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55DGAD");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55CDPRI");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55CSPRI");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V5514069");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V5513022");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V5513020");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V5515630");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V5513432");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V5510249");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V5512497");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55LADM");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55TUT");
		xml = objXLNet.n38ItemObtenerPuestos("n38uidpuesto=V55TUPRI");
		
		//Obtener Grupos de los Puestos
		xml = objXLNet.n38ItemPuestoGrupos("V55CADM");
		xml = objXLNet.n38ItemPuestoGrupos("V55DADM");
		xml = objXLNet.n38ItemPuestoGrupos("V55CINS1");
		xml = objXLNet.n38ItemPuestoGrupos("V55CINS2");
		xml = objXLNet.n38ItemPuestoGrupos("V55CINS3");
		xml = objXLNet.n38ItemPuestoGrupos("V55DINS1");
		xml = objXLNet.n38ItemPuestoGrupos("V55DINS2");
		xml = objXLNet.n38ItemPuestoGrupos("V55DINS3");
		xml = objXLNet.n38ItemPuestoGrupos("V55CDIR");
		xml = objXLNet.n38ItemPuestoGrupos("V55CSEC");
		xml = objXLNet.n38ItemPuestoGrupos("V55DBAD");
		xml = objXLNet.n38ItemPuestoGrupos("V55DGAD");
		xml = objXLNet.n38ItemPuestoGrupos("V55CDPRI");
		xml = objXLNet.n38ItemPuestoGrupos("V55CSPRI");
		xml = objXLNet.n38ItemPuestoGrupos("V5514069");
		xml = objXLNet.n38ItemPuestoGrupos("V5513022");
		xml = objXLNet.n38ItemPuestoGrupos("V5513020");
		xml = objXLNet.n38ItemPuestoGrupos("V5515630");
		xml = objXLNet.n38ItemPuestoGrupos("V5513432");
		xml = objXLNet.n38ItemPuestoGrupos("V5510249");
		xml = objXLNet.n38ItemPuestoGrupos("V5512497");
		xml = objXLNet.n38ItemPuestoGrupos("V55LADM");
		xml = objXLNet.n38ItemPuestoGrupos("V55TUT");
		xml = objXLNet.n38ItemPuestoGrupos("V55TUPRI");
		
		// The returned building value is neither stored nor logged.
		obtenerEdificioDePuesto(xml);
	}
	
	/**
	 * Nothing calls this method. It builds a new N38API for each listed id and asks each one
	 * for its session document, then discards the results.
	 */
	private static void obtenerUsuarios() {

		// Each id gets its own N38API instance, and xml is reassigned after every request, so
		// nothing is kept once the method ends.
		N38API objXLNet = new N38API("1238783305534");
		Document xml = objXLNet.n38ItemSesion();
		
		objXLNet = new N38API("1234389553622");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1234880874646");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1234883953708");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1235504822753");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1235053852510");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1235493123047");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1235495426575");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1234804070121");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1234883149203");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1237326854412");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1237318962149");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1234955590514");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1235497935822");
		xml = objXLNet.n38ItemSesion();

		objXLNet = new N38API("1238579403380");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1238582582284");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1238578485049");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1238573017847");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1238583195939");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1238569974287");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1238595432989");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1239739833083");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1239742649544");
		xml = objXLNet.n38ItemSesion();
		objXLNet = new N38API("1239751257120");
		xml = objXLNet.n38ItemSesion();
	}
	
	/**
	 * Returns the text of the grandchild of the first "parametro" node whose id, with whitespace
	 * normalized, is "n38coedificio". If nothing matches, or the node lacks the nested child, the
	 * method returns null. An XPath TransformerException is printed and the method returns null.
	 */
	private static String obtenerEdificioDePuesto(Document xml) {
		
		//Valor de texto dentro del primer hijo del parametro n38coedificio
		String edificioPuesto = null;
		
		NodeList listaNodos;
		try {
			// The XPath matches parametro elements under /n38/elementos/elemento whose id equals
			// n38coedificio after trimming and collapsing whitespace, so id=" n38coedificio " also
			// matches. When several elements match, only the first is used.
			listaNodos = XPathAPI.selectNodeList(xml, "/n38/elementos/elemento/parametro[normalize-space(@id)='n38coedificio']");
			// item(0) returns null on an empty list, and the next line's null check handles that.
			Node objNodo = listaNodos.item(0);
			// Each level is checked so a missing child gives null instead of a
			// NullPointerException. With <parametro
			// id="n38coedificio"><valor>X</valor></parametro>, the first child is valor and its
			// first child is the text node "X", so "X" is returned. If whitespace text comes
			// before valor, that text node is the first child. It has no child of its own, so the
			// result is null.
			if (objNodo != null && objNodo.getFirstChild() != null && objNodo.getFirstChild().getFirstChild() != null)
				edificioPuesto = objNodo.getFirstChild().getFirstChild().getNodeValue();
		} catch (TransformerException e) {
			// The stack trace goes to standard error only, and edificioPuesto keeps its initial
			// null.
			e.printStackTrace();
		}
		
		// The result is null in every case where no nested text node was reached.
		return edificioPuesto;
	}
}
