package n38.utils;

/**
 * Clase que alberga las constantes de XLNets
 */
public class XLNetsConstantes {
	
    /** Nombre del parametro de la cookie de la sesion de XLNets */
    public static final String COOKIE_PARAM_N38_UID_SESION = "n38UidSesion";

    /** Nombre del parametro de la cookie del dominio de XLNets */
    public static final String COOKIE_PARAM_N38_DOMINIO_UID = "n38DominioUid";

    /** Nombre del parametro de la cookie de la sesion global de XLNets */
    public static final String COOKIE_PARAM_N38_UID_SESION_GLOBAL = "n38UidSesionGlobal";

    /** Nombre del parametro de la cookie de los sistemas de XLNets */
    public static final String COOKIE_PARAM_N38_UID_SISTEMAS_XLNETS = "n38UidSistemasXLNetS";

    /** Valor del dominio de XLNets */
    public static final String COOKIE_VALUE_N38_DOMINIO_UID = "D0_Intranet20";

    /** Valor de la sesion global de XLNets */
    public static final String COOKIE_VALUE_N38_UID_SESION_GLOBAL = "desarrollo-produccion-";

    /** Valor de los sistemas de XLNets */
    public static final String COOKIE_VALUE_N38_UID_SISTEMAS_XLNETS = "desarrollo-produccion";

    /** Nombre del parametro de la cookie */
    public static final String PARAM_NAME_COOKIE = "Cookie";

    /** Nombre del parametro del host */
    public static final String PARAM_NAME_HOST = "Host";

    /** Valor del parametro del host */
    public static final String PARAM_VALUE_HOST = "auth.intranet.example";
    
    /** Ruta del servicio de Sesion de XLNets */
    public static final String RUTA_SERVICIOS_XLNETS_XML_SESION = "http://auth.intranet.example/n38a/N38servletSesionAPISesion.servPru";

    /** Ruta del servicio de Seguridad de XLNets */
    public static final String RUTA_SERVICIOS_XLNETS_ITEM_SEGURIDAD = "http://auth.intranet.example/n38a/N38servletSeguridad.servPru";

    /** Ruta del servicio de Grupo Puestos de XLNets */
    public static final String RUTA_SERVICIOS_XLNETS_GRUPO_PUESTOS = "http://auth.intranet.example/n38a/N38servletGrupoPuestos.servPru";

    /** Ruta del servicio de Puesto Grupos de XLNets */
    public static final String RUTA_SERVICIOS_XLNETS_PUESTO_GRUPOS = "http://auth.intranet.example/n38a/N38servletPuestoGrupos.servPru";

    /** Ruta del servicio de Obtener Puestos de XLNets */
    public static final String RUTA_SERVICIOS_XLNETS_OBTENER_PUESTOS = "http://auth.intranet.example/n38a/N38servletPuestos.servPru";

    /** Ruta del servicio para loguearse en una Aplicacion en XLNets */
    public static final String RUTA_SERVICIOS_XLNETS_TOKEN_APLICACION = "http://auth.intranet.example/n38a/N38servletLoginAplicacion";

    /** Ruta del servicio de Obtener Personas de XlNets */
    public static final String RUTA_SERVICIOS_XLNETS_OBTENER_PERSONAS = "http://auth.intranet.example/n38a/N38servletPersonas.servPru";

    /** Parametro del Request para obtener el objeto XLNets de Seguridad */
    public static final String PARAMETRO_REQUEST_OBJ_SEGURIDAD = "OBJSEGURIDAD";
    
    /** Parametro del Request para obtener los Puestos de un Grupo de Usuarios */
    public static final String PARAMETRO_REQUEST_GRUPO_PUESTOS = "GRUPOPUESTOS";
    
    /** Parametro del Request. Descripcion del servicio de Grupo Puestos */
    public static final String PARAMETRO_REQUEST_GRUPO_PUESTOS_DESCRIPCION = "GrupoPuestos";
    
    /** Valor del Request. Descripcion del servicio de Grupo Puestos */
    public static final String VALOR_REQUEST_GRUPO_PUESTOS_DESCRIPCION = "Obtener+los+Puestos+del+Grupo+de+Usuarios";
    
    /** Parametro del Request para obtener los grupos de un Puesto */
    public static final String PARAMETRO_REQUEST_PUESTO_GRUPOS = "PUESTO";
    
    /** Parametro del Request. Descripcion del servicio de Puesto Grupos */
    public static final String PARAMETRO_REQUEST_PUESTO_GRUPOS_DESCRIPCION = "Puesto";
    
    /** Valor del Request. Descripcion del servicio de Puesto Grupos */
    public static final String VALOR_REQUEST_PUESTO_GRUPOS_DESCRIPCION = "+Obtener+los+Grupos+a+los+que+pertenece+el+Puesto";
    
    /** Parametro del Request para obtener los Puestos */
    public static final String PARAMETRO_REQUEST_OBTENER_PUESTOS = "PUESTOS";
    
    /** Parametro del Request. Descripcion del servicio de Puestos */
    public static final String PARAMETRO_REQUEST_OBTENER_PUESTOS_DESCRIPCION = "Puestos";
    
    /** Valor del Request. Descripcion del servicio de Puestos */
    public static final String VALOR_REQUEST_OBTENER_PUESTOS_DESCRIPCION = "Obtener+Puestos";
    
    /** Parametro del Request para obtener las Personas */
    public static final String PARAMETRO_REQUEST_OBTENER_PERSONAS = "PERSONAS";
    
    /** Parametro del Request. Descripcion del servicio de Personas */
    public static final String PARAMETRO_REQUEST_OBTENER_PERSONAS_DESCRIPCION = "Personas";
    
    /** Valor del Request. Descripcion del servicio de Personas */
    public static final String VALOR_REQUEST_OBTENER_PERSONAS_DESCRIPCION = "Obtener+Personas";
    
    /** Parametro del Request. Descripcion del servicio de Seguridad */
    public static final String PARAMETRO_REQUEST_SEGURIDAD = "Seguridad";
    
    /** Valor del Request. Descripcion del servicio de Seguridad */
    public static final String VALOR_PARAMETRO_SEGURIDAD = "Obtener+Seguridad";
    
    /** Parametro del Request para el token de Aplicacion */
    public static final String PARAMETRO_REQUEST_TOKEN_APLICACION = "APLICACION";
    
    /** Parametro del Request. Descripcion del servicio de Token Aplicacion */
    public static final String PARAMETRO_REQUEST_TOKEN_APLICACION_DESCRIPCION = "Login+Aplicacion";
    
    /** Parametro del Request. Valor del servicio de Token Aplicacion */
    public static final String VALOR_REQUEST_TOKEN_APLICACION_DESCRIPCION = "Login+Aplicacion";

}
