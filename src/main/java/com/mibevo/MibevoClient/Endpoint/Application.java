package com.mibevo.MibevoClient.Endpoint;

/**
 * Represents the global application object and provides application-wide functions such as checking for updates
 */
public class Application
{
	/** An update failure indicator */
	public enum ApplicationDownloadFailedReason
	{
		/** A web proxy authentication is required */
		MIBEVO_APPLICATION_DOWNLOADFAILEDREASON_WebProxyAuthenticationRequired,
		/** A misc error occured */
		MIBEVO_APPLICATION_DOWNLOADFAILEDREASON_MiscError
	}

	/** Provides updater notifications */
	public interface IRegisterUpdaterEventListener 
	{
		/** Notification about a update completion */
		void downloadCompletedCallback	(java.lang.String fileName, java.lang.String filePath);
		/** Notification about a update failure */
		void downloadFailedCallback		(ApplicationDownloadFailedReason reason);
	}

	/**
	 * Only one updater listener is held. Registering again replaces the previous one, and both
	 * callbacks below forward to whichever was stored last.
	 */
	private IRegisterUpdaterEventListener RegisterUpdaterEventListener;

	/** Registers the callback IRegisterUpdaterEventListener interface used to notify about updater events */
	public boolean registerUpdaterEventListener(IRegisterUpdaterEventListener iface) {
		// The listener is stored before native registration, so events that arrive right after
		// registration already find it.
		RegisterUpdaterEventListener = iface;
		return registerUpdaterEventListenerNative(objPtr);
	}

	/**
	 * Invoked from the native side. When no listener is registered, the event is silently dropped.
	 */
	public void downloadCompletedCallback	(java.lang.String fileName, java.lang.String filePath) {
		if (RegisterUpdaterEventListener != null) { RegisterUpdaterEventListener.downloadCompletedCallback	(fileName, filePath); }
	}

	public void downloadFailedCallback		(ApplicationDownloadFailedReason reason) {
		if (RegisterUpdaterEventListener != null) { RegisterUpdaterEventListener.downloadFailedCallback	(reason); }
	}

	// Class implementation

	/** Returns the pointer to the underlying native object */
	public long GetObjectPtr() { return objPtr; }

	/** Constructs a new Application object using underlying native object pointer */
	public Application(long ptr) {
		// Makes a native copy instead of adopting ptr, so this object owns its own handle and the
		// caller keeps ownership of ptr.
		objPtr = constructCopyNative(ptr);
	}

	// Native class dispatchers

	private long objPtr;
	private native long constructNative(Endpoint endpoint);
	private native long constructCopyNative(long ptr);
	private native void destructNative(long objPtr);

	/** Sets up a web proxy credentials to be used for the services */
	public void setWebProxyCredentials(java.lang.String username, java.lang.String password) {
		setWebProxyCredentialsNative(objPtr, username, password);
	}

	/** Starts an update service  by providing configuration information */
	public boolean startUpdateService(java.lang.String installDir, java.lang.String tempDir, java.lang.String version, java.lang.String buildTag, java.lang.String arch, java.lang.String channel) {
		return startUpdateServiceNative(objPtr, installDir, tempDir, version, buildTag, arch, channel);
	}

	/** Stops an update service  */
	public void stopUpdateService() {
		stopUpdateServiceNative(objPtr);
	}

	private native boolean registerUpdaterEventListenerNative(long objPtr);
	private native void setWebProxyCredentialsNative(long objPtr, java.lang.String username, java.lang.String password);
	private native boolean startUpdateServiceNative(long objPtr, java.lang.String installDir, java.lang.String tempDir, java.lang.String version, java.lang.String buildTag, java.lang.String arch, java.lang.String channel);
	private native void stopUpdateServiceNative(long objPtr);

	// Class API

	/** Constructs a new object using Endpoint object */
	public Application(Endpoint endpoint) {
		// Creates a fresh native object bound to the given endpoint. This instance owns it until
		// dispose.
		objPtr = constructNative(endpoint);
	}

	/**
	 * Safe to call twice: zeroing objPtr makes a later call, such as from finalize, skip
	 * destructNative. Native methods called after this receive 0.
	 */
	protected void dispose() {
		if (objPtr != 0l) destructNative(objPtr);
		objPtr = 0l;
	}

	/* override */
	@Override
	protected void finalize() throws Throwable {
		// finally guarantees superclass finalization runs even if native destruction throws.
		try { dispose(); } finally { super.finalize(); }
	}
}
