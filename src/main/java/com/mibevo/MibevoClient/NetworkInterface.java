/*
 * Java view of a native network interface object: the constructor asks native code to copy the
 * object at the given pointer and keeps the handle of that copy. Each getter reads a property from
 * the copy through a native call, not from the public fields, which are only given default values
 * here. dispose destroys the copy and zeroes the handle, and finalize calls dispose when the
 * object is collected.
 */
package com.mibevo.MibevoClient;

public class NetworkInterface {
	public NetworkInterfaceFamily family;
	public NetworkInterfaceState state;
	public NetworkInterfaceType type;
	public String address;
	public String name;
	private long objPtr;
	public long GetObjectPtr()
	{
		return objPtr;
	}

	public NetworkInterface(long obj){
		 address = new String();
		 family = NetworkInterfaceFamily.values()[0];
		 name = new String();
		 state = NetworkInterfaceState.values()[0];
		 type = NetworkInterfaceType.values()[0];
		 // The argument is not kept; only the handle of the copy is owned and later destroyed by
		 // this object.
		 this.objPtr = constructCopyNative(obj);
	}

	protected void dispose(){
		if (this.objPtr != 0) {
			destructNative(this.objPtr);
		}    
		// Zeroing the handle makes a second dispose, such as from finalize after an explicit call,
		// skip destructNative.
		this.objPtr = 0;
	}

	protected void finalize()throws Throwable {
		try {
			dispose();
		} finally {
			super.finalize();
		}
	}

	private native void destructNative(long ptr);

	private native long constructCopyNative(long ptr);

	public String getAddress() {
		return this.getAddressNative(this.objPtr);
	} 
	public NetworkInterfaceFamily getFamily() {
		return this.getFamilyNative(this.objPtr);
	} 
	public String getName() {
		return this.getNameNative(this.objPtr);
	} 
	public NetworkInterfaceState getState() {
		return this.getStateNative(this.objPtr);
	} 
	public NetworkInterfaceType getType() {
		return this.getTypeNative(this.objPtr);
	} 

	private native String getAddressNative(long ptr);
	private native NetworkInterfaceFamily getFamilyNative(long ptr);
	private native String getNameNative(long ptr);
	private native NetworkInterfaceState getStateNative(long ptr);
	private native NetworkInterfaceType getTypeNative(long ptr);
	
	public enum NetworkInterfaceType {
		MIBEVO_NETWORKINTERFACETYPE_Wired,
		MIBEVO_NETWORKINTERFACETYPE_WiFi,
		MIBEVO_NETWORKINTERFACETYPE_Wwan,
		MIBEVO_NETWORKINTERFACETYPE_Loopback,
		MIBEVO_NETWORKINTERFACETYPE_Tunneled,		
		MIBEVO_NETWORKINTERFACETYPE_Other,
		MIBEVO_NETWORKINTERFACETYPE_NotApplicable,
	}	
	
	public enum NetworkInterfaceTransportType {
		MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Signaling,
		MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Media,
		MIBEVO_NETWORKINTERFACETRANSPORTTYPE_Data,	
	}	

	public enum NetworkInterfaceState {
		MIBEVO_NETWORKINTERFACESTATE_Unknown,
		MIBEVO_NETWORKINTERFACESTATE_Up,
		MIBEVO_NETWORKINTERFACESTATE_Down,
	}	

	public enum NetworkInterfaceFamily {
		MIBEVO_NETWORKINTERFACEFAMILY_Unspecified,
		MIBEVO_NETWORKINTERFACEFAMILY_IPV4,
		MIBEVO_NETWORKINTERFACEFAMILY_IPV6,		
	}
}
