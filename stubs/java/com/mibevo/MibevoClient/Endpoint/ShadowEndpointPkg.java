// Stand-in for the native client library (not here): EndpointPkg's natives.
package com.mibevo.MibevoClient.Endpoint;

import android.app.Activity;

import com.mibevo.MibevoClient.Service;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EndpointPkg.class)
public class ShadowEndpointPkg {

    @Implementation
    protected static boolean initializeNative() {
        Service.initialized = true;
        return true;
    }

    @Implementation
    protected static void uninitializeNative() {
        Service.initialized = false;
    }

    @Implementation
    protected static void setApplicationUIContextNative(Activity activity) {
        Service.activity = activity;
    }

    @Implementation
    protected static String getVersionNative() {
        return Service.VERSION;
    }

    @Implementation
    protected static String getBuildTagNative() {
        return Service.BUILD_TAG;
    }

    @Implementation
    protected static String getVersionWithoutBuildNumberNative() {
        return Service.VERSION.substring(0, Service.VERSION.lastIndexOf('.'));
    }

    /** The options are a JSON object; anything else is refused. */
    @Implementation
    protected static boolean setExperimentalOptionsNative(String options) {
        if (options == null) return false;
        try {
            new JSONObject(options);
        } catch (JSONException e) {
            return false;
        }
        Service.experimentalOptions = options;
        return true;
    }
}
