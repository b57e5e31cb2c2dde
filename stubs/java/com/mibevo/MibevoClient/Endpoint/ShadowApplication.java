// Stand-in for the native client library (not here): Application's natives and its update service.
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Endpoint.Application.ApplicationDownloadFailedReason;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The update service offers the stand-in's own release: started, it downloads it for the caller's
 * architecture and channel into the caller's temporary directory, and reports that to the
 * Application that registered the updater listener.
 */
@Implements(Application.class)
public class ShadowApplication {
    @RealObject
    private Application application;

    /** The native Application object; copies of a handle share it. */
    public static final class Updater {
        public String proxyUser;
        public String proxyPassword;
        public boolean running;
        public Application listener;
    }

    private static Updater updater(long objPtr) {
        return Handles.get(objPtr, Updater.class);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    @Implementation
    protected long constructNative(Endpoint endpoint) {
        return endpoint == null ? 0 : Handles.add(new Updater());
    }

    @Implementation
    protected long constructCopyNative(long ptr) {
        return Handles.copy(ptr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected boolean registerUpdaterEventListenerNative(long objPtr) {
        Updater updater = updater(objPtr);
        if (updater == null) return false;
        updater.listener = application;
        return true;
    }

    @Implementation
    protected void setWebProxyCredentialsNative(long objPtr, String username, String password) {
        Updater updater = updater(objPtr);
        if (updater == null) return;
        updater.proxyUser = username;
        updater.proxyPassword = password;
    }

    /** Writes the stand-in's release for that architecture and channel; false when the directory takes no file. */
    private static boolean download(File file, String arch, String channel) {
        try {
            Files.write(file.toPath(), ("Stand-in release " + Service.VERSION + " (" + arch + ", " + channel + ")\n").getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Fails for a missing directory, version, architecture or channel, when the app gave a web
     * proxy user name without a password or a password without a user name, and when the file
     * cannot be written in the temporary directory.
     */
    @Implementation
    protected boolean startUpdateServiceNative(long objPtr, String installDir, String tempDir, String version, String buildTag, String arch, String channel) {
        Updater updater = updater(objPtr);
        if (updater == null || updater.running) return false;
        ApplicationDownloadFailedReason reason = empty(installDir) || empty(tempDir) || empty(version) || empty(arch) || empty(channel)
                ? ApplicationDownloadFailedReason.MIBEVO_APPLICATION_DOWNLOADFAILEDREASON_MiscError
                : empty(updater.proxyUser) != empty(updater.proxyPassword)
                ? ApplicationDownloadFailedReason.MIBEVO_APPLICATION_DOWNLOADFAILEDREASON_WebProxyAuthenticationRequired
                : null;
        String fileName = "update-" + Service.VERSION + "-" + arch + "-" + channel;
        if (reason == null && !download(new File(tempDir, fileName), arch, channel)) reason = ApplicationDownloadFailedReason.MIBEVO_APPLICATION_DOWNLOADFAILEDREASON_MiscError;
        Application listener = updater.listener;
        if (reason != null) {
            if (listener != null) listener.downloadFailedCallback(reason);
            return false;
        }
        updater.running = true;
        if (listener != null) listener.downloadCompletedCallback(fileName, new File(tempDir, fileName).getPath());
        return true;
    }

    @Implementation
    protected void stopUpdateServiceNative(long objPtr) {
        Updater updater = updater(objPtr);
        if (updater != null) updater.running = false;
    }
}
