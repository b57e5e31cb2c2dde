/*
 * Tests the monitor and window share that DeviceEvents exposes for a connector: their preview
 * pictures as data URIs, the window's application details and title, and the order in which
 * capture constraints and intervals are accepted. setUp brings up an activity titled "Meeting" and
 * makes it the UI context before the connector is built; the window share reflects that activity.
 * Callbacks write their results into seen, and the tests compare it with an expected list.
 */
package com.mibevo.MibevoClient.Device;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;

import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.ConnectorMediaTest;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Device.LocalMonitor.LocalMonitorState;
import com.mibevo.MibevoClient.Device.LocalWindowShare.LocalWindowShareState;
import com.mibevo.MibevoClient.Endpoint.EndpointPkg;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalShareTest {
    private ActivityController<Activity> controller;
    private Connector connector;
    private LocalMonitor monitor;
    private LocalWindowShare windowShare;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume; the pause and finish calls
        // later in the test move it on from that state.
        controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().setTitle("Meeting");
        // The activity is set as UI context before the Connector and DeviceEvents are created, so
        // the window share describes this activity.
        EndpointPkg.setApplicationUIContext(controller.get());
        connector = new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
        DeviceEvents events = new DeviceEvents(connector);
        monitor = events.monitor;
        windowShare = events.windowShare;
    }

    @After
    public void tearDown() {
        Service.reset();
    }

    /** The display's and the window's pictures, the application's icon and the window's application and process. */
    @Test
    public void previewsAndDescribesTheMonitorAndWindow() {
        assertTrue(monitor.isPrimary());
        // Only the first 22 characters of the data URI are kept; for PNG that is
        // "data:image/png;base64," including the comma.
        assertTrue(monitor.getPreviewFrameDataUriAsync(160, 120, (data, state) -> seen.add(data.substring(0, 22) + " " + state)));
        // The expected list shows that this call's JPEG data arrives through the callback
        // registered by the async call above. Its 22-character prefix "data:image/jpeg;base64"
        // ends just before the comma.
        assertEquals(LocalMonitorState.MIBEVO_LOCALMONITORSTATE_Ok, monitor.getPreviewFrameDataUri(160, 120, "image/jpeg"));
        // GIF is not supported as a preview format, so the monitor reports MiscError.
        assertEquals(LocalMonitorState.MIBEVO_LOCALMONITORSTATE_MiscError, monitor.getPreviewFrameDataUri(160, 120, "image/gif"));
        // A zero width is rejected at once, and its callback never runs, since no state string
        // from it appears in seen.
        assertFalse(monitor.getPreviewFrameDataUriAsync(0, 120, (data, state) -> seen.add(state.toString())));
        assertEquals(List.of("data:image/png;base64, MIBEVO_LOCALMONITORSTATE_Ok", "data:image/jpeg;base64 MIBEVO_LOCALMONITORSTATE_Ok"), seen);

        // Without the window the display shows another picture.
        List<String> pictures = new ArrayList<>();
        monitor.getPreviewFrameDataUriAsync(160, 120, (data, state) -> pictures.add(data));
        // Leaving the window out of the monitor's capture changes the monitor's picture, so the
        // two previews must differ.
        monitor.precludeWindow(windowShare);
        monitor.getPreviewFrameDataUriAsync(160, 120, (data, state) -> pictures.add(data));
        assertNotEquals(pictures.get(0), pictures.get(1));

        seen.clear();
        // The application icon also arrives as a PNG data URI; its 22-character prefix is the
        // header up to the comma.
        assertTrue(windowShare.getPreviewFrameDataUriAsync(160, 120, (data, state) -> seen.add(data.substring(0, 22) + " " + state)));
        assertTrue(windowShare.getApplicationIconFrameDataUriAsync(48, 48, data -> seen.add(data.substring(0, 22))));
        // Pausing the activity makes the window report Minimized, and finishing it makes the
        // window report Closed.
        controller.pause();
        windowShare.getPreviewFrameDataUriAsync(160, 120, (data, state) -> seen.add(state.toString()));
        controller.get().finish();
        windowShare.getPreviewFrameDataUriAsync(160, 120, (data, state) -> seen.add(state.toString()));
        assertEquals(List.of("data:image/png;base64, MIBEVO_LOCALWINDOWSHARESTATE_Ok", "data:image/png;base64,",
                LocalWindowShareState.MIBEVO_LOCALWINDOWSHARESTATE_Minimized.toString(), LocalWindowShareState.MIBEVO_LOCALWINDOWSHARESTATE_Closed.toString()), seen);

        Activity activity = controller.get();
        // The application name is the label that the package manager reports for the app, and the
        // process name is the one Application reports.
        assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), windowShare.getApplicationName());
        assertTrue(windowShare.isApplicationNameSet());
        assertEquals(Application.getProcessName(), windowShare.getProcessName());
        // getName still returns the title captured earlier, while getUpdatedName reads the current
        // title "Notes".
        activity.setTitle("Notes");
        assertEquals("Meeting", windowShare.getName());
        assertEquals("Notes", windowShare.getUpdatedName());
        assertTrue(windowShare.setPreviewLabel("Slides"));
        assertEquals("Slides", windowShare.getPreviewLabel());
    }

    /** Discrete constraints refine bounds set before them; intervals have a floor; frames keep within the size and interval set. */
    @Test
    public void shareConstraintsFollowTheirOrder() {
        // Discrete constraints are rejected until bounds exist, and bounds with a minimum above
        // the maximum (30 over 5) are rejected.
        assertFalse(windowShare.setDiscreteConstraints(5, 30, 1280, 720, 1));
        assertFalse(windowShare.setBoundsConstraints(30, 5, 0, 0, 1920, 1080));
        assertTrue(windowShare.setBoundsConstraints(5, 30, 0, 0, 1920, 1080));
        // Once bounds are set, discrete values within them are accepted; a width of 5000 exceeds
        // the 1920 bound and is refused.
        assertTrue(windowShare.setDiscreteConstraints(5, 30, 1280, 720, 1));
        assertFalse(windowShare.setDiscreteConstraints(5, 30, 5000, 720, 1));
        // All -1 values are accepted.
        assertTrue(windowShare.setDiscreteConstraints(-1, -1, -1, -1, -1));
        // clearConstraints removes the bounds, so the same discrete call that succeeded before now
        // fails.
        windowShare.clearConstraints();
        assertFalse(windowShare.setDiscreteConstraints(5, 30, 1280, 720, 1));
        // Each interval has a floor: 1000 is too small for the window share and 10 is too small
        // for the monitor, while 33000 and 33 pass. A scale factor of 0 is rejected.
        assertFalse(windowShare.setFrameInterval(1000));
        assertTrue(windowShare.setFrameInterval(33000));
        assertFalse(monitor.setCaptureInterval(10));
        assertTrue(monitor.setCaptureInterval(33));
        assertFalse(windowShare.setScaleFactor(0));

        // Frames are limited to 160x120 and sent at a frame interval of 500000.
        assertTrue(windowShare.setBoundsConstraints(1, 30, 0, 0, 160, 120) && windowShare.setFrameInterval(500000));
        connector.registerLocalWindowShareFrameListener((share, frame) -> seen.add(frame.getWidth() + "x" + frame.getHeight()), windowShare, 0, 0, 0);
        // Two frames arrive during the idle period; both are 82x120, which stays within the
        // 160x120 bound set above.
        ConnectorMediaTest.idle(999);
        assertEquals(List.of("82x120", "82x120"), seen);
    }
}
