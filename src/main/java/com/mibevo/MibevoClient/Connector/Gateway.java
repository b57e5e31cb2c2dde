/*
 * Wraps a native gateway behind objPtr and relays connection outcomes to a caller-supplied
 * IConnect listener. connect stores the listener before calling connectNative. The public
 * onSuccess, onFailure and onDisconnected methods forward to that listener and do nothing while
 * none is set. The handle is made only from an existing one through constructCopyNative, and
 * dispose or the finalizer releases it once.
 */
package com.mibevo.MibevoClient.Connector;

@SuppressWarnings("deprecation")
public class Gateway {
    public static enum GatewayState {
        MIBEVO_GATEWAYSTATE_Idle,
        MIBEVO_GATEWAYSTATE_EstablishingConnection,
        MIBEVO_GATEWAYSTATE_FindingResource,
        MIBEVO_GATEWAYSTATE_ConnectingToResource,
        MIBEVO_GATEWAYSTATE_EnablingMedia,
        MIBEVO_GATEWAYSTATE_Connected
    }


    /**
     * Reasons handed to IConnect.onFailure for a failed attempt. GatewayDisconnectReason is the
     * separate set given to onDisconnected.
     */
    public static enum GatewayFailReason {
        MIBEVO_GATEWAYFAILREASON_ConnectionFailed,
        MIBEVO_GATEWAYFAILREASON_ConnectionLost,
        MIBEVO_GATEWAYFAILREASON_ConnectionTimeout,
        MIBEVO_GATEWAYFAILREASON_NoResponse,
        MIBEVO_GATEWAYFAILREASON_Terminated,
        MIBEVO_GATEWAYFAILREASON_InvalidToken,
        MIBEVO_GATEWAYFAILREASON_UnableToCreateResource,
        MIBEVO_GATEWAYFAILREASON_NoResponseFromResource,
        MIBEVO_GATEWAYFAILREASON_InvalidResourceId,
        MIBEVO_GATEWAYFAILREASON_ResourceFull,
        MIBEVO_GATEWAYFAILREASON_NotMember,
        MIBEVO_GATEWAYFAILREASON_Banned,
        MIBEVO_GATEWAYFAILREASON_MediaNotEnabled,
        MIBEVO_GATEWAYFAILREASON_MediaFailed,
        MIBEVO_GATEWAYFAILREASON_MiscLocalError,
        MIBEVO_GATEWAYFAILREASON_MiscRemoteError,
        MIBEVO_GATEWAYFAILREASON_MiscError
    }

    public static enum GatewayDisconnectReason {
        MIBEVO_GATEWAYDISCONNECTREASON_Disconnected,
        MIBEVO_GATEWAYDISCONNECTREASON_ConnectionLost,
        MIBEVO_GATEWAYDISCONNECTREASON_ConnectionTimeout,
        MIBEVO_GATEWAYDISCONNECTREASON_NoResponse,
        MIBEVO_GATEWAYDISCONNECTREASON_Terminated,
        MIBEVO_GATEWAYDISCONNECTREASON_MiscLocalError,
        MIBEVO_GATEWAYDISCONNECTREASON_MiscRemoteError,
        MIBEVO_GATEWAYDISCONNECTREASON_MiscError
    }

    private long objPtr;

    public long GetObjectPtr()
    {
        return objPtr;
    }

    /* Copy constructor start */
    public Gateway(long objPtr) {
        // The handle returned by native code, not the argument, is what this object owns and
        // destroys.
        this.objPtr = constructCopyNative(objPtr);
    }

    /* Constructor end */
    /* destructor start */
    protected void dispose() {
        if (objPtr != 0) {
            destructNative(objPtr);
        }

        // Zeroing after release means a repeated dispose or a later finalize skips destructNative.
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public interface IConnect {
        public void onSuccess();
        public void onFailure(Gateway.GatewayFailReason reason);
        public void onDisconnected(Gateway.GatewayDisconnectReason reason);
    }

    /**
     * Holds the listener from the most recent connect call. A later connect replaces it, and
     * passing null silences all three forwarders.
     */
    private IConnect Connect;

    public void onSuccess() {
        if (Connect != null) {
            Connect.onSuccess();
        }
    }

    public void onFailure(Gateway.GatewayFailReason reason) {
        if (Connect != null) {
            Connect.onFailure(reason);
        }
    }

    public void onDisconnected(Gateway.GatewayDisconnectReason reason) {
        if (Connect != null) {
            Connect.onDisconnected(reason);
        }
    }

    public boolean connect(String host, String resourceID, String pin, String displayName,
                           IConnect Connect) {
        // Stored before connectNative runs, so a result reported during the native call already
        // finds the listener.
        this.Connect = Connect;
        return connectNative(objPtr, host, resourceID, pin, displayName);
    }

    /**
     * The listener is left in place, so a following onDisconnected still reaches it.
     */
    public void disconnect() {
        disconnectNative(objPtr);
    }

    private native void disconnectNative(long objPtr);

    private native boolean connectNative(long objPtr, String host, String resourceID, String pin, String displayName);

    /*native cleanup*/
    private native void destructNative(long objPtr);

    /* Copy constructor */
    private native long constructCopyNative(long objPtr);
}
