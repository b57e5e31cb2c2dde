/*
 * Robolectric tests of the Camera2 capturer, driven through the app-facing Connector. setUp adds
 * one fake back camera, starts the fake cameras, builds a Connector and picks the first reported
 * camera and the capturer behind it. Each test registers a frame listener to start capture. It
 * then feeds images by drawing into the capturer's ImageReaders and checks what reaches the
 * listener, the per-device values kept by Devices, or the capturer's private fields read by
 * reflection. Two shadows, enabled only for the picture test, give images a plane and hold on to
 * picture requests.
 */
package com.mibevo.LmiDeviceManager;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Range;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.VideoFrame;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LmiVideoCapturerCamera2Test {
    private Connector connector;
    private DeviceEvents events;
    private LocalCamera camera;
    /**
     * Cast to the Camera2 class so the tests can call its methods and read its private readers and
     * fields by reflection.
     */
    private LmiVideoCapturerCamera2 capturer;

    @Before
    public void setUp() {
        // Two frame-rate ranges: a request for 30 fps fits only [24,60], and the frame interval
        // checked in the first test depends on that.
        Cameras.add("0", LENS_FACING_BACK, new Range<>(10, 24), new Range<>(24, 60));
        Cameras.start();
        connector = new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
        events = new DeviceEvents(connector);
        camera = events.cameras.get(0);
        capturer = (LmiVideoCapturerCamera2) Devices.dev(camera).capturer;
    }

    @After
    public void tearDown() {
        Service.reset();
    }

    /** Draws one image into a reader of the capturer, as the camera would. */
    private void shoot(String reader) {
        // The reader field is null once capture stops, so this works only while the camera is
        // capturing.
        Surface surface = ReflectionHelpers.<ImageReader>getField(capturer, reader).getSurface();
        // Locking and posting an untouched canvas queues one image in the reader, as a camera
        // frame would.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
    }

    /**
     * Frames reach the app's listener as VideoFrames, at the rate it asked for (a frame each
     * 33333333 ns, which only the range [24,60] holds), and go back to the reader, more than it
     * holds.
     */
    @Test
    public void capturesTheSelectedCameraForTheAppsFrameListener() throws Exception {
        BlockingQueue<VideoFrame> frames = new LinkedBlockingQueue<>();
        assertTrue(connector.registerLocalCameraFrameListener((c, frame) -> frames.add(frame), camera, 640, 480, 30));
        // 30 fps gives 1000000000 / 30 = 33333333 ns after integer division.
        assertEquals(33333333L, (long) ReflectionHelpers.getField(capturer, "frameInterval"));
        // Another client that stops watching the cameras leaves the camera thread running.
        new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0).disable();
        VideoFrame frame = null;
        // Each frame is awaited before the next is drawn. With nine images, more than the reader
        // holds, the loop passes only if every frame goes back to the reader after the listener
        // has it.
        for (int i = 0; i < 9; i++) {
            shoot("imagereader");
            frame = frames.poll(5, TimeUnit.SECONDS);
            assertNotNull("frame " + i, frame);
        }
        // I420 at 640x480: the Y plane is 640 bytes a row, each chroma plane is 320x240 = 76800
        // bytes, and the total is 307200 + 2 * 76800 = 460800, which equals 640 * 480 * 3 / 2.
        assertEquals("I420", frame.getFormat());
        assertEquals(640, frame.getWidth());
        assertEquals(480, frame.getHeight());
        assertEquals(640, frame.getPitchY());
        assertEquals(320 * 240, frame.getSizeCr());
        assertEquals(640 * 480 * 3 / 2, frame.getSize());

        // Torch and orientation, as the native side drives them.
        assertTrue(capturer.hasTorchInternal());
        capturer.setTorchModeInternal(1);
        assertEquals(1, capturer.getTorchModeInternal());
        assertEquals(270, capturer.getOrientation());

        assertTrue(connector.unregisterLocalCameraFrameListener(camera));
        // Unregistering the only listener stops capture and drops the video reader.
        assertNull(ReflectionHelpers.getField(capturer, "imagereader"));
    }

    /** A camera lost while it captures is reported to the app as stopped. */
    @Test
    public void reportsACameraLostWhileCapturing() throws Exception {
        assertTrue(connector.registerLocalCameraFrameListener((c, frame) -> { }, camera, 640, 480, 30));
        // Robolectric's CameraManager shadow reports the open camera as disconnected while it is
        // capturing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).triggerDisconnect();
        // Waits for the loss to reach the app as a Stopped state for the Back camera.
        Cameras.await(() -> events.seen.contains("camera Back MIBEVO_DEVICESTATE_Stopped"));
    }

    /** An image's one plane, which Robolectric's images lack. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class PlanesImage extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            // A single plane with a 16-byte buffer and zero row and pixel strides.
            return new Image.Plane[] {new Image.Plane() {
                public int getRowStride() { return 0; }
                public int getPixelStride() { return 0; }
                public ByteBuffer getBuffer() { return ByteBuffer.allocate(16); }
            }};
        }
    }

    /** Keeps the last picture request and its callback, for the camera's answer. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class PictureSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Static, so the test reads them without reaching the shadow instance; each capture call
         * overwrites both.
         */
        static CaptureRequest request;
        static CameraCaptureSession.CaptureCallback callback;

        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) {
            PictureSession.request = request;
            callback = listener;
            // Returns 1 as the sequence id and starts no capture, so a picture arrives only when
            // the test draws into the capture reader or fires the callback.
            return 1;
        }
    }

    /**
     * A picture is delivered and one that failed is reported as null, each followed by the stop
     * notice; the device turned to 270 degrees gives a camera orientation of 0, a JPEG one of 0.
     */
    @Test
    @Config(shadows = {PlanesImage.class, PictureSession.class})
    @SuppressWarnings("unchecked")
    public void takesStillPictures() throws Exception {
        assertTrue(connector.registerLocalCameraFrameListener((c, frame) -> { }, camera, 640, 480, 30));
        Map<String, Object> values = Devices.dev(camera).values;
        // Turns the device to 270 degrees through the capturer's own listener, so the next picture
        // request takes that rotation into its JPEG orientation.
        ReflectionHelpers.<OrientationEventListener>getField(capturer, "rotationNotifier").onOrientationChanged(270);
        assertTrue(capturer.CapturePicture(90, 0));
        assertEquals(0, (int) PictureSession.request.get(CaptureRequest.JPEG_ORIENTATION));
        // A second request while the first picture is still pending is refused.
        assertFalse(capturer.CapturePicture(90, 0));
        // Delivers the pending picture; the recorded stop count then reaches 1.
        shoot("imagereadercapture");
        Cameras.await(() -> Integer.valueOf(1).equals(values.get("pictureStops")));
        assertTrue(capturer.CapturePicture(90, 0));
        // Reporting the capture as failed gives a null picture and a second stop notice.
        PictureSession.callback.onCaptureFailed(null, null, null);
        Cameras.await(() -> Integer.valueOf(2).equals(values.get("pictureStops")));

        List<Devices.Frame> pictures = (List<Devices.Frame>) values.get("pictures");
        // The picture comes at 1280x960, a size of its own apart from the 640x480 video.
        assertEquals("JPEG 1280x960", pictures.get(0).format + " " + pictures.get(0).width + "x" + pictures.get(0).height);
        assertNull(pictures.get(1));

        // Two pictures that arrive before the camera thread gets to them are both delivered.
        capturer.stopInternal(true);
        // Restarts with 2 as the last argument; both requests below are then accepted before
        // either picture arrives.
        assertTrue(capturer.startInternal("I420", 640, 480, 33333333, true, 0, 0, 2));
        assertTrue(capturer.CapturePicture(90, 0));
        assertTrue(capturer.CapturePicture(90, 0));
        // Holding the camera handler until both images are queued makes them wait together. The
        // count of 4 is the 2 stops from before plus one for each new picture.
        CountDownLatch busy = new CountDownLatch(1);
        LmiVideoCapturerManagerCamera2.getHandler().post(() -> {
            try { busy.await(); } catch (InterruptedException e) { }
        });
        shoot("imagereadercapture");
        shoot("imagereadercapture");
        busy.countDown();
        Cameras.await(() -> Integer.valueOf(4).equals(values.get("pictureStops")));
        assertEquals(4, pictures.size());
    }

    /** A frame the app still handles when capture stops stays readable until it is released. */
    @Test
    public void stopKeepsAFrameStillHeld() throws Exception {
        // handling opens once the listener holds a frame; stopped keeps the listener inside its
        // callback until capture has been stopped.
        CountDownLatch handling = new CountDownLatch(1), stopped = new CountDownLatch(1);
        assertTrue(connector.registerLocalCameraFrameListener((c, frame) -> {
            handling.countDown();
            try { stopped.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
        }, camera, 640, 480, 30));
        // Robolectric's reader keeps whether it is open.
        AtomicBoolean open = ReflectionHelpers.getField(Shadow.extract(ReflectionHelpers.getField(capturer, "imagereader")), "readerValid");
        shoot("imagereader");
        assertTrue(handling.await(5, TimeUnit.SECONDS));
        assertTrue(connector.unregisterLocalCameraFrameListener(camera));
        // Read before the listener is let go, while the frame is still held.
        boolean openWhileHeld = open.get();
        stopped.countDown();
        assertTrue(openWhileHeld);
        // Once the listener returns and its frame is released, the reader closes.
        Cameras.await(() -> !open.get());
    }
}
