package com.mibevo.example;

import static android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Range;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the example Activity on Robolectric: mvn -B -q test -Dtest=ExampleRun */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        // The device the app runs on: a front camera, which the app may use.
        Cameras.add("1", LENS_FACING_FRONT, new Range<>(15, 30));
        // Granted before setup(), which runs onCreate, so the camera permission is in place when
        // the Activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // A second client joins the same room and says hello.
        Connector bob = new Connector(null, Connector.ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 0, "", "", 0);
        bob.connectToRoomAsGuest("meet.example.com", "", "demo-room", "Bob", null);
        bob.sendChatMessage("Hello from Bob");
        // Hang up before destroy, then reset the shared service so no state reaches other tests.
        controller.get().hangUp();
        controller.destroy();
        Service.reset();
    }
}
