/*
 * Checks the render view that the Connector places in the app's layout, under the xhdpi qualifier,
 * so the density is 2 and each dip is two pixels. Positions and sizes passed to showViewAt are in
 * pixels. The surface, layout and touches in the client's device record are halved, with odd pixel
 * counts rounding up. The test then moves and hides the view, and finally removes it by disabling
 * the Connector.
 */
package com.mibevo.LmiUi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Devices;
import com.mibevo.MibevoClient.Service;
import com.mibevo.MibevoClient.Connector.ShadowConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class LmiWindowTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    /**
     * The render view is placed, moved, hidden and removed in the app's layout, and reports its
     * surface, layout and touches in density-independent units (density 2 here).
     */
    @Test
    public void placesTheRenderViewAndReportsItInDip() {
        ViewGroup view = Cameras.start().findViewById(android.R.id.content);
        Connector connector = new Connector(view, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
        // The Connector adds its window as the first child of the content view passed to it.
        LmiWindow window = (LmiWindow) view.getChildAt(0);
        assertEquals(View.VISIBLE, window.getVisibility());

        assertTrue(connector.showViewAt(view, 0, 0, 300, 200));
        // The placement is applied on the main looper, so the looper is idled before the new width
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(300, window.getLayoutParams().width);
        // A 301x200 pixel surface: 301 / 2 = 150.5 is reported as 151, and 200 / 2 as 100.
        window.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 301, 200);
        // A touch at pixel (41, 60) is reported at (21, 30), since 41 / 2 = 20.5 rounds up.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 41, 60, 0));
        Devices.Window placed = ShadowConnector.client(connector).devices.window(view);
        assertEquals("151x100 150x100@0,0", placed.surfaceWidth + "x" + placed.surfaceHeight + " "
                + placed.width + "x" + placed.height + "@" + placed.x + "," + placed.y);
        // The second value is 0 for the pointer going down.
        assertArrayEquals(new int[] {0, 0, 21, 30}, placed.touches.get(0));
        // A gesture the system cancels ends the pointer that went down.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 41, 60, 0));
        // Same point; the second value is now 2 for the cancel.
        assertArrayEquals(new int[] {0, 2, 21, 30}, placed.touches.get(1));
        // Moved, it keeps its place through the parent's next layout pass.
        assertTrue(connector.showViewAt(view, 60, 120, 300, 200));
        shadowOf(Looper.getMainLooper()).idle();
        // On the Android view itself, position and size stay in pixels.
        assertEquals("60,120 300x200", (int) window.getX() + "," + (int) window.getY() + " "
                + window.getWidth() + "x" + window.getHeight());

        assertTrue(connector.hideView(view));
        assertEquals(View.GONE, window.getVisibility());
        // Disabling the Connector takes the window out of the layout.
        connector.disable();
        assertEquals(0, view.getChildCount());
    }
}
