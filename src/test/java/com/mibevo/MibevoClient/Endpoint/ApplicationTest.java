/*
 * Checks the update service of an Application built on a bare Endpoint. A Recorder-made listener
 * turns the updater's callbacks into strings. Each test starts downloads with chosen inputs and
 * compares the callbacks taken from the Recorder with an expected list. Downloads go to the
 * Robolectric application's cache directory, and Service.reset runs after every test.
 */
package com.mibevo.MibevoClient.Endpoint;

import static org.junit.Assert.*;

import com.mibevo.MibevoClient.Device.LocalRenderer.LocalRendererViewStyle;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    final Recorder r = new Recorder();
    final String tmp = RuntimeEnvironment.getApplication().getCacheDir().getPath();

    @After
    public void tearDown() {
        Service.reset();
    }

    private Application newApplication() {
        // The Endpoint gets a null first argument, the default view style, zero and empty strings;
        // it only serves as the Application's owner.
        Application application = new Application(new Endpoint(null, LocalRendererViewStyle.MIBEVO_LOCALRENDERERVIEWSTYLE_Default, 0, "", "", ""));
        // Each test asserts that registration succeeds before it starts a download.
        assertTrue(application.registerUpdaterEventListener(r.listener(Application.IRegisterUpdaterEventListener.class)));
        return application;
    }

    @Test
    public void downloadsTheUpdateUntilStopped() {
        Application application = newApplication();
        assertTrue(application.startUpdateService("app", tmp, "1.0", "b1", "arm64", "beta"));
        // A second start while one is running is refused, and the refusal adds no callback, since
        // only two completions are expected.
        assertFalse(application.startUpdateService("app", tmp, "1.0", "b1", "arm64", "beta"));
        application.stopUpdateService();
        // Both credentials are non-empty here; downloadFailsByItsInput shows that an empty user or
        // password makes the next start fail.
        application.setWebProxyCredentials("ann", "pw");
        assertTrue(application.startUpdateService("app", tmp, "1.0", "b1", "x86_64", "stable"));
        // File names follow update-version-arch-channel; with Service.VERSION equal to v, the
        // second start writes update-v-x86_64-stable.
        String x86 = "update-" + Service.VERSION + "-x86_64-stable", arm = "update-" + Service.VERSION + "-arm64-beta";
        // The stopped first download still reports completion, and before the second one; each
        // report carries the file's name and its path in tmp.
        assertEquals(List.of("downloadCompletedCallback " + arm + " " + new File(tmp, arm).getPath(),
                "downloadCompletedCallback " + x86 + " " + new File(tmp, x86).getPath()), r.take());
        assertTrue(new File(tmp, x86).isFile());
    }

    @Test
    public void downloadFailsByItsInput() {
        Application application = newApplication();
        // An empty directory, and on the next line an empty architecture, each fail with
        // MiscError; every refused start still reports a failure callback.
        assertFalse(application.startUpdateService("app", "", "1.0", "b1", "arm64", "beta"));
        assertFalse(application.startUpdateService("app", tmp, "1.0", "b1", "", "beta"));
        // An empty password, and after it an empty user name, fail with
        // WebProxyAuthenticationRequired instead.
        application.setWebProxyCredentials("ann", "");
        assertFalse(application.startUpdateService("app", tmp, "1.0", "b1", "arm64", "beta"));
        application.setWebProxyCredentials("", "pw");
        assertFalse(application.startUpdateService("app", tmp, "1.0", "b1", "arm64", "beta"));
        assertEquals(List.of("downloadFailedCallback MiscError", "downloadFailedCallback MiscError",
                "downloadFailedCallback WebProxyAuthenticationRequired", "downloadFailedCallback WebProxyAuthenticationRequired"), r.take());
    }
}
