package n38.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XLNetsCache {

    /** Logger */
    private static final Log log = LogFactory.getLog(XLNetsCache.class);

    /** Extension de los ficheros xml */
    private static final String EXTENSION_XML = ".xml";
    
    /** Ruta de la cache */
    private static final String PATH_CACHE_DISCO = "c:/datos/n38/cache/";
    
    /** Recurso XML de Sesión de XLNets */
    public static final String RECURSO_XML_SESION = "xmlSesion";

    /** Recurso Item Seguridad de XLNets */
    public static final String RECURSO_ITEM_SEGURIDAD = "itemSeguridad";

    /** Recurso Grupos Puestos de XLNets */
    public static final String RECURSO_GRUPO_PUESTOS = "grupoPuestos";

    /** Recurso Puesto Grupos de XLNets */
    public static final String RECURSO_PUESTO_GRUPOS = "puestoGrupos";

    /** Recurso Obtener Puestos de XLNets */
    public static final String RECURSO_OBTENER_PUESTOS = "obtenerPuestos";

    /** Recurso Obtener Personas de XLNets */
    public static final String RECURSO_OBTENER_PERSONAS = "obtenerPersonas";

    /** Recurso Loguearse en una Aplicacion */
    public static final String RECURSO_ITEM_TOKEN_APLICACION = "itemTokenAplicacion";
    
    /** Recurso Token Aplicacion */
    public static final String RECURSO_TOKEN_APLICACION = "tokenAplicacion";

    /** HashMap de la cache de objetos de XLNets */
    private static final Map cacheXLNets = new HashMap();
    
    /**
     * Obtiene el objeto XLNet almacenado en la cache de memoria.
     * 
     * @param tipoRecursoXLNets Tipo de recurso XLNets
     * @param recursoXLNets Recurso XLNets
     * @return Objeto XLNet, o null si no está en la cache
     */
    public static Object get(String tipoRecursoXLNets, String recursoXLNets) {
    	
    	Object obj = null;
    	
    	// A blank type or resource makes the lookup return null, which looks the same as a cache
    	// miss. The key is the type concatenated with the resource with no separator, so "ab"+"c"
    	// and "a"+"bc" collide.
    	if (StringUtils.isNotBlank(tipoRecursoXLNets) && StringUtils.isNotBlank(recursoXLNets))
    		obj = cacheXLNets.get(tipoRecursoXLNets.concat(recursoXLNets));
    	
        return obj;
    }

    /**
     * Inserta un objeto XLNet en la cache de memoria y en la de disco
     * @param tipoRecursoXLNets Tipo de recurso XLNets
     * @param recursoXLNets Recurso XLNets
     * @param objXLNets Objeto XLNet
     */
    public static void add(String tipoRecursoXLNets, String recursoXLNets, Object objXLNets) {
    	
    	// Blank arguments are ignored silently. A put replaces any earlier entry under the same
    	// concatenated key, but the disk copy is written only if its file does not exist yet.
    	// After a replacement, memory and disk can therefore disagree.
    	if (StringUtils.isNotBlank(tipoRecursoXLNets) && StringUtils.isNotBlank(recursoXLNets)) {
	        cacheXLNets.put(tipoRecursoXLNets.concat(recursoXLNets), objXLNets);
	        addToDisk(tipoRecursoXLNets, recursoXLNets, objXLNets);
    	}
    }

    /**
     * Vacía la cache de memoria. La cache de disco se mantiene.
     */
    public static void vaciar() {
        cacheXLNets.clear();
    }

    /**
     * Obtiene el XML almacenado en la cache de disco.
     * 
     * @param tipoRecursoXLNets Tipo de recurso XLNets
     * @param recursoXLNets Recurso XLNets
     * @return Documento XML, o null si no existe el fichero o no se puede leer
     */
    public static Document getFromDisk(String tipoRecursoXLNets, String recursoXLNets) {
    	
    	Document xml = null;
    	
    	if (StringUtils.isNotBlank(tipoRecursoXLNets) && StringUtils.isNotBlank(recursoXLNets)) {
    		
    		//Crear el nombre del fichero
    		StringBuffer pathBuffer = new StringBuffer();
    		pathBuffer.append(PATH_CACHE_DISCO).append(tipoRecursoXLNets).append(recursoXLNets).append(EXTENSION_XML);

    		File fichero = new File(pathBuffer.toString());
    		if (fichero.exists()) {
	            try {
					// The stream is closed after parsing. Read and parse failures are logged, and the
					// method returns null.
					FileInputStream fileInputStream = new FileInputStream(fichero);
					try {
						xml = XmlUtils.fncCrearDoc(fileInputStream);
					} finally {
						fileInputStream.close();
					}
				} catch (IOException e) {
	              log.error(e);
				} catch (ParserConfigurationException e) {
		              log.error(e);
				} catch (SAXException e) {
		              log.error(e);
				}
    		}
    	}
    	
        return xml;
    }

    /**
     * Guarda un objeto XLNet de tipo Document en la cache de disco si aún no existe el fichero
     * @param tipoRecursoXLNets Tipo de recurso XLNets
     * @param recursoXLNets Recurso XLNets
     * @param objXLNets Objeto XLNet
     */
    public static void addToDisk(String tipoRecursoXLNets, String recursoXLNets, Object objXLNets) {
    	
    	if (StringUtils.isNotBlank(tipoRecursoXLNets) && StringUtils.isNotBlank(recursoXLNets)) {
    		
    		//Crear el nombre del fichero
    		StringBuffer pathBuffer = new StringBuffer();
    		pathBuffer.append(PATH_CACHE_DISCO).append(tipoRecursoXLNets).append(recursoXLNets).append(EXTENSION_XML);
    		
    		File fichero = new File(pathBuffer.toString());
    		if (!fichero.exists() && objXLNets instanceof Document)
	            XmlUtils.writeXmlFile((Document)objXLNets, pathBuffer.toString());
    	}
    }

}
