/*
 * Checks the package-level entry points: initialization with an Activity as the UI context, the
 * version strings and build tag, and the rule that experimental options must be a JSON object.
 */
package com.mibevo.MibevoClient.Endpoint;

import static org.junit.Assert.*;

import android.app.Activity;

import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndpointPkgTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    @Test
    public void startsTheLibrary() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EndpointPkg.setApplicationUIContext(activity);
        assertTrue(EndpointPkg.initialize());

        String version = EndpointPkg.getVersion();
        assertFalse(version.isEmpty());
        // The full version is the version without build number, then a dot, then more.
        assertTrue(version.startsWith(EndpointPkg.getVersionWithoutBuildNumber() + "."));
        assertFalse(EndpointPkg.getBuildTag().isEmpty());
        assertTrue(EndpointPkg.setExperimentalOptions("{\"simulcast\":true}"));

        EndpointPkg.uninitialize();
    }

    @Test
    public void experimentalOptionsMustBeAJsonObject() {
        // This test calls neither initialize nor setApplicationUIContext, and null, empty and
        // non-JSON strings are still refused.
        assertFalse(EndpointPkg.setExperimentalOptions(null));
        assertFalse(EndpointPkg.setExperimentalOptions(""));
        assertFalse(EndpointPkg.setExperimentalOptions("simulcast=true"));
    }
}
