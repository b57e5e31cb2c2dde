/*
 * Implements all five local device listener interfaces of Connector and turns each callback into a
 * readable line in seen. It also keeps every camera added and the latest microphone, speaker,
 * monitor and window share. The constructor registers the object on the given connector. Tests
 * read the device fields straight after construction, so they rely on the added callbacks having
 * run during registration.
 */
package com.mibevo.MibevoClient.Connector;

import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records a Connector's local device events, e.g. "camera added Back", and the devices added. */
public class DeviceEvents implements Connector.IRegisterLocalCameraEventListener, Connector.IRegisterLocalMicrophoneEventListener,
        Connector.IRegisterLocalSpeakerEventListener, Connector.IRegisterLocalMonitorEventListener,
        Connector.IRegisterLocalWindowShareEventListener {
    /**
     * A copy-on-write list, so a callback appending while a test reads or iterates does not break
     * either one.
     */
    public final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Every camera added, in order. Removals are written to seen but not taken out of this list.
     */
    public final List<LocalCamera> cameras = new ArrayList<>();
    /**
     * The latest microphone added. Like speaker, monitor and window share, it is overwritten by
     * each add and kept after removal.
     */
    public LocalMicrophone microphone;
    public LocalSpeaker speaker;
    public LocalMonitor monitor;
    public LocalWindowShare windowShare;

    /** Registers for the events of all five kinds. */
    public DeviceEvents(Connector connector) {
        connector.registerLocalCameraEventListener(this);
        connector.registerLocalMicrophoneEventListener(this);
        connector.registerLocalSpeakerEventListener(this);
        connector.registerLocalMonitorEventListener(this);
        connector.registerLocalWindowShareEventListener(this);
    }

    public void onLocalCameraAdded(LocalCamera camera) { cameras.add(camera); seen.add("camera added " + camera.getName()); }
    public void onLocalCameraRemoved(LocalCamera camera) { seen.add("camera removed " + camera.getName()); }
    /**
     * A null selection is recorded as "camera selected null"; the other kinds do the same.
     */
    public void onLocalCameraSelected(LocalCamera camera) { seen.add("camera selected " + (camera == null ? null : camera.getName())); }
    /**
     * Camera state lines include the name, as in "camera Back MIBEVO_DEVICESTATE_Controllable";
     * the other kinds record only the state.
     */
    public void onLocalCameraStateUpdated(LocalCamera camera, DeviceState state) { seen.add("camera " + camera.getName() + " " + state); }

    public void onLocalMicrophoneAdded(LocalMicrophone microphone) { this.microphone = microphone; seen.add("microphone added " + microphone.getName()); }
    public void onLocalMicrophoneRemoved(LocalMicrophone microphone) { seen.add("microphone removed " + microphone.getName()); }
    public void onLocalMicrophoneSelected(LocalMicrophone microphone) { seen.add("microphone selected " + (microphone == null ? null : microphone.getName())); }
    public void onLocalMicrophoneStateUpdated(LocalMicrophone microphone, DeviceState state) { seen.add("microphone " + state); }

    public void onLocalSpeakerAdded(LocalSpeaker speaker) { this.speaker = speaker; seen.add("speaker added " + speaker.getName()); }
    public void onLocalSpeakerRemoved(LocalSpeaker speaker) { seen.add("speaker removed " + speaker.getName()); }
    public void onLocalSpeakerSelected(LocalSpeaker speaker) { seen.add("speaker selected " + (speaker == null ? null : speaker.getName())); }
    public void onLocalSpeakerStateUpdated(LocalSpeaker speaker, DeviceState state) { seen.add("speaker " + state); }

    public void onLocalMonitorAdded(LocalMonitor monitor) { this.monitor = monitor; seen.add("monitor added " + monitor.getName()); }
    public void onLocalMonitorRemoved(LocalMonitor monitor) { seen.add("monitor removed " + monitor.getName()); }
    public void onLocalMonitorSelected(LocalMonitor monitor) { seen.add("monitor selected " + (monitor == null ? null : monitor.getName())); }
    public void onLocalMonitorStateUpdated(LocalMonitor monitor, DeviceState state) { seen.add("monitor " + state); }

    public void onLocalWindowShareAdded(LocalWindowShare windowShare) { this.windowShare = windowShare; seen.add("window share added " + windowShare.getName()); }
    public void onLocalWindowShareRemoved(LocalWindowShare windowShare) { seen.add("window share removed " + windowShare.getName()); }
    public void onLocalWindowShareSelected(LocalWindowShare windowShare) { seen.add("window share selected " + (windowShare == null ? null : windowShare.getName())); }
    public void onLocalWindowShareStateUpdated(LocalWindowShare windowShare, DeviceState state) { seen.add("window share " + state); }
}
