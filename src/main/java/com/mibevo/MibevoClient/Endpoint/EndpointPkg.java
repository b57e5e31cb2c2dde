package com.mibevo.MibevoClient.Endpoint;

import android.app.Activity;

/** Package-level initialization and version queries of the native client library */
public class EndpointPkg
{
	/** Loads the native client library */
	static {
	    // Runs once when the class is first used, before any native method here. If the library
	    // cannot be found, class loading fails.
	    System.loadLibrary("MibevoClient");
	}

	/** Initialize the Mibevo Connector */
	public static boolean initialize()
	{
		// The boolean result of native initialization is returned unchanged.
		return initializeNative();
	}

	/** Uninitialize the Mibevo Connector. This cleans up the Mibevo Connector, releasing any resources it requires */
	public static void uninitialize()
	{
		uninitializeNative();
	}

	/** Set the application context for Mibevo Connector operations */
	public static void setApplicationUIContext(Activity activity)
	{
		// The given Activity is passed straight to the native side.
		setApplicationUIContextNative(activity);
	}

	/** Query Mibevo Connector version */
	public static String getVersion()
	{
		return getVersionNative();
	}

	/** Query Mibevo Connector build tag */
	public static String getBuildTag()
	{
		return getBuildTagNative();
	}

	/** Query Mibevo Connector version without build number */
	public static String getVersionWithoutBuildNumber()
	{
		return getVersionWithoutBuildNumberNative();
	}

	/** Set experimental options */
	public static boolean setExperimentalOptions(String options)
	{
		// The options string is passed through unparsed. The boolean is the native result.
		return setExperimentalOptionsNative(options);
	}

	// Native method delegates
	private static native boolean initializeNative();
	private static native void uninitializeNative();
	private static native void setApplicationUIContextNative(Activity activity);
	private static native String getVersionNative();
	private static native String getBuildTagNative();
	private static native String getVersionWithoutBuildNumberNative();
	private static native boolean setExperimentalOptionsNative(String options);
}
