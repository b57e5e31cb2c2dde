/*
 * Checks how a Connector places its rendering into an app's Android views. An assigned view gets
 * an LmiWindow child, which later calls move, style and hide. Calls on unassigned views, options
 * that are not JSON and font paths that do not exist return false or null instead. Each test
 * starts an activity through Cameras.start and uses its content view.
 */
package com.mibevo.MibevoClient.Connector;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mibevo.LmiUi.LmiWindow;
import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConnectorViewsTest {
    /**
     * The one view style that both tests pass to the constructor and to
     * assignViewToCompositeRenderer.
     */
    private static final ConnectorViewStyle STYLE = ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Service.reset();
    }

    /** Views get a render window placed in them, and take the view settings. */
    @Test
    public void rendersIntoTheAppsViews() throws Exception {
        Activity activity = Cameras.start();
        ViewGroup view = activity.findViewById(android.R.id.content);
        Connector connector = new Connector(null, STYLE, 4, "", "", 0);
        DeviceEvents events = new DeviceEvents(connector);
        // Assigning places the render window as the view's first child, which the checks below
        // read back.
        assertTrue(connector.assignViewToCompositeRenderer(view, STYLE, 8));
        LmiWindow window = (LmiWindow) view.getChildAt(0);
        assertTrue(connector.showViewAtPoints(view, 10, 20, 160, 90));
        // showViewAtPoints(view, 10, 20, 160, 90) sets the window's x to 10 and its layout width
        // to 160.
        assertEquals("10 160", (int) window.getX() + " " + window.getLayoutParams().width);
        FrameLayout share = new FrameLayout(activity);
        view.addView(share);
        // The local share goes into a FrameLayout of its own and its child is shown.
        assertTrue(connector.assignViewToLocalWindowShare(share, events.windowShare, false, true));
        assertEquals(View.VISIBLE, share.getChildAt(0).getVisibility());

        assertTrue(connector.showViewLabel(view, true));
        assertTrue(connector.showAudioMeters(view, false));
        assertTrue(connector.setViewBackgroundColor(view, (byte) 0, (byte) 128, (byte) 255));
        assertTrue(connector.setViewAnimationSpeed(view, 50));
        // Options are stored as given and read back as the same JSON string.
        assertTrue(connector.setRendererOptionsForViewId(view, "{\"ShowAudioTiles\":false}"));
        assertEquals("{\"ShowAudioTiles\":false}", connector.getRendererOptionsForViewId(view));
        assertTrue(connector.showPreview(false));
        assertTrue(connector.showWindowSharePreview(true));
        // The font must exist on disk, so newFile creates it; the absent file in
        // refusesWhatItCannotRender is refused.
        File font = folder.newFile("label.ttf");
        assertTrue(connector.setFontFileName(font.getPath()));
        // Hiding makes the window GONE rather than removing it from the view.
        assertTrue(connector.hideView(view));
        assertEquals(View.GONE, window.getVisibility());
    }

    /** Views that were never assigned, renderer options that are not JSON and missing fonts are refused. */
    @Test
    public void refusesWhatItCannotRender() {
        ViewGroup view = Cameras.start().findViewById(android.R.id.content);
        Connector connector = new Connector(null, STYLE, 4, "", "", 0);
        // Before any assignment every per-view call fails and the options read back as null.
        assertFalse(connector.showViewAt(view, 0, 0, 10, 10));
        assertFalse(connector.hideView(view));
        assertFalse(connector.showViewLabel(view, true));
        assertNull(connector.getRendererOptionsForViewId(view));
        // A null camera is refused.
        assertFalse(connector.assignViewToLocalCamera(view, null, false, false));
        assertTrue(connector.assignViewToCompositeRenderer(view, STYLE, 8));
        // Once the view is assigned, an option string is parsed, and a bare word that is not JSON
        // is refused.
        assertFalse(connector.setRendererOptionsForViewId(view, "ShowAudioTiles"));
        assertFalse(connector.setFontFileName(new File(folder.getRoot(), "missing.ttf").getPath()));
    }
}
