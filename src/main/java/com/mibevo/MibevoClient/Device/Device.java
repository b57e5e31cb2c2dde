/*
 * Wraps a native device object by handle. The constructor passes a pointer to native code and
 * keeps the handle it returns, each getter hands that handle to a matching native method, and
 * dispose or finalization releases it. The public id, name and type fields are plain Java values
 * that no shown method reads or writes; the getters return what the native object reports.
 */
package com.mibevo.MibevoClient.Device;

/**
 * The Device class represents a device in the endpoint device system.
 * <p>
 */
public class Device {
	public String id = new String();
	public String name = new String();
	/**
	 * type defaults to the first constant, MIBEVO_DEVICETYPE_LocalCamera, so it is never null on
	 * construction. Reordering DeviceType silently changes this default.
	 */
	public DeviceType type = DeviceType.values()[0];
	/**
	 * Handle to the native object held by this instance. It is zero after dispose, and the getters
	 * still pass it to native code unchanged.
	 */
	private long objPtr;

    public long GetObjectPtr() {
        return objPtr;
    }	
		
	public enum DeviceType {
      MIBEVO_DEVICETYPE_LocalCamera,
      MIBEVO_DEVICETYPE_LocalMicrophone,
      MIBEVO_DEVICETYPE_LocalMonitor,
      MIBEVO_DEVICETYPE_LocalWindowShare,
      MIBEVO_DEVICETYPE_LocalSpeaker,
      MIBEVO_DEVICETYPE_LocalRenderer,
      MIBEVO_DEVICETYPE_RemoteCamera,
      MIBEVO_DEVICETYPE_RemoteMicrophone,
      MIBEVO_DEVICETYPE_RemoteWindowShare, 
      MIBEVO_DEVICETYPE_RemoteSpeaker,
      MIBEVO_DEVICETYPE_RemoteRenderer,
	  MIBEVO_DEVICETYPE_VirtualVideoSource
    };

    public enum DeviceAudioSignalType {
      MIBEVO_DEVICEAUDIOSIGNALTYPE_Voice,
      MIBEVO_DEVICEAUDIOSIGNALTYPE_Unprocessed
    };
   
    public enum DeviceState {
      MIBEVO_DEVICESTATE_Added,
      MIBEVO_DEVICESTATE_Removed,
      MIBEVO_DEVICESTATE_Started,
      MIBEVO_DEVICESTATE_Stopped,
      MIBEVO_DEVICESTATE_Suspended,
      MIBEVO_DEVICESTATE_Unsuspended,
      MIBEVO_DEVICESTATE_InUse,
      MIBEVO_DEVICESTATE_Available,
      MIBEVO_DEVICESTATE_Paused,
      MIBEVO_DEVICESTATE_Resumed,
      MIBEVO_DEVICESTATE_ControlledByRemoteEntity,
      MIBEVO_DEVICESTATE_NotControlledByRemoteEntity,
      MIBEVO_DEVICESTATE_Controllable,
      MIBEVO_DEVICESTATE_NotControllable,
      MIBEVO_DEVICESTATE_DefaultChanged,
	  MIBEVO_DEVICESTATE_ConfigureSuccess,
	  MIBEVO_DEVICESTATE_ConfigureError,
	  MIBEVO_DEVICESTATE_ConfigurationChanged,
      MIBEVO_DEVICESTATE_Error
    };

    /**
     * The handle returned by constructCopyNative, not ptr itself, is what dispose later passes to
     * destructNative.
     */
    public Device(long ptr) {	
        objPtr = constructCopyNative(ptr);
    }

    protected void dispose() {
        // Zeroing the handle after destruction means a second call, such as finalize after an
        // explicit dispose, skips destructNative.
        if (objPtr != 0) {
			destructNative(objPtr);
        }
        objPtr = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // The finally block makes the superclass finalizer run even if native destruction throws.
        try {
           dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Reads the type from the native object and leaves the public type field untouched.
     */
    public DeviceType getType(){
         return getTypeNative(objPtr);
    }


    public boolean derivedEqual()  {
        return derivedEqualNative(objPtr);
    }

    public String getId() {
         return getIdNative(objPtr);
    }

    public String getName(){
         return getNameNative(objPtr);
    }



    private native long constructCopyNative(long ptr);
    private native String getNameNative(long idPtr);

    private native boolean derivedEqualNative(long idPtr);
    private native String getIdNative(long idPtr);

    private native DeviceType getTypeNative(long idPtr);
    private native void destructNative(long idPtr);
     
};
