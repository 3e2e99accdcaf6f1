package n38.utils;

public class XLNetsSesionBean {
	
    /** Id de la sesion */
    private String jSesionId;
    
    /** Uid Sesion */
    private String n38UidSesion;
    
    /** Dominio del Uid Sesion */
    private String n38DominioUid = XLNetsConstantes.COOKIE_VALUE_N38_DOMINIO_UID;

    /** Uid de la Sesion global */
    private String n38UidSesionGlobal = XLNetsConstantes.COOKIE_VALUE_N38_UID_SESION_GLOBAL;
    
    /** Uid de los Sistemas XLNets */
    private String n38UidSistemasXLNetS = XLNetsConstantes.COOKIE_VALUE_N38_UID_SISTEMAS_XLNETS;

    /**
     * Constructor de la clase
     *
     */
    private XLNetsSesionBean() {}

    /**
     * Constructor que recibe el id de la sesion
     *  @param idSesion Id de la Sesion
     */
    private XLNetsSesionBean(String idSesion) {
    	n38UidSesion = idSesion;
    }
    
   /**
     * @return jSesionId 
     */
    public String getJSesionId() {
        return jSesionId;
    }

    /**
     * @param sesionId jSesionId para establecer
     */
    public void setJSesionId(String sesionId) {
        this.jSesionId = sesionId;
    }

    /**
     * @return n38UidSesion 
     */
     public String getN38UidSesion() {
         return n38UidSesion;
     }

     /**
      * @param uidSesion N38UidSesion para establecer
      */
     public void setN38UidSesion(String uidSesion) {
         this.n38UidSesion = uidSesion;
     }

     /**
      * @return n38DominioUid 
      */
     public String getN38DominioUid() {
         return n38DominioUid;
     }

     /**
      * @param dominioUid n38DominioUid para establecer
      */
     public void setN38DominioUid(String dominioUid) {
         this.n38DominioUid = dominioUid;
     }
     
     /**
      * @return n38UidSesionGlobal 
      */
      public String getN38UidSesionGlobal() {
          return n38UidSesionGlobal;
      }
      
      /**
       * @param uidSesionGlobal N38UidSesionGlobal para establecer
       */
      public void setN38UidSesionGlobal(String uidSesionGlobal) {
          this.n38UidSesionGlobal = uidSesionGlobal;
      }

      /**
       * @return n38UidSistemasXLNetS 
       */
       public String getN38UidSistemasXLNetS() {
           return n38UidSistemasXLNetS;
       }
       
       /**
        * @param uidSistemasXLNetS n38UidSistemasXLNetS para establecer
        */
       public void setN38UidSistemasXLNetS(String uidSistemasXLNetS) {
           this.n38UidSistemasXLNetS = uidSistemasXLNetS;
       }

       
      /**
       * Obtiene la cadena de las cookies de XLNets de la sesion
       * @return Cadena con las cookies separadas por "; "
       */
      public String getSesionCokies() {
    	  
    	  StringBuffer stringBuffer = new StringBuffer();
    	  
    	  stringBuffer.append(XLNetsConstantes.COOKIE_PARAM_N38_UID_SESION).append("=").append(n38UidSesion).append("; ");
    	  stringBuffer.append(XLNetsConstantes.COOKIE_PARAM_N38_DOMINIO_UID).append("=").append(n38DominioUid).append("; ");
    	  // The session id is appended directly after the global prefix, so the default prefix's
    	  // trailing "-" becomes the separator.
    	  stringBuffer.append(XLNetsConstantes.COOKIE_PARAM_N38_UID_SESION_GLOBAL).append("=").append(n38UidSesionGlobal).append(n38UidSesion).append("; ");
    	  stringBuffer.append(XLNetsConstantes.COOKIE_PARAM_N38_UID_SISTEMAS_XLNETS).append("=").append(n38UidSistemasXLNetS);
    	  
    	  return stringBuffer.toString();
      }

     /**
      * This factory is the only way to build an instance, since both constructors are private. The
      * id becomes n38UidSesion, and the other cookie fields keep their defaults.
      */
     public static XLNetsSesionBean getInstance(String id) {
    	 return new XLNetsSesionBean(id);
     }

}
