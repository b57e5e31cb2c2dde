/*
 * Captures video frames and still pictures from one Android camera through the Camera2 API and
 * passes them to the base class through frameReceived and pictureReceived. startInternal opens the
 * device and builds a capture session over a picture ImageReader and, when video is wanted, a
 * video ImageReader. It blocks on semaphores that the camera callbacks release on the manager's
 * handler. Both readers report to onImageAvailable. Each handed-out image is counted in an
 * ImageReaderWrapper, so a reader closed by stopInternal stays open until releaseFrame returns its
 * last image. An orientation listener and the display rotation feed the orientation stamped on
 * every delivered frame.
 */
package com.mibevo.LmiDeviceManager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The class is the image listener for both readers and tells them apart in onImageAvailable by
 * comparing the reader reference.
 */
@TargetApi(21)
class LmiVideoCapturerCamera2 extends LmiVideoCapturer implements ImageReader.OnImageAvailableListener {

    /**
     * Filled lazily by getCapabilities. If enumeration throws, it stays null, so the next call
     * tries again.
     */
    private LmiVideoCapturerCapability[] capabilityArray = null;
    /**
     * Filled lazily with the JPEG sizes. If enumeration throws, it stays null and is retried on
     * the next call.
     */
    private LmiVideoCapturerCapability[] capabilityArrayCapture = null;
    private boolean stopping = false;
    /**
     * Nanoseconds per frame, so the default is about 30 fps. It is updated only when a start sets
     * up a video repeating request, and setTorchModeInternal reuses it when it rebuilds that
     * request.
     */
    private long frameInterval = 33333333;	/* ns */
    /**
     * Holds a CaptureRequest.FLASH_MODE_* value, not the 0/1 used by the torch API.
     */
    private int torchMode = CaptureRequest.FLASH_MODE_OFF;
    /**
     * Sensor orientation in degrees, read once in the constructor and used by both orientation
     * formulas.
     */
    private int cameraRotation = 0;
    private boolean mirrored = false;
    /**
     * Any lens that does not report LENS_FACING_BACK, an external one included, is counted as
     * front here.
     */
    private int facing = 0;		// Front=0, Back=1
    private String name = null;
    // Rotations: Integer.MAX_VALUE means not yet known
    private Integer mDeviceRotation;
    /**
     * The chained assignment gives both fields the sentinel. getDeviceRotation and
     * getAppUiRotation read the sentinel as 0.
     */
    private Integer mAppUiRotation = mDeviceRotation = Integer.MAX_VALUE;

    /**
     * The last flash request passed to CapturePicture; any value above 0 asks for a single flash.
     * Pending pictures are re-issued with it after a restart.
     */
    private int capturePictureFlashMode = 0;
    private String capturePictureFormat = "JPEG";
    /**
     * 0 means no quality has been set, so JPEG_QUALITY is left at the template default. Only
     * 1..100 are stored, and those fit in a signed byte.
     */
    private byte capturePictureQuality = 0;
    // The shutter sound, made at the first picture and released at a full stop
    private MediaActionSound sound = null;

    /**
     * Both semaphores are created with zero permits just before their request. Each camera
     * callback releases one permit, and startInternal waits for it.
     */
    private Semaphore openComplete = null;
    private Semaphore createCaptureComplete = null;

    /**
     * Set true by onOpened and false by onConfigureFailed, then checked after each semaphore wait.
     * onDisconnected and onError leave it unchanged.
     */
    private boolean startSuccess = false;

    private CameraDevice   cameraDevice = null;
    private ImageReader    imagereader = null;
    private ImageReaderWrapper imageReaderWrapper = null;
    private CameraCaptureSession captureSession = null;

    // still picture capture
    private ImageReader    imagereadercapture = null;
    private ImageReaderWrapper imageReaderCaptureWrapper = null;

    /**
     * maxImages for the video reader, which caps how many video frames can be held without being
     * released at once.
     */
    private final int NUM_IMAGES = 8;

    private CaptureThreadRunnable captureThreadRunnable = null;
    /**
     * Shared by every CaptureThreadRunnable. It is set true on construction and false when a run
     * finishes.
     */
    private boolean captureThreadRunnableActive = false;

    /**
     * Orders sizes by pixel area, which lets Collections.max pick the largest output size for
     * pictures.
     */
    private class CompareRectArea implements Comparator<Size> {
        @Override
        public int compare(Size sizeOne, Size sizeTwo) {
            // The product is taken in long so large sizes cannot overflow int. For example,
            // 4000x3000 gives 12,000,000. signum turns the long difference into the -1/0/1 int
            // that compare must return.
            return Long.signum((long)sizeOne.getWidth() * sizeOne.getHeight() -
                               (long)sizeTwo.getWidth() * sizeTwo.getHeight());
        }
    }

    private OrientationEventListener rotationNotifier;
    private Context context;
    private String deviceId;
    private CameraManager manager;
    private CameraCharacteristics cameraCharacteristics;

    /**
     * Throws CameraAccessException when the characteristics cannot be read. Throws
     * CameraNotSupportedException when checkForKnownCameraBugs rejects the camera's autoexposure
     * ranges.
     */
    public LmiVideoCapturerCamera2(android.content.Context context, String deviceId, long vvCapturerRef)
            throws CameraAccessException, LmiVideoCapturer.CameraNotSupportedException {
        super (vvCapturerRef);
        Log.i(TAG, "constructing Camera2 capturer for camera " + deviceId);
        this.deviceId= deviceId;
        this.context = context.getApplicationContext();

        manager = LmiVideoCapturerManagerCamera2.getManager(context);

        // Several of the things queried from the CameraCharacteristics will not change
        // after construction:
        cameraCharacteristics = manager.getCameraCharacteristics(this.deviceId);
        // The facing, sensor orientation and name are fixed for the life of the object.
        facing = (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) ?
                1 /*Back*/ : 0 /*Front*/;
        cameraRotation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Only id "0" facing back and id "1" facing front get the short names. A back camera with
        // id "2" becomes "Camera 2".
        if (this.facing == 1 && this.deviceId.equals("0"))
            this.name = "Back";
        else if (this.facing == 0 && this.deviceId.equals("1"))
            this.name = "Front";
        else
            this.name = String.format("Camera %s", this.deviceId);

        // Runs after name is set, because its log message uses the name.
        checkForKnownCameraBugs();

        // Created here but only enabled by startInternal. It is disabled by a full stop or a
        // failed start.
        rotationNotifier = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The UI rotation is refreshed on every sensor event, including unknown ones,
                // before the early return below.
                syncAppUiRotation();

                // ORIENTATION_UNKNOWN arrives when the device lies close to flat. Otherwise 0..359
                // is rounded to the nearest quarter turn: 44 gives 0, 45 gives 90, and 350 gives
                // 360 % 360 = 0.
                if (orientation == ORIENTATION_UNKNOWN) return;
                // Snap to the nearest multiple of 90 degrees
                int deviceRotation =
                        (((orientation + 45) / 90) * 90) % 360;
                // Locks the outer instance, the same monitor used by syncAppUiRotation and the
                // rotation getters.
                synchronized (LmiVideoCapturerCamera2.this) {
                    if (mDeviceRotation != deviceRotation) {
                        Log.i(TAG, String.format("Camera \"%s\" device rotation changed, " +
                                "new value %d (camera rotation %d, facing %s)",
                                name, deviceRotation, cameraRotation, (facing == 0) ? "Front" : "Back"));
                        mDeviceRotation = deviceRotation;
                    }
                }
            }
        };
        Log.i(TAG, "constructor exit");
    }

    /**
     * Reads the default display's rotation, stores it in degrees under the lock, and returns it.
     * It is called from the orientation listener on every event and is also public.
     */
    public int syncAppUiRotation() {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            // The quarter turns are stored reversed: ROTATION_90 becomes 270 and ROTATION_270
            // becomes 90, while 0 and 180 map to themselves.
            case Surface.ROTATION_90: degrees = 270; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 90; break;
            // An unexpected value leaves degrees at 0, which is then stored and returned.
            default:
                Log.i(TAG, String.format("UNEXPECTED enum value %d from Display.getRotation().", rotation));
                break;
        }

        // The value is compared and replaced under the lock so getAppUiRotation never sees a
        // half-done update. Only a real change is logged.
        synchronized (this) {
            if (mAppUiRotation != degrees) {
                Log.i(TAG, String.format("App's UI rotation changed from %d to %d (camera \"%s\", facing %s)",
                        mAppUiRotation, degrees, name, (facing == 0) ? "Front" : "Back"));
                mAppUiRotation = degrees;
            }
            return degrees;
        }
    }

    /**
     * Accepts the camera if at least one AE range has a lower bound below 1000. For example, [15,
     * 30] passes, but a list made only of ranges like [15000, 30000] is rejected.
     */
    private void checkForKnownCameraBugs() throws LmiVideoCapturer.CameraNotSupportedException {
        // Some cameras report absurd autoexposure ranges (no lower bound below 1000);
        // Camera2 is not used for those.
        try {
            Range<Integer>[] aeRange = cameraCharacteristics.get(
                    CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            boolean aeRangesSane = false;
            // A null range array throws here. The generic catch turns that into
            // CameraNotSupportedException as well.
            for (Range<Integer> range : aeRange)
                if (range.getLower() < 1000) { aeRangesSane = true; break; }
            if (!aeRangesSane) {
                Log.w(TAG, "Not using Camera2 API for camera " + name + ": absurd autoexposure ranges " + Arrays.toString(aeRange));
                throw new LmiVideoCapturer.CameraNotSupportedException();
            }
        }
        catch (LmiVideoCapturer.CameraNotSupportedException e) {
            // Rethrown as-is so the generic catch below does not log it as an error.
            throw e;
        }
        catch (Exception e) {
            Log.e(TAG, "Exception checking for camera bugs for camera " + name, e);
            throw new LmiVideoCapturer.CameraNotSupportedException();
        }
    }


    /**
     * Enumerates once and then returns the cached array. It may return null if enumeration failed.
     */
    @Override
    public LmiVideoCapturerCapability[] getCapabilities() {
        Log.i(TAG, "getCapabilities()");
        if (capabilityArray == null)
            enumerateCapabilities();
        return capabilityArray;
    }

    /**
     * Same lazy pattern as getCapabilities, but only JPEG sizes are listed.
     */
    @Override
    public LmiVideoCapturerCapability[] getCapabilitiesCapture(){
        Log.i(TAG, "getCapabilitiesCapture()");
        if (capabilityArrayCapture == null)
            enumerateCapabilitiesJPEG();
        return capabilityArrayCapture;
    }

    /**
     * Static check usable before a capturer exists. A camera access error or a null enumeration
     * result both give false.
     */
    public static boolean hasCapabilities(CameraManager manager, String deviceId) {
        Log.i(TAG, "hasCapabilities()");
        boolean result = false;
        try {
            LmiVideoCapturerCapability[] caps = enumerateCapabilitiesStatic(manager.getCameraCharacteristics(deviceId), deviceId);
            result = caps != null && caps.length > 0;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *  Picks the narrowest range containing the rate; otherwise the closest range below it,
     *  otherwise the closest range above it.
     */
    private Range<Integer> findBestRange(Range<Integer>[] ranges, int upscaledInputRate) {
        // Example with ranges [15,30], [30,30], [7,60] and rate 30: all three contain 30. [15,30]
        // is kept first. [30,30] has the same upper bound but a larger lower bound, and [7,60] has
        // a larger upper bound, so [15,30] is returned.
        if (ranges == null) return null;
        Range<Integer> bestRange = null;
        Range<Integer> biggestLowerMaxRange = null;
        Range<Integer> smallestUpperMinRange = null;

        for (Range<Integer> r : ranges) {
            // Among the ranges that contain the rate, a smaller upper bound wins, and on equal
            // upper bounds a smaller lower bound wins.
            if (r.contains(upscaledInputRate)) {
                if (bestRange == null
                        || bestRange.getUpper() > r.getUpper()
                        || (bestRange.getUpper().equals(r.getUpper()) && bestRange.getLower() > r.getLower())) {
                    bestRange = r;
                }
            }

            // Fallback from below: the largest upper bound wins, with ties going to the smaller
            // lower bound. For rate 60 with [15,30] and [24,24], the result is [15,30].
            if (r.getUpper() < upscaledInputRate) {
                if (biggestLowerMaxRange == null
                        || biggestLowerMaxRange.getUpper() < r.getUpper()
                        || (biggestLowerMaxRange.getUpper().equals(r.getUpper()) && biggestLowerMaxRange.getLower() > r.getLower())) {
                    biggestLowerMaxRange = r;
                }
            }

            // Fallback from above: the smallest lower bound wins, with ties going to the smaller
            // upper bound.
            if (r.getLower() > upscaledInputRate) {
                if (smallestUpperMinRange == null
                        || smallestUpperMinRange.getLower() > r.getLower()
                        || (smallestUpperMinRange.getLower().equals(r.getLower()) && smallestUpperMinRange.getUpper() > r.getUpper())) {
                    smallestUpperMinRange = r;
                }
            }
        }

        // A containing range is preferred first, then one below the rate, then one above it. Null
        // comes back only when the array is empty.
        if (bestRange != null)
            return bestRange;
        else if (biggestLowerMaxRange != null)
            return biggestLowerMaxRange;
        else
            return smallestUpperMinRange;
    }


    /**
     * inputRate is a frame interval in nanoseconds, not a rate. It reads imagereader's format and
     * size, so callers invoke it only when a video reader exists.
     */
    private void setFrameRate(CaptureRequest.Builder builder, long inputRate) {

        StreamConfigurationMap streamConfigs =
                cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        long minimal_frame_duration = streamConfigs
                .getOutputMinFrameDuration(imagereader.getImageFormat(),
                        new Size(imagereader.getWidth(),imagereader.getHeight()));

        // Integer division in frames per second: 1,000,000,000 / 33,333,333 gives 30. An interval
        // of 0 would throw ArithmeticException here.
        int inputFps = (int) (TimeUnit.SECONDS.toNanos(1) / inputRate);
        Range<Integer>[] ranges = cameraCharacteristics.get(
                CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Range<Integer> bestRange = findBestRange(ranges, inputFps);
        // AE mode is set ON here, because the target FPS range only takes effect under
        // auto-exposure. setAdvancedCameraParameters sets it again.
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        if (bestRange != null) {
            Log.i(TAG, "Using bestAeRange " + bestRange.toString());
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, bestRange);
        }
        else if (minimal_frame_duration != 0) {
            // Used only when no AE range was chosen. The interval is raised to the stream's
            // minimum: a 33,333,333 ns request against a 50,000,000 ns minimum becomes 50,000,000
            // (20 fps). If the minimum is 0, nothing is set.
            long frame_duration = (inputRate < minimal_frame_duration) ? minimal_frame_duration : inputRate;
            Log.i(TAG, "NOT Using bestAeRange, setting frame duration to " + frame_duration);
            builder.set(CaptureRequest.SENSOR_FRAME_DURATION, frame_duration);
        }
    }

    /**
     * A null mode list counts as unsupported. Otherwise it is a linear scan.
     */
    private static boolean isSupported(int[] availableModes, int modeToFind) {
        if (availableModes == null) return false;
        for (int mode : availableModes)
            if (mode == modeToFind)
                return true;
        return false;
    }

    /**
     * Auto focus prefers continuous-video, then AUTO. If neither exists, the template's focus mode
     * is left as it is.
     */
    private void setAdvancedCameraParameters(CaptureRequest.Builder builder) {
        Log.i(TAG, "Setting advanced camera parameters");
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

        int[] focusModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (isSupported(focusModes, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO))
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        else if (isSupported(focusModes, CaptureRequest.CONTROL_AF_MODE_AUTO))
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);

        int[] oisModes = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        int[] isModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        // Optical stabilization is preferred. When it is on, digital video stabilization is set
        // OFF explicitly so the two do not both apply.
        if (isSupported(oisModes, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON)) {
            builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        }
        else if (isSupported(isModes,CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON)){
            builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
        }

    }

    /**
     * Steps in order: validate the format, clamp the picture count, make the picture reader once,
     * make the video reader, open the device if needed, build the session, start the repeating
     * video request, and re-issue pending pictures. It blocks until the camera callbacks run on
     * the manager's handler, so it must be called from a different thread.
     */
    @Override
    public boolean startInternal(String format, int width, int height, long frameInterval, boolean withVideo, int widthCap, int heightCap, int capturePictureMaxNumOfPictures)
    {
        // 0 is the result for any unknown name.
        int pixelFormatID = pixelFormatFromString(format);
        stopping = false;

        if (pixelFormatID == 0) {
            Log.e(TAG, "Unknown format " + format);
            return false;
        }
        // Clamped to 1..33: 0 becomes 1 and 50 becomes 33. It becomes the picture reader's
        // maxImages and so caps outstanding picture requests.
        int maxPictures = capturePictureMaxNumOfPictures;
        if (maxPictures < 1) maxPictures = 1;
        if (maxPictures > 33) maxPictures = 33;

        // The picture reader is made only when none exists. A video-only stop keeps it, so its
        // size from the first start carries over to later starts.
        if (imagereadercapture == null) {
            // Size is chosen in this order: explicit capture size, then the largest-area output
            // size of the picture format, then the video size when video is on. Otherwise no
            // picture reader is made.
            if (widthCap > 0 && heightCap > 0) {
                imagereadercapture = ImageReader.newInstance(widthCap, heightCap, pixelFormatFromString(capturePictureFormat), maxPictures);
                Log.i(TAG, "startInternal: using width: " + widthCap +" height: "+ heightCap + " for " + capturePictureFormat + " capture");
            } else {
                StreamConfigurationMap streamMap = null;
                try {
                    streamMap = manager.getCameraCharacteristics(deviceId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                } catch (Exception e) { /* do nothing */ }

                // streamMap stays null if reading the characteristics failed, which leads to the
                // fallbacks below.
                if (streamMap != null) {
                    // This runs outside the try block further down, so an exception from the size
                    // lookup leaves startInternal directly.
                    Size maxSize = Collections.max(Arrays.asList(streamMap.getOutputSizes(pixelFormatFromString(capturePictureFormat))), new CompareRectArea());
                    imagereadercapture = ImageReader.newInstance(maxSize.getWidth(), maxSize.getHeight(), pixelFormatFromString(capturePictureFormat), maxPictures);
                    Log.i(TAG, "startInternal: using sensor width: " + maxSize.getWidth() + " sensor height: " + maxSize.getHeight() + " for " + capturePictureFormat + " capture");
                } else if (withVideo) {
                    // The picture size falls back to the video size only when a video stream is
                    // requested.
                    imagereadercapture = ImageReader.newInstance(width, height, pixelFormatFromString(capturePictureFormat), maxPictures);
                    Log.e(TAG, "startInternal: using width: " + width + " height: " + height + " for " + capturePictureFormat + " capture");
                } else {
                    Log.e(TAG, "startInternal: unable to get width or height for " + capturePictureFormat + " capture" );
                }
            }

            if (imagereadercapture != null) {
                imageReaderCaptureWrapper = new ImageReaderWrapper(imagereadercapture);
            }
        }

        if (withVideo) {
            // A video reader kept by a video-only stop is closed before it is replaced.
            if (imagereader != null) imageReaderWrapper.close();
            // A fresh video reader is made on each start that has video, holding at most
            // NUM_IMAGES frames.
            imagereader = ImageReader.newInstance(width, height, pixelFormatID, NUM_IMAGES);
        }else {
            // A start without video has nothing to capture unless a picture reader exists.
            if (imagereadercapture == null) {
                Log.e(TAG, "startInternal: unable to get imageReader for " + capturePictureFormat + " capture" );
                return false;
            }
        }

        // Enabled before the device opens so device rotation is known by the time frames arrive.
        rotationNotifier.enable();

        boolean retval = false;
        // All camera, session and image callbacks run on this one handler, and the semaphores
        // below wait on them.
        final Handler handler = LmiVideoCapturerManagerCamera2.getHandler();

        // A new wrapper starts with zero counts for the video reader now in use.
        if (imagereader != null) {
            imagereader.setOnImageAvailableListener(this, handler);
            imageReaderWrapper = new ImageReaderWrapper(imagereader);
        }
        try {
            // Without the CAMERA permission the method logs and returns false without trying to
            // open the device.
            int perm = context.checkPermission(Manifest.permission.CAMERA,
                    android.os.Process.myPid(), android.os.Process.myUid());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                // A device left open by a video-only stop is reused, so only the session is
                // rebuilt.
                if (cameraDevice == null) {
                    openComplete = new Semaphore(0);
                    manager.openCamera(deviceId, new CameraDevice.StateCallback() {
                        // CameraDevice.StateCallback:
                        @Override
                        public void onOpened(CameraDevice camera) {
                            Log.i(TAG, "Camera " + deviceId + " opened");
                            // The result is written before the permit is released. Semaphore
                            // release/acquire makes these writes visible to the waiting thread.
                            startSuccess = true;
                            cameraDevice = camera;
                            openComplete.release();
                        }

                        // CameraDevice.StateCallback:
                        @Override
                        public void onDisconnected(CameraDevice camera) {
                            Log.e(TAG, "Camera " + deviceId + " disconnected");
                            // A device lost before it opened is closed here; an open one at stop.
                            if (cameraDevice == null) camera.close();
                            // Releases the waiter even though the open failed. startSuccess is not
                            // set true on this path.
                            openComplete.release();
                            LmiVideoCapturerCamera2.this.notifyDisconnected();
                        }

                        // CameraDevice.StateCallback:
                        @Override
                        public void onError(CameraDevice camera, int error) {
                            Log.e(TAG, "Camera " + deviceId + " error #" + error + ": " + cameraDeviceErrToString(error));
                            // Same rule as a disconnect: only a device that never became current
                            // is closed here.
                            if (cameraDevice == null) camera.close();
                            openComplete.release();
                            LmiVideoCapturerCamera2.this.notifyError(cameraDeviceErrToString(error));
                        }

                    }, handler);
                    // Exactly one of the three callbacks releases the single permit this call
                    // waits for.
                    openComplete.acquireUninterruptibly();
                    if (startSuccess == false) throw new Exception("Open camera failed");
                }

                // Both surfaces must belong to the session because later requests can only target
                // configured outputs: pictures target the capture reader and preview targets the
                // video reader.
                List<Surface> outputs = new ArrayList<Surface>();
                if (imagereadercapture != null) {
                    outputs.add(imagereadercapture.getSurface());
                }
                if (imagereader != null) {
                    outputs.add(imagereader.getSurface());
                }
                // Creating a session on the device replaces any earlier session of that device,
                // including one kept by a video-only stop.
                createCaptureComplete = new Semaphore(0);
                cameraDevice.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        captureSession = session;
                        createCaptureComplete.release();
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                        // Clearing the flag makes the check after the wait throw, which sends
                        // control into the cleanup below.
                        startSuccess = false;
                        createCaptureComplete.release();
                    }

                }, handler);
                // A picture-only start ends with a configured session but no repeating request.
                createCaptureComplete.acquireUninterruptibly();
                if (startSuccess ==false) throw new Exception("Create Capture failed");

                if (imagereader!= null) {
                    CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    requestBuilder.addTarget(imagereader.getSurface());
                    // torchMode already holds a FLASH_MODE value, so a torch turned on while
                    // stopped takes effect here.
                    requestBuilder.set(CaptureRequest.FLASH_MODE, torchMode);
                    setFrameRate(requestBuilder, frameInterval);
                    setAdvancedCameraParameters(requestBuilder);
                    CaptureRequest request = requestBuilder.build();
                    captureSession.setRepeatingRequest(request, null, handler);
                    // Stored only once the repeating request was accepted. setTorchModeInternal
                    // rebuilds with this value.
                    this.frameInterval = frameInterval;
                }
                // Re-issue picture requests that were pending before the restart
                int pictureStaleRequestsCount = imageReaderCaptureWrapper.getCountRequested();
                // The count is cleared first because each CapturePicture call increments it again.
                // Two pending requests go 2 to 0, then back to 2 after two calls.
                imageReaderCaptureWrapper.clearCountRequested();
                for (int i = 0 ; i < pictureStaleRequestsCount; i++){
                    // Re-issued pictures use the most recently stored quality and flash mode.
                    CapturePicture(capturePictureQuality, capturePictureFlashMode);
                }
                if(pictureStaleRequestsCount > 0) Log.i(TAG, "resume capturing of expected " + pictureStaleRequestsCount + " pictures");
                retval = true;
            } else {
                Log.e(TAG, "Application does not have Camera permission");
            }
        }
        catch (Exception e) {
            // Any failure releases everything this start may have opened, so the next start begins
            // from scratch.
            Log.e(TAG, "Failed to open camera", e);

            // The session is closed before the device, and the wrappers before the reader
            // references are dropped. A wrapper closes its reader only when no frame is
            // outstanding.
            if (captureSession != null) {
                captureSession.close();
                captureSession=null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice=null;
            }
            if (imageReaderWrapper != null) {
                imageReaderWrapper.close();
                imageReaderWrapper = null;
            }
            if (imageReaderCaptureWrapper != null) {
                imageReaderCaptureWrapper.close();
                imageReaderCaptureWrapper = null;
            }
            // The reader is not closed directly. Closing goes through the wrapper above, which
            // waits for outstanding frames.
            if (imagereader != null) {
                imagereader=null;
            }
            if (imagereadercapture != null) {
                imagereadercapture=null;
            }

            rotationNotifier.disable();
        }
        return retval;
    }

    /**
     * The five documented StateCallback codes get fixed texts. Any other code is reported as
     * "unknown error" with its number.
     */
    private static String cameraDeviceErrToString(int err) {
        return (err == CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE) ? "too many open cameras" :
                (err == CameraDevice.StateCallback.ERROR_CAMERA_IN_USE) ? "camera in use" :
                        (err == CameraDevice.StateCallback.ERROR_CAMERA_DISABLED) ? "camera disabled" :
                                (err == CameraDevice.StateCallback.ERROR_CAMERA_DEVICE) ? "fatal device error" :
                                        (err == CameraDevice.StateCallback.ERROR_CAMERA_SERVICE) ? "fatal camera service error" :
                                                "unknown error " + err;
    }

    /**
     * true is a full stop. false stops only the repeating video request and keeps the session, the
     * device, both readers and the pending picture count for the next start.
     */
    @Override
    public void stopInternal(boolean stopVideo0Picture1) {
        if (stopVideo0Picture1 == true) {
            Log.i(TAG, "stopInternal");
            stopping = true;
        }else{
            Log.i(TAG, "stopInternal : only video");
        }

        // Both kinds of stop end the repeating request. A failure here is logged and the stop goes
        // on.
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (Exception e) {
                Log.e(TAG, "Unable to stop Camera capture session", e);
            }
        }
        // Full stop: release the session, the device and both image readers (through their
        // wrappers, which close a reader once the frames still out come back)
        if (stopVideo0Picture1 == true) {
            // The session is closed before its device, which is the order Camera2 objects are torn
            // down.
            if (captureSession != null) {
                captureSession.close();
                captureSession=null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice=null;
            }
            // If frames are still held by the consumer, the reader closes on the last releaseFrame
            // instead of now.
            if (imagereader != null) {
                imageReaderWrapper.close();
                imagereader=null;
            }
            if (imagereadercapture != null) {
                imageReaderCaptureWrapper.close();
                imagereadercapture=null;
            }
            // The shutter sound is released only on a full stop. CapturePicture recreates it if
            // needed.
            if (sound != null) {
                sound.release();
                sound = null;
            }
            rotationNotifier.disable();
        }
    }

    /**
     * The flag is read from the characteristics on each call. An access error surfaces as
     * RuntimeException.
     */
    @Override
    public boolean hasTorchInternal() {
        boolean flashAvailable=false;
        try {
            flashAvailable = manager.getCameraCharacteristics(deviceId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }
        return flashAvailable;
    }

    /**
     * Maps the stored FLASH_MODE value back to the 0/1 torch API: OFF gives 0 and TORCH gives 1.
     */
    @Override
    public int getTorchModeInternal() {
        if( torchMode== CaptureRequest.FLASH_MODE_OFF )
            return 0;
        else if(torchMode== CaptureRequest.FLASH_MODE_TORCH)
            return 1;
        else
            throw new RuntimeException("Unknown or unsupported torch mode");
    }

    // May throw RuntimeException.
    @Override
    public void setTorchModeInternal(int newTorchMode) {
        // 0 maps to FLASH_MODE_OFF and 1 to FLASH_MODE_TORCH. Any other value throws before any
        // state changes.
        try {
            int flashMode = CaptureRequest.FLASH_MODE_OFF;
            if (newTorchMode == 0) {
                flashMode = CaptureRequest.FLASH_MODE_OFF;
            } else if (newTorchMode == 1) {
                flashMode = CaptureRequest.FLASH_MODE_TORCH;
            } else {
                throw new RuntimeException("Unknown or unsupported torch mode");
            }
            // With an active video session, the repeating request is rebuilt with the same frame
            // interval and parameters. Otherwise the mode is only stored and applied by the next
            // start.
            if (captureSession != null && imagereader != null) {
                CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                requestBuilder.addTarget(imagereader.getSurface());
                requestBuilder.set(CaptureRequest.FLASH_MODE, flashMode);
                setFrameRate(requestBuilder, frameInterval);
                setAdvancedCameraParameters(requestBuilder);
                CaptureRequest request = requestBuilder.build();
                captureSession.stopRepeating();
                captureSession.setRepeatingRequest(request, null, LmiVideoCapturerManagerCamera2.getHandler());
            }
            // Stored only after the request succeeded, so a CameraAccessException leaves the
            // previous mode in place.
            torchMode = flashMode;
        }
        catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns true once the request is submitted. The image itself arrives later in
     * onImageAvailable, or a failure callback reports a null picture.
     */
    @Override
    public boolean CapturePicture(int pictureQuality, int pictureFlashMode)
    {
        if (imagereadercapture != null) {
            Handler handler = LmiVideoCapturerManagerCamera2.getHandler();
            // Values outside 1..100, for example 0 or 150, keep the previous quality.
            if ( pictureQuality > 0 && pictureQuality <= 100 ) capturePictureQuality = (byte)pictureQuality;
            capturePictureFlashMode = pictureFlashMode;
            // Pending pictures may not exceed the reader's maxImages. With a maximum of 3 and 3
            // pending, the fourth is refused.
            if (imagereadercapture.getMaxImages() <= imageReaderCaptureWrapper.getCountRequested()) {
                Log.i(TAG, "unable to take picture number " + (imageReaderCaptureWrapper.getCountRequested()+1) + " as max number of allowed pictures is " + imagereadercapture.getMaxImages()) ;
                return false;
            }
            // Tracks whether the pending count was raised, so the catch undoes only what was done.
            boolean imageReaderCaptureWrapperIncCountRequested = false;
            try {
                // The video-snapshot template targets the capture reader only, so video frames do
                // not land in the picture reader.
                CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_VIDEO_SNAPSHOT);
                requestBuilder.addTarget(imagereadercapture.getSurface());

                // Orientation
                if (this.manager != null) {
                    // getOrientation returns 0..359, so this gives 0..359. For example, an
                    // orientation of 90 gives a JPEG_ORIENTATION of 270.
                    int rotationDegrees = (360 - this.getOrientation()) % 360;
                    requestBuilder.set(CaptureRequest.JPEG_ORIENTATION, rotationDegrees);
                }
                // Quality is set only when one has been stored, otherwise the template default is
                // used.
                if (capturePictureQuality > 0) requestBuilder.set(CaptureRequest.JPEG_QUALITY, capturePictureQuality);

                boolean flashavailable = false;
                try {
                    flashavailable = manager.getCameraCharacteristics(deviceId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                } catch (CameraAccessException e) {
                    throw new RuntimeException(e);
                }
                // With the torch on, the flash mode is left at the template's value. A single
                // flash is requested only when the torch is off and the unit has a flash.
                if (flashavailable == true && torchMode == CaptureRequest.FLASH_MODE_OFF ){
                    if (capturePictureFlashMode > 0) requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                    else requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                }


                CaptureRequest request = requestBuilder.build();

                // Set on every call, so the picture reader reports to this object even when no
                // video reader exists.
                imagereadercapture.setOnImageAvailableListener(this, handler);
                // Counted before submitting, so a callback arriving quickly finds a count it can
                // decrement.
                imageReaderCaptureWrapper.incCountRequested();
                imageReaderCaptureWrapperIncCountRequested = true;


                // The sound is created on the first picture and played before the request is sent.
                if (sound == null) sound = new MediaActionSound();
                sound.play(MediaActionSound.SHUTTER_CLICK);


                // Lost buffers and failed captures both report a null picture, retire one pending
                // request, and end the picture sequence on a new thread.
                captureSession.capture(request, new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
                        Log.e(TAG, "CapturePicture:onCaptureBufferLost Error");
                        pictureReceived(null);
                        imageReaderCaptureWrapper.decCountRequested();
                        // callStop runs before start, so run skips its wait loop and calls
                        // pictureReceivedStop right away on the new thread.
                        captureThreadRunnable = new CaptureThreadRunnable();
                        Thread captureThread = new Thread(captureThreadRunnable);
                        captureThreadRunnable.callStop();
                        captureThread.start();
                    }

                    @Override
                    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                        Log.e(TAG, "CapturePicture:onCaptureFailed Error");
                        pictureReceived(null);
                        imageReaderCaptureWrapper.decCountRequested();
                        captureThreadRunnable = new CaptureThreadRunnable();
                        Thread captureThread = new Thread(captureThreadRunnable);
                        captureThreadRunnable.callStop();
                        captureThread.start();
                    }
                }, handler);
                // Other exceptions, such as the RuntimeException from the characteristics lookup,
                // are not caught below and leave this method.
                return true;
            }
            catch (CameraAccessException e) {
                // Undoes the pending count, so a failed submit does not use up one of the
                // maxImages slots.
                if (imageReaderCaptureWrapperIncCountRequested == true) imageReaderCaptureWrapper.decCountRequested();
                Log.e(TAG, "CapturePicture: Failed to capture image", e);
                return false;
            }
        } else {
            Log.e(TAG,"CapturePicture: Failed to access camera");
            return false;
        }
    }

    /**
     * Maps a format name to an ImageFormat constant. "I420" maps to the flexible YUV_420_888.
     * Names only defined from API 23 are checked last, and 0 means unknown.
     */
    private static int pixelFormatFromString(String format) {
        return (format.equals("NV21")) ? ImageFormat.NV21 :
                (format.equals("YV12")) ? ImageFormat.YV12 :
                        (format.equals("YUY2")) ? ImageFormat.YUY2 :
                                (format.equals("NV16")) ? ImageFormat.NV16 :
                                        (format.equals("I420")) ? ImageFormat.YUV_420_888 : //A generic YUV format in which the U and V chroma planes are subsampled by a factor of 2 in each direction.
                                                (format.equals("JPEG")) ? ImageFormat.JPEG :
                                                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? pixelFormatFromStringApi23(format) :
                                                                0;
    }

    /**
     * Used only on API 23 and later. It returns 0 for any name it does not know.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static int pixelFormatFromStringApi23(String format) {
        return (format.equals("I422")) ? ImageFormat.YUV_422_888 :
                (format.equals("I444")) ? ImageFormat.YUV_444_888 :
                        (format.equals("PRGB")) ? ImageFormat.FLEX_RGB_888 :
                                (format.equals("PRGA")) ? ImageFormat.FLEX_RGBA_8888 :
                                        0;
    }

    /**
     * Returns the name for formats this class can deliver and null otherwise. "NV21" is accepted
     * by pixelFormatFromString but maps to null here, so it never appears in the enumerated
     * capabilities.
     */
    static String pixelFormatToString(int fmtid) {

        switch(fmtid) {
            case ImageFormat.NV16:
                return "NV16";
            case ImageFormat.JPEG:
                return "JPEG";
            case ImageFormat.YV12:
                return "YV12";

            // Flexible YUV formats
            case ImageFormat.YUV_420_888:           // this is I420
                return "I420";
            case ImageFormat.YUV_422_888:
                return "I422";
            case ImageFormat.YUV_444_888:
                return "I444";
            case ImageFormat.FLEX_RGB_888:
                return "PRGB";
            case ImageFormat.FLEX_RGBA_8888:
                return "PRGA";

            case ImageFormat.YUY2:
                return "YUY2";

            // Known but unsupported formats: no log
            case ImageFormat.UNKNOWN:
            case ImageFormat.RGB_565:
            case ImageFormat.NV21:
            case ImageFormat.RAW_SENSOR:
            case ImageFormat.DEPTH16:
            case ImageFormat.DEPTH_POINT_CLOUD:
            case ImageFormat.PRIVATE:
            case ImageFormat.RAW_PRIVATE:
            case ImageFormat.RAW10:
            case ImageFormat.RAW12:
                return null;
            default:
                break;
        }

        // Only formats outside the known list above are logged.
        Log.i(TAG, "Unknown/unsupported pixel format " + fmtid);
        return null;
    }

    /**
     * Builds one capability per format, per stall-free size, per AE range. Any exception, such as
     * a null stream map or an AE lower bound of 0, makes it return null.
     */
    private static LmiVideoCapturerCapability[] enumerateCapabilitiesStatic(CameraCharacteristics cameraCharacteristics, String deviceId)
    {
        try {
            StreamConfigurationMap streamMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Range<Integer>[] availableRanges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

            Log.i(TAG, "Camera " + deviceId + ": AE ranges " + Arrays.toString(availableRanges));
            ArrayList<LmiVideoCapturerCapability> capabilities = new ArrayList<LmiVideoCapturerCapability>();
            // JPEG is listed as a video format only when it is the sole output format.
            int[] foundFormats = streamMap.getOutputFormats();
            for (int format: foundFormats) {

                String formatName = pixelFormatToString(format);
                if (formatName != null && (format != ImageFormat.JPEG || foundFormats.length <= 1)) {
                    Size[] outputSizes = streamMap.getOutputSizes(format);
                    for (Size size : outputSizes) {
                        long minFrameDuration = streamMap.getOutputMinFrameDuration(format, size);
                        long stallDuration = streamMap.getOutputStallDuration(format, size);

                        // Outputs with a stall duration cannot stream continuously, so they are
                        // skipped.
                        if (stallDuration > 0) {
                            continue;
                        }

                        // Example: range [15,30] with a 50,000,000 ns minimum gives a min interval
                        // of 33,333,333, raised to 50,000,000, and a max interval of 66,666,666,
                        // so it is kept. Range [30,30] has a max of 33,333,333, below the minimum,
                        // so it is skipped.
                        for (Range<Integer> range : availableRanges) {
                            long minFrameInterval = TimeUnit.SECONDS.toNanos(1) / range.getUpper();
                            long maxFrameInterval = TimeUnit.SECONDS.toNanos(1) / range.getLower();

                            // A minimum frame duration of 0 means none is reported, so the range's
                            // intervals are used as they are.
                            if (minFrameDuration > 0) {
                                if (maxFrameInterval < minFrameDuration) continue;
                                if (minFrameInterval < minFrameDuration) minFrameInterval = minFrameDuration;
                            }
                            Log.i(TAG, "Found Configuration format for device " + deviceId + pixelFormatToString(format)
                                    + " size: " + size.getWidth() + "x" + size.getHeight()
                                    + " range: " + range.getLower() + " - " + range.getUpper());
                            capabilities.add(new LmiVideoCapturerCapability(size.getWidth(), size.getHeight(), maxFrameInterval, minFrameInterval, formatName));

                        }
                    }
                }
            }
            // Returns an empty array, not null, when no format qualifies.
            return capabilities.toArray(new LmiVideoCapturerCapability[capabilities.size()]);
        } catch (Exception e) {
            Log.e(TAG, "Exception enumerating capabilities", e);
            return null;
        }
    }

    /**
     * The result is cached, including a null result from a failed enumeration.
     */
    private void enumerateCapabilities()
    {
        capabilityArray = enumerateCapabilitiesStatic(cameraCharacteristics, deviceId);
    }

    /**
     * Lists only JPEG sizes. Each size's stall duration becomes one rate that is passed as both
     * bounds of the capability.
     */
    private void enumerateCapabilitiesJPEG()
    {
        try {
            StreamConfigurationMap streamMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            ArrayList<LmiVideoCapturerCapability> capabilities = new ArrayList<LmiVideoCapturerCapability>();
            int[] foundFormats = streamMap.getOutputFormats();
            for (int format : foundFormats) {

                String formatName = pixelFormatToString(format);
                if (formatName != null && format == ImageFormat.JPEG) {
                    Size[] outputSizes = streamMap.getOutputSizes(format);
                    for (Size size : outputSizes) {
                        long stallDuration = streamMap.getOutputStallDuration(format, size);
                        // A zero stall is treated as 10,000,000 ns, which gives 100 below.
                        if (stallDuration == 0) {
                            stallDuration = 10000000;
                        }


                        // Frames per second from the stall duration: a 200,000,000 ns stall gives
                        // 5.
                        long fps = TimeUnit.SECONDS.toNanos(1) / stallDuration;
                        capabilities.add(new LmiVideoCapturerCapability(size.getWidth(), size.getHeight(), fps, fps, formatName));
                        Log.i(TAG, "Found Configuration format for device " + deviceId + " (" + name + "): " + pixelFormatToString(format) + " size: " + size.getWidth() + "x" + size.getHeight() + " range: " + fps + " - " + fps + " stall[msec]: " + stallDuration / 1000000);
                    }
                }
            }
            // Left unassigned if anything above threw, so getCapabilitiesCapture returns null and
            // retries next time.
            capabilityArrayCapture = capabilities.toArray(new LmiVideoCapturerCapability[capabilities.size()]);
        } catch (Exception e) {
            Log.e(TAG, "Exception enumerating capabilities", e);
        }
    }

    /**
     * Reads under the same lock the listener writes with. The not-yet-known sentinel reads as 0.
     */
    private int getDeviceRotation() {
        synchronized (this) {
            return (mDeviceRotation == Integer.MAX_VALUE) ? 0 : mDeviceRotation;
        }
    }
    private int getAppUiRotation() {
        synchronized (this) {
            return (mAppUiRotation == Integer.MAX_VALUE) ? 0 : mAppUiRotation;
        }
    }
    /**
     * Front: (device − sensor + 360) % 360, so sensor 270 with device 90 gives 180. Back: (720 −
     * sensor − device) % 360, so sensor 90 with device 0 gives 270. Both stay within 0..359.
     */
    @Override
    public int getOrientation()
    {
        final int deviceRotation = getDeviceRotation();
        return (facing == 0 /*Front*/) ? ((deviceRotation - cameraRotation + 360) % 360) :
                ((360 * 2 - cameraRotation - deviceRotation) % 360);
    }
    /**
     * Uses the display rotation instead of the sensor-based device rotation. Front: sensor 270
     * with UI 90 gives (720 − 270 + 90) % 360 = 180.
     */
    public int getOrientationRelativeToInterface() {
        int appUiRotation = getAppUiRotation();
        return (facing == 0 /*Front*/) ? ((360 * 2 - cameraRotation + appUiRotation) % 360) :
                ((360 * 2 - cameraRotation - appUiRotation) % 360);
    }
    @Override
    public boolean getMirrored() { return mirrored; }
    @Override
    public int     getFacing() { return facing; }
    @Override
    public String  getName() { return name; }


    // Implement ImageReader.OnImageAvailableListener:
    @Override
    public void onImageAvailable(ImageReader reader) {
        // Both readers call this on the manager's handler, and the reader argument decides which
        // path runs.
        Image img;
        try {
            // acquireLatestImage drops older queued images, so under load only the newest frame is
            // delivered. Every picture is delivered, each retiring its own request.
            img = (reader == imagereadercapture) ? reader.acquireNextImage() : reader.acquireLatestImage();
        } catch (Exception e) {
            Log.e(TAG, "unable to acquire latest frame", e);
            return;
        }
        // A null image means nothing was queued, for example when an earlier call already took it.
        if (img == null) return;
        // Video path: orientation is read at delivery time, and the wrapper count is raised before
        // handoff so releaseFrame can lower it.
        if (reader == imagereader) {
            Throwable error = null;
            boolean countIncremented = false;
            try {
                LmiVideoFrame frame = new LmiVideoFrame(img);
                frame.setMirrored(mirrored);
                frame.setOrientation(getOrientation());
                frame.setOrientationRelativeToInterface(getOrientationRelativeToInterface());
                // Throws if the wrapper is already closed. The catch then closes the image instead
                // of delivering it.
                imageReaderWrapper.incCount();
                countIncremented = true;
                frame.setObject(imageReaderWrapper);

                // From here the consumer owns the image and must return it through releaseFrame.
                frameReceived(frame);
                return;
            } catch (Exception e) {
                error = e;
            }

            Log.e(TAG, "unable to add captured frame", error);
            // Rolls back only a count that was actually raised, then closes the image, since it
            // was never handed off.
            if (countIncremented == true) imageReaderWrapper.decCount();
            img.close();
        } else if (reader == imagereadercapture) {
            Throwable error = null;
            boolean imageReaderCaptureWrapperIncCount = false;
            Image.Plane[] videoplanes = img.getPlanes();
            int imgwidth = img.getWidth();
            int imgheight = img.getHeight();
            long nBytes;
            if ( videoplanes[0].getBuffer() != null )
            {
                // Buffer capacity of plane 0 is used as the logged byte count.
                nBytes = videoplanes[0].getBuffer().capacity();
                Log.i(TAG, "OnImageAvailable: captured picture ts:" + img.getTimestamp()
                        + " width:" + imgwidth + " height:" + imgheight
                        + " nBytes:" + nBytes
                        + " format:" + pixelFormatToString(img.getFormat()));
            } else {
                Log.i(TAG, "OnImageAvailable: captured picture ts:" + img.getTimestamp()
                        + " width:" + imgwidth + " height:" + imgheight
                        + " format:" + pixelFormatToString(img.getFormat()));
            }
            try {
                LmiVideoFrame frame = new LmiVideoFrame(img);
                frame.setMirrored(mirrored);
                frame.setOrientation(getOrientation());
                frame.setOrientationRelativeToInterface(getOrientationRelativeToInterface());
                // The picture counts as outstanding until releaseFrame, which also retires its
                // pending request.
                imageReaderCaptureWrapper.incCount();
                imageReaderCaptureWrapperIncCount = true;
                frame.setObject(imageReaderCaptureWrapper);

                pictureReceived(frame);
                // Same immediate-stop thread as the failure callbacks: pictureReceivedStop runs
                // off the handler thread after each delivered picture.
                captureThreadRunnable = new CaptureThreadRunnable();
                Thread captureThread = new Thread(captureThreadRunnable);
                captureThreadRunnable.callStop();
                captureThread.start();
                return;
            } catch (Exception e) {
                error = e;
            }
            Log.e(TAG, "unable to add captured frame", error);
            // After a failed handoff both counters are lowered, so the slot and the pending
            // request are freed.
            if (imageReaderCaptureWrapperIncCount == true) {
                imageReaderCaptureWrapper.decCountRequested();
                imageReaderCaptureWrapper.decCount();
            }
            img.close();
        }
    }

    /**
     * The image is closed before the counters drop, so a reader waiting to close closes only after
     * its last image.
     */
    @Override
    public void releaseFrame(LmiVideoFrame frame)
    {
        frame.getImage().close();
        ImageReaderWrapper rw = (ImageReaderWrapper) (frame.getObject());
        // Video wrappers never have their request count raised. The floor at 0 in
        // decCountRequested makes this a no-op for video frames.
        rw.decCountRequested();
        rw.decCount();
    }

    /**
     * Only 0 (off) and 1 (torch) are supported.
     */
    @Override
    public boolean isTorchModeSupportedInternal(int torchMode){
        return (torchMode == 0 || torchMode == 1);
    }

    /**
     * Keeps a reader open while any of its images is still out. All methods share the object's
     * lock because callbacks and releases can come from different threads.
     */
    private class ImageReaderWrapper {
        /**
         * Images handed to the consumer and not yet released.
         */
        private int count = 0;
        /**
         * Picture requests submitted and not yet answered. startInternal re-issues this many after
         * a restart.
         */
        private int countRequested = 0;
        private boolean closed = false;
        private ImageReader reader;
        ImageReaderWrapper(ImageReader reader) {
            this.reader = reader;
        }

        /**
         * Closes the reader now if nothing is out. Otherwise the last decCount closes it. The
         * pending count is cleared only on an immediate close.
         */
        synchronized void close() {
            closed = true;
            if (count == 0) {
                countRequested=0;
                reader.close();
            }
        }
        synchronized void clearCountRequested() throws IllegalStateException {
            countRequested = 0;
        }

        synchronized int getCountRequested() throws IllegalStateException {
            return countRequested;
        }

        synchronized void incCountRequested() throws IllegalStateException {
            ++countRequested;
        }

        /**
         * Floored at 0, so video releases and repeated decrements cannot make it negative.
         */
        synchronized void decCountRequested() throws IllegalStateException {
            if (countRequested > 0) --countRequested;
        }

        /**
         * Refuses new handoffs after close, so no image is attached to a reader that is about to
         * close.
         */
        synchronized void incCount() throws IllegalStateException {
            if (closed) throw new IllegalStateException("count incremented after image reader wrapper closed");
            ++count;
        }

        /**
         * The decrement that brings a closed wrapper to 0 closes the reader.
         */
        synchronized void decCount() {
            --count;
            if (closed && count == 0) reader.close();
        }
    }

    /**
     * run polls every 10 ms until callStop, then calls pictureReceivedStop. If the shared flag is
     * cleared first, it returns without calling it. Every shown use calls callStop before start,
     * so the loop never runs.
     */
    private class CaptureThreadRunnable implements Runnable {
        boolean doneWaiting = false;
        CaptureThreadRunnable(){
            // Construction sets the shared flag. Any finished run clears it for all instances.
            captureThreadRunnableActive = true;
        }
        public void callStop(){
            doneWaiting = true;
        }

        @Override
        public void run() {
            // The flag is re-read on each pass, so another runnable finishing ends this wait early
            // without a stop call.
            while(!doneWaiting){
                SystemClock.sleep(10);
                if(captureThreadRunnableActive == false){
                    doneWaiting = true;
                    return;
                }
            }
            // Called on this helper thread, not on the camera handler.
            pictureReceivedStop();
            doneWaiting = true;
            captureThreadRunnableActive = false;
        }
    }
}
