/*
 * Tracks which cameras the Camera2 service reports as usable and reacts as cameras come and go.
 * One CameraManager and one handler thread are static and shared by all instances, and
 * availability events for every running detector arrive on that thread. startDeviceDetector
 * registers a callback and fills devicesArray, each event re-enumerates before reporting the
 * change, and stopDeviceDetector unregisters and lets the last running detector stop the thread.
 * The constructor loads the shared manager, so it must run before either detector method.
 */
package com.mibevo.LmiDeviceManager;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
class LmiVideoCapturerManagerCamera2 extends LmiVideoCapturerManager
{
    /**
     * Receives camera availability events on the shared handler thread; the stopped flag is read
     * and written under this object's lock, since events run on that thread.
     */
    private class AvailabilityCallback extends CameraManager.AvailabilityCallback
    {
        boolean stopped = false;
        synchronized void stop()
        {
            stopped = true;
        }
        private synchronized boolean isStopped()
        {
            return stopped;
        }
        @Override
        public void onCameraAvailable(String cameraId)
        {
            // stop() is called before unregistering, so an event delivered in between returns here
            // and leaves the device list alone.
            if (isStopped())
                return;

            Log.i ("LmiVideoCapturerManager", "Camera " + cameraId + " marked available");

            // A failed enumeration is only logged: devicesArray keeps its previous list and the
            // change is still reported.
            try {
                enumerateDevices();
            }
            catch (Exception e)
            {
                Log.e ("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
            }

            processDeviceChange();
            processAvailable(cameraId, true);
        }
        @Override
        public void onCameraUnavailable(String cameraId)
        {
            if (isStopped())
                return;

            Log.i ("LmiVideoCapturerManager", "Camera " + cameraId + " marked unavailable");

            try {
                enumerateDevices();
            }
            catch (Exception e)
            {
                Log.e ("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
            }

            processDeviceChange();
            processAvailable(cameraId, false);
        }
    }

    LmiVideoCapturerManagerCamera2(Context context, long handle)
    {
        super (handle);
        Log.i ("LmiVideoCapturerManager", "constructing Camera2 capturer manager");
        getManager(context);
    }
    /**
     * Keeps only the IDs that pass hasCapabilities, in the order the service lists them; for IDs
     * {"0","1","2"} where "2" fails the check, devicesArray becomes {"0","1"}. If the ID list
     * can't be read this throws and devicesArray is unchanged.
     */
    void enumerateDevices() throws Exception
    {
        final String[] ids = manager.getCameraIdList();
        List<String> items = new ArrayList<String>(ids.length);
        for (int i = 0; i < ids.length; i++)
            if (LmiVideoCapturerCamera2.hasCapabilities (manager, ids[i]))
                items.add(ids[i]);
        devicesArray = items.toArray(new String[items.size()]);
    }

    private static CameraManager manager;
    private AvailabilityCallback callback;

    /**
     * Resolved once from the application context and reused by every instance; the context passed
     * on later calls is ignored.
     */
    static synchronized CameraManager getManager (Context context)
    {
        if (manager == null)
            manager = (CameraManager)context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        return manager;
    }

    private static HandlerThread handlerThread;
    // Detectors started and not yet stopped; the last one to stop stops the shared handler thread.
    private static int detectors;
    /**
     * Starts the thread on first use; later calls return the same handler until stopHandler clears
     * it.
     */
    static synchronized Handler getHandler()
    {
        if (handler == null) {
            handlerThread = new HandlerThread("Camera Manager handler");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }
    static synchronized void stopHandler()
    {
        if (handler != null) {
            try
            {
                // quitSafely lets messages already due finish, and join waits for the thread to
                // exit. On failure the error is only logged, and the fields are still cleared so
                // the next getHandler starts a fresh thread.
                handlerThread.quitSafely();
                handlerThread.join();
            }
            catch (Exception e)
            {
                Log.e ("LmiVideoCapturerManager", "Unable to stop Camera Manager handler thread", e);
            }
            handler = null;
            handlerThread = null;
        }
    }
    private static Handler handler;

    @Override
    public boolean startDeviceDetector ()
    {
        try
        {
            callback = new AvailabilityCallback();
            synchronized (LmiVideoCapturerManagerCamera2.class) { ++detectors; }
            manager.registerAvailabilityCallback(callback, getHandler());
            enumerateDevices();
            return true;
        }
        catch (Exception e)
        {
            Log.e ("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
        }
        return false;
    }
    @Override
    public boolean stopDeviceDetector ()
    {
        if (callback == null)
            return true;
        // With callback null afterwards, a second stop returns true without doing anything.
        callback.stop();
        manager.unregisterAvailabilityCallback(callback);
        // Counted under the same class lock as getHandler and stopHandler: with two detectors, the
        // first stop leaves the count at 1 and the thread running, the second brings it to 0 and
        // stops it.
        synchronized (LmiVideoCapturerManagerCamera2.class) {
            if (--detectors == 0) stopHandler();
        }
        callback = null;
        return true;
    }
}
