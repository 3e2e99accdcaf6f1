package n38.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utilidades para crear, escribir y consultar documentos XML
 */
public class XmlUtils {

	/** Logger */
	private static final Log log = LogFactory.getLog(XmlUtils.class);

	/**
	 * Solo miembros estáticos
	 */
	private XmlUtils() {
	}

	/**
	 * Crea un documento XML a partir de un stream
	 * @param inputStream Stream con el XML
	 * @return Documento XML
	 */
	public static Document fncCrearDoc(InputStream inputStream) throws ParserConfigurationException, SAXException, IOException {
		// The stream is wrapped as given. It is parsed with the same settings as the text version
		// below.
		return fncCrearDoc(new InputSource(inputStream));
	}

	/**
	 * Crea un documento XML a partir de un texto
	 * @param xml Texto del XML
	 * @return Documento XML, o null si no se puede crear
	 */
	public static Document fncCrearDoc(String xml) {
		// Any failure, including null or malformed text, is only logged, and the caller gets null.
		Document doc = null;
		try {
			doc = fncCrearDoc(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			log.error(e);
		}
		return doc;
	}

	/**
	 * A new factory and builder are made on each call, so no parser state is shared between
	 * callers.
	 */
	private static Document fncCrearDoc(InputSource inputSource) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Elements keep their namespace URIs, so XPath queries on prefixed documents can match
		// them.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(inputSource);
	}

	/**
	 * Escribe un documento XML en un fichero
	 * @param doc Documento XML
	 * @param fichero Ruta del fichero
	 */
	public static void writeXmlFile(Document doc, String fichero) {
		// Se pasa un stream al transformer: con una ruta que contiene "c:" escribiría en otro sitio
		try {
			// The file is created or truncated here, before the transform runs. A failed transform
			// leaves it empty or partial.
			OutputStream outputStream = new FileOutputStream(fichero);
			try {
				// The default transformer makes an identity copy of the document.
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(outputStream));
			} finally {
				// Closed in finally so the file handle is released even when the transform throws.
				outputStream.close();
			}
		} catch (IOException e) {
			// Write errors are only logged. The caller cannot tell that the file was not written.
			log.error(e);
		} catch (TransformerException e) {
			log.error(e);
		}
	}

	/**
	 * Obtiene los nodos que selecciona una expresión XPath en un XML
	 * @param xml Texto del XML
	 * @param xpath Expresión XPath
	 * @return Lista de nodos seleccionados
	 */
	public static NodeList selectNodeList(String xml, String xpath) throws TransformerException {
		return XPathAPI.selectNodeList(fncCrearDoc(xml), xpath);
	}

}
