/*
 * Describes one media connection's transport: address, component, connection and interface types,
 * local and remote addresses on both the internal and external side, and the transport plug-in,
 * all compared exactly.
 */
package com.mibevo.MibevoClient.Stats;

public class MediaConnectionTransportInfo {
    public String           addressType             = new String();
    public String           componentType           = new String();
    /**
     * The only numeric field; every other field is a string.
     */
    public int              connectionId;
    public String           connectionType          = new String();
    /**
     * Addresses are strings compared literally, so one address written in two notations makes two
     * infos unequal.
     */
    public String           externalLocalAddr       = new String();
    public String           externalRemoteAddr      = new String();
    public String           interfaceName           = new String();
    public String           interfaceType           = new String();
    public String           internalLocalAddr       = new String();
    public String           internalRemoteAddr      = new String();
    public String           transportPlugIn         = new String();

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof MediaConnectionTransportInfo) {
            MediaConnectionTransportInfo transportInfo = (MediaConnectionTransportInfo)obj;
            // Checks stop at the first differing field; a null string field on this object throws
            // NullPointerException, and null or other types give false.
            result = addressType.equals(transportInfo.addressType) &&
                    componentType.equals(transportInfo.componentType) &&
                    (connectionId == transportInfo.connectionId) &&
                    connectionType.equals(transportInfo.connectionType) &&
                    externalLocalAddr.equals(transportInfo.externalLocalAddr) &&
                    externalRemoteAddr.equals(transportInfo.externalRemoteAddr) &&
                    interfaceName.equals(transportInfo.interfaceName) &&
                    interfaceType.equals(transportInfo.interfaceType) &&
                    internalLocalAddr.equals(transportInfo.internalLocalAddr) &&
                    internalRemoteAddr.equals(transportInfo.internalRemoteAddr) &&
                    transportPlugIn.equals(transportInfo.transportPlugIn);
        }
        return result;
    }
}
