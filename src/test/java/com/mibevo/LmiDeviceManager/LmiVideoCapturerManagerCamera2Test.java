/*
 * Checks how the Camera2 camera manager reports Android cameras to the app, as seen through a
 * Connector and the events DeviceEvents records. Two fake cameras exist before start. The test
 * checks the first reported camera's name, id and position and the first two events, then clears
 * the record. It then adds an external camera and removes the back one while the manager runs.
 */
package com.mibevo.LmiDeviceManager;

import static android.hardware.camera2.CameraCharacteristics.*;
import static org.junit.Assert.assertEquals;

import android.util.Range;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LmiVideoCapturerManagerCamera2Test {

    @After
    public void tearDown() {
        Service.reset();
    }

    /** The usable Android cameras reach the app, and so do cameras coming and going. */
    @Test
    public void listsAndWatchesTheAndroidCameras() {
        Cameras.add("0", LENS_FACING_BACK, new Range<>(15, 30));
        // The front camera is added with no frame-rate range.
        Cameras.add("1", LENS_FACING_FRONT);
        Cameras.start();
        Connector connector = new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
        DeviceEvents events = new DeviceEvents(connector);
        assertEquals("Back 0 MIBEVO_LOCALCAMERAPOSITION_Back", events.cameras.get(0).getName() + " " + events.cameras.get(0).getId()
                + " " + events.cameras.get(0).getPosition());
        // Only the first two events are checked: the back camera is added, then selected.
        assertEquals(List.of("camera added Back", "camera selected Back"), events.seen.subList(0, 2));
        events.seen.clear();

        // The external camera is listed as Camera 2, from its id.
        Cameras.add("2", LENS_FACING_EXTERNAL, new Range<>(5, 30));
        Cameras.remove("0");
        // The new camera is added before the selected one goes, and selection moves to it only
        // after the removal.
        assertEquals(List.of("camera added Camera 2", "camera removed Back", "camera selected Camera 2"), events.seen);
    }
}
