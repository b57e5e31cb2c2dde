package com.mibevo.MibevoClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;

import com.mibevo.MibevoClient.Endpoint.EndpointPkg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.util.function.BooleanSupplier;

/** Android cameras as Robolectric's CameraManager offers them, and the app's UI context. */
public final class Cameras {
    /**
     * Only static helpers; never built.
     */
    private Cameras() {
    }

    /**
     * A camera with its sensor at 90 degrees, a flash, 640x480 video (I420) at the given frame
     * rates and 1280x960 pictures.
     */
    @SafeVarargs
    public static void add(String id, int facing, Range<Integer>... fps) {
        add(id, facing, new Size[] {new Size(640, 480)}, fps);
    }

    /** As add, with video of those sizes. */
    @SafeVarargs
    public static void add(String id, int facing, Size[] sizes, Range<Integer>... fps) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // The ranges are stored as given, so a call with no fps leaves the camera with no target
        // frame-rate ranges.
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, fps);
        // 0x21 is BLOB, which the map lists as JPEG.
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes)
            map.addOutputSize(ImageFormat.YUV_420_888, size);
        // The picture size is always 1280x960; only the video sizes come from sizes.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.addOutputSize(0x21, new Size(1280, 960)).build());
        // The camera goes to the application's CameraManager, the one manager() returns, so remove
        // must use the same id.
        shadowOf(manager()).addCamera(id, characteristics);
    }

    public static void remove(String id) {
        shadowOf(manager()).removeCamera(id);
    }

    private static CameraManager manager() {
        return RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
    }

    /** An Activity given to the library as its UI context, allowed to use the camera. */
    public static Activity start() {
        // The grant is made on the application before the Activity is built and handed to the
        // library.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EndpointPkg.setApplicationUIContext(activity);
        return activity;
    }

    /** Waits up to five seconds for what the camera thread does. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 polls of 10 ms make the five seconds; the assert reads done once more, so a
        // condition met during the last sleep still passes.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
            Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }
}
