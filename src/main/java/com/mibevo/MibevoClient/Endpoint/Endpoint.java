/*
 * Wraps one native endpoint object, found through the pointer in objPtr, behind a Java API for
 * device detection and selection, view layout, logging, network, TURN and license settings. The
 * constructors obtain the pointer. Each public method in the method section passes it as the first
 * argument to a matching private native method. dispose or finalize releases it once and zeroes
 * it. For each event kind, a register method stores one listener in its own field and then calls
 * the matching native registration. The public on methods forward to that field and drop the event
 * when it is null.
 */
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Device.AudioFrame;
import com.mibevo.MibevoClient.Device.Device;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalRenderer;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.RemoteCamera;
import com.mibevo.MibevoClient.Device.RemoteMicrophone;
import com.mibevo.MibevoClient.Device.RemoteRenderer;
import com.mibevo.MibevoClient.Device.RemoteSpeaker;
import com.mibevo.MibevoClient.Device.RemoteWindowShare;
import com.mibevo.MibevoClient.Device.VideoFrame;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.NetworkInterface;
import com.mibevo.MibevoClient.Stats.EndpointStats;

import java.util.ArrayList;

/**
 * Keeps two kinds of state: the native pointer, and one nullable listener slot per event kind.
 * Apart from objPtr, every field is written only by a register method or by compressLogs, and read
 * only by the matching on method. No field here is guarded by synchronization.
 */
public class Endpoint
{
    /**
     * Zero means there is no native object: either dispose has already run, or a constructor
     * received zero. Any non-zero value is treated as owned by this instance and is destroyed
     * exactly once by dispose. Every wrapper below hands this value to native code as is. Callers
     * must therefore stop using the endpoint after dispose.
     */
    private long objPtr;

    // Public interface to retrieve the native object pointer
    public long GetObjectPtr() {
        // Returns the raw value without transferring ownership. This instance still destroys the
        // native object in dispose, so a copy kept by the caller goes stale once dispose or
        // finalize runs. After that, this method returns 0.
        return objPtr;
    }

    // Public constructor to create an instance
    public Endpoint(Object DefaultViewHandle, LocalRenderer.LocalRendererViewStyle Style, int EndpointConfigFlags, String Options, String AppName, String UserJSON) {
        // All six arguments go to native construction unchanged, and the returned pointer is
        // stored without a check. If native construction returns zero, the instance starts out in
        // the same state as a disposed one: dispose skips destructNative.
        objPtr = constructNative(DefaultViewHandle, Style, EndpointConfigFlags, Options, AppName, UserJSON);
    }

    // Constructor based on native object pointer
    public Endpoint(long obj) {
        // The given pointer is only an input to constructCopyNative and is not stored. The pointer
        // kept here is whatever that call returns. It is released by this instance's own dispose,
        // independently of whoever owns obj.
        objPtr = constructCopyNative(obj);
    }

    // Releases the native object
    protected void dispose()
    {
        // The zero guard keeps destructNative from being called with no object, and from being
        // called a second time for one that has already been freed.
        if(objPtr != 0) destructNative(objPtr);
        // Zeroing after the release turns any later dispose into a no-op. This covers finalize
        // running on an object that was already disposed by hand.
        objPtr = 0;
    }

    /**
     * The garbage collector decides whether and when this runs. Code that needs the native object
     * released at a known point must call dispose itself, from this class or a subclass, because
     * dispose is protected.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Releases the native object if it is still held. If it was already released, objPtr
            // is zero and nothing happens.
            dispose();
        }
        finally
        {
            // Sits in finally so the superclass finalizer still runs when dispose throws.
            super.finalize();
        }
    }

    // Public interface to IRegisterLocalCameraEventListener
    public interface IRegisterLocalCameraEventListener {
        /**
         * The four callbacks share one listener object. The state update also carries a
         * Device.DeviceState value, while added, removed and selected carry only the camera.
         */
        void onLocalCameraAdded(LocalCamera localCamera);
        void onLocalCameraRemoved(LocalCamera localCamera);
        void onLocalCameraSelected(LocalCamera localCamera);
        void onLocalCameraStateUpdated(LocalCamera localCamera, Device.DeviceState state);
    }
    /**
     * Holds a single listener. Each call to registerLocalCameraEventListener overwrites it, so
     * only the most recent listener receives camera events. It stays null until the first
     * registration.
     */
    private IRegisterLocalCameraEventListener RegisterLocalCameraEventListener;

    public void onLocalCameraAdded(LocalCamera localCamera) {
        // When no listener is stored, or null was registered, the event is dropped without any
        // error. The same guard appears in every forwarding method below.
        if(RegisterLocalCameraEventListener != null) {
            RegisterLocalCameraEventListener.onLocalCameraAdded(localCamera);
        }
    }

    public void onLocalCameraRemoved(LocalCamera localCamera) {
        if(RegisterLocalCameraEventListener != null) {
            RegisterLocalCameraEventListener.onLocalCameraRemoved(localCamera);
        }
    }

    public void onLocalCameraSelected(LocalCamera localCamera) {
        if(RegisterLocalCameraEventListener != null) {
            RegisterLocalCameraEventListener.onLocalCameraSelected(localCamera);
        }
    }

    public void onLocalCameraStateUpdated(LocalCamera localCamera, Device.DeviceState state) {
        if(RegisterLocalCameraEventListener != null) {
            RegisterLocalCameraEventListener.onLocalCameraStateUpdated(localCamera, state);
        }
    }

    // Public interface to IRegisterLocalCameraFrameListener
    public interface IRegisterLocalCameraFrameListener {
        /**
         * One frame callback per delivery. The camera it came from is passed alongside the frame.
         */
        void onLocalCameraFrame(LocalCamera localCamera, VideoFrame frame);
    }
    /**
     * There is one slot even though each registration names a specific camera. If frames are
     * registered for camera A with listener X and then for camera B with listener Y, frames from
     * both cameras are forwarded to Y. The localCamera argument is then the only way to tell them
     * apart.
     */
    private IRegisterLocalCameraFrameListener RegisterLocalCameraFrameListener;

    public void onLocalCameraFrame(LocalCamera localCamera, VideoFrame frame) {
        // The frame object is handed on as the same reference this method received.
        if(RegisterLocalCameraFrameListener != null) {
            RegisterLocalCameraFrameListener.onLocalCameraFrame(localCamera, frame);
        }
    }

    // Public interface to IRegisterLocalMicrophoneEnergyListener
    public interface IRegisterLocalMicrophoneEnergyListener {
        /**
         * Energy is a plain int. No range or scaling is applied on the Java side.
         */
        void onLocalMicrophoneEnergy(LocalMicrophone localMicrophone, int energy);
    }
    /**
     * Set only by registerLocalMicrophoneEnergyListener, which takes no device argument, so this
     * listener covers all microphones.
     */
    private IRegisterLocalMicrophoneEnergyListener RegisterLocalMicrophoneEnergyListener;

    public void onLocalMicrophoneEnergy(LocalMicrophone localMicrophone, int energy) {
        // The energy value reaches the listener exactly as received.
        if(RegisterLocalMicrophoneEnergyListener != null) {
            RegisterLocalMicrophoneEnergyListener.onLocalMicrophoneEnergy(localMicrophone, energy);
        }
    }

    // Public interface to IRegisterLocalMicrophoneEventListener
    public interface IRegisterLocalMicrophoneEventListener {
        /**
         * Has the same shape as the camera event listener, but for microphones. The state update
         * carries a Device.DeviceState.
         */
        void onLocalMicrophoneAdded(LocalMicrophone localMicrophone);
        void onLocalMicrophoneRemoved(LocalMicrophone localMicrophone);
        void onLocalMicrophoneSelected(LocalMicrophone localMicrophone);
        void onLocalMicrophoneStateUpdated(LocalMicrophone localMicrophone, Device.DeviceState state);
    }
    /**
     * There is a single slot. Registering again replaces the previous microphone event listener.
     */
    private IRegisterLocalMicrophoneEventListener RegisterLocalMicrophoneEventListener;

    public void onLocalMicrophoneAdded(LocalMicrophone localMicrophone) {
        // Added, removed, selected and state events below each pass through this same null check
        // before reaching the listener.
        if(RegisterLocalMicrophoneEventListener != null) {
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneAdded(localMicrophone);
        }
    }

    public void onLocalMicrophoneRemoved(LocalMicrophone localMicrophone) {
        if(RegisterLocalMicrophoneEventListener != null) {
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneRemoved(localMicrophone);
        }
    }

    public void onLocalMicrophoneSelected(LocalMicrophone localMicrophone) {
        if(RegisterLocalMicrophoneEventListener != null) {
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneSelected(localMicrophone);
        }
    }

    public void onLocalMicrophoneStateUpdated(LocalMicrophone localMicrophone, Device.DeviceState state) {
        if(RegisterLocalMicrophoneEventListener != null) {
            RegisterLocalMicrophoneEventListener.onLocalMicrophoneStateUpdated(localMicrophone, state);
        }
    }

    // Public interface to IRegisterLocalMicrophoneFrameListener
    public interface IRegisterLocalMicrophoneFrameListener {
        /**
         * Delivers AudioFrame objects rather than VideoFrame objects.
         */
        void onLocalMicrophoneFrame(LocalMicrophone localMicrophone, AudioFrame frame);
    }
    /**
     * Its register method takes a microphone but no width, height or FPS limits, unlike the video
     * frame registrations. As with camera frames, one slot serves all microphones registered this
     * way.
     */
    private IRegisterLocalMicrophoneFrameListener RegisterLocalMicrophoneFrameListener;

    public void onLocalMicrophoneFrame(LocalMicrophone localMicrophone, AudioFrame frame) {
        // The microphone and audio frame are passed through unchanged.
        if(RegisterLocalMicrophoneFrameListener != null) {
            RegisterLocalMicrophoneFrameListener.onLocalMicrophoneFrame(localMicrophone, frame);
        }
    }

    // Public interface to IRegisterLocalMonitorEventListener
    public interface IRegisterLocalMonitorEventListener {
        /**
         * Monitor events follow the same added, removed, selected and state pattern as the other
         * local devices.
         */
        void onLocalMonitorAdded(LocalMonitor localMonitor);
        void onLocalMonitorRemoved(LocalMonitor localMonitor);
        void onLocalMonitorSelected(LocalMonitor localMonitor);
        void onLocalMonitorStateUpdated(LocalMonitor localMonitor, Device.DeviceState state);
    }
    /**
     * Overwritten by each registerLocalMonitorEventListener call.
     */
    private IRegisterLocalMonitorEventListener RegisterLocalMonitorEventListener;

    public void onLocalMonitorAdded(LocalMonitor localMonitor) {
        // Dropped when no monitor listener is stored.
        if(RegisterLocalMonitorEventListener != null) {
            RegisterLocalMonitorEventListener.onLocalMonitorAdded(localMonitor);
        }
    }

    public void onLocalMonitorRemoved(LocalMonitor localMonitor) {
        if(RegisterLocalMonitorEventListener != null) {
            RegisterLocalMonitorEventListener.onLocalMonitorRemoved(localMonitor);
        }
    }

    public void onLocalMonitorSelected(LocalMonitor localMonitor) {
        if(RegisterLocalMonitorEventListener != null) {
            RegisterLocalMonitorEventListener.onLocalMonitorSelected(localMonitor);
        }
    }

    public void onLocalMonitorStateUpdated(LocalMonitor localMonitor, Device.DeviceState state) {
        if(RegisterLocalMonitorEventListener != null) {
            RegisterLocalMonitorEventListener.onLocalMonitorStateUpdated(localMonitor, state);
        }
    }

    // Public interface to IRegisterLocalMonitorFrameListener
    public interface IRegisterLocalMonitorFrameListener {
        /**
         * Monitor capture is delivered as VideoFrame, the same frame type used for cameras and
         * window shares.
         */
        void onLocalMonitorFrame(LocalMonitor localMonitor, VideoFrame frame);
    }
    /**
     * Holds one listener for every monitor that has frames registered, since the register call
     * stores it regardless of which monitor is given.
     */
    private IRegisterLocalMonitorFrameListener RegisterLocalMonitorFrameListener;

    public void onLocalMonitorFrame(LocalMonitor localMonitor, VideoFrame frame) {
        // Forwards the frame along with the monitor it belongs to.
        if(RegisterLocalMonitorFrameListener != null) {
            RegisterLocalMonitorFrameListener.onLocalMonitorFrame(localMonitor, frame);
        }
    }

    // Public interface to IRegisterLocalRendererEventListener
    public interface IRegisterLocalRendererEventListener {
        /**
         * Local renderers get lifecycle and state events only. No frame listener exists for them
         * here.
         */
        void onLocalRendererAdded(LocalRenderer localRenderer);
        void onLocalRendererRemoved(LocalRenderer localRenderer);
        void onLocalRendererSelected(LocalRenderer localRenderer);
        void onLocalRendererStateUpdated(LocalRenderer localRenderer, Device.DeviceState state);
    }
    /**
     * Replaced on each registerLocalRendererEventListener call.
     */
    private IRegisterLocalRendererEventListener RegisterLocalRendererEventListener;

    public void onLocalRendererAdded(LocalRenderer localRenderer) {
        // Ignored when no renderer listener is stored.
        if(RegisterLocalRendererEventListener != null) {
            RegisterLocalRendererEventListener.onLocalRendererAdded(localRenderer);
        }
    }

    public void onLocalRendererRemoved(LocalRenderer localRenderer) {
        if(RegisterLocalRendererEventListener != null) {
            RegisterLocalRendererEventListener.onLocalRendererRemoved(localRenderer);
        }
    }

    public void onLocalRendererSelected(LocalRenderer localRenderer) {
        if(RegisterLocalRendererEventListener != null) {
            RegisterLocalRendererEventListener.onLocalRendererSelected(localRenderer);
        }
    }

    public void onLocalRendererStateUpdated(LocalRenderer localRenderer, Device.DeviceState state) {
        if(RegisterLocalRendererEventListener != null) {
            RegisterLocalRendererEventListener.onLocalRendererStateUpdated(localRenderer, state);
        }
    }

    // Public interface to IRegisterLocalSpeakerEventListener
    public interface IRegisterLocalSpeakerEventListener {
        /**
         * Speaker events cover the same four cases as microphones. There is no energy or frame
         * callback for speakers.
         */
        void onLocalSpeakerAdded(LocalSpeaker localSpeaker);
        void onLocalSpeakerRemoved(LocalSpeaker localSpeaker);
        void onLocalSpeakerSelected(LocalSpeaker localSpeaker);
        void onLocalSpeakerStateUpdated(LocalSpeaker localSpeaker, Device.DeviceState state);
    }
    /**
     * Holds a single listener and is overwritten by each registration.
     */
    private IRegisterLocalSpeakerEventListener RegisterLocalSpeakerEventListener;

    public void onLocalSpeakerAdded(LocalSpeaker localSpeaker) {
        // The speaker is forwarded unchanged.
        if(RegisterLocalSpeakerEventListener != null) {
            RegisterLocalSpeakerEventListener.onLocalSpeakerAdded(localSpeaker);
        }
    }

    public void onLocalSpeakerRemoved(LocalSpeaker localSpeaker) {
        if(RegisterLocalSpeakerEventListener != null) {
            RegisterLocalSpeakerEventListener.onLocalSpeakerRemoved(localSpeaker);
        }
    }

    public void onLocalSpeakerSelected(LocalSpeaker localSpeaker) {
        if(RegisterLocalSpeakerEventListener != null) {
            RegisterLocalSpeakerEventListener.onLocalSpeakerSelected(localSpeaker);
        }
    }

    public void onLocalSpeakerStateUpdated(LocalSpeaker localSpeaker, Device.DeviceState state) {
        if(RegisterLocalSpeakerEventListener != null) {
            RegisterLocalSpeakerEventListener.onLocalSpeakerStateUpdated(localSpeaker, state);
        }
    }

    // Public interface to IRegisterLocalWindowShareEventListener
    public interface IRegisterLocalWindowShareEventListener {
        /**
         * Window share events follow the same four-case pattern as the other local devices.
         */
        void onLocalWindowShareAdded(LocalWindowShare windowShare);
        void onLocalWindowShareRemoved(LocalWindowShare windowShare);
        void onLocalWindowShareSelected(LocalWindowShare windowShare);
        void onLocalWindowShareStateUpdated(LocalWindowShare windowShare, Device.DeviceState state);
    }
    /**
     * Replaced by each registerLocalWindowShareEventListener call.
     */
    private IRegisterLocalWindowShareEventListener RegisterLocalWindowShareEventListener;

    public void onLocalWindowShareAdded(LocalWindowShare windowShare) {
        // Dropped when null.
        if(RegisterLocalWindowShareEventListener != null) {
            RegisterLocalWindowShareEventListener.onLocalWindowShareAdded(windowShare);
        }
    }

    public void onLocalWindowShareRemoved(LocalWindowShare windowShare) {
        if(RegisterLocalWindowShareEventListener != null) {
            RegisterLocalWindowShareEventListener.onLocalWindowShareRemoved(windowShare);
        }
    }

    public void onLocalWindowShareSelected(LocalWindowShare windowShare) {
        if(RegisterLocalWindowShareEventListener != null) {
            RegisterLocalWindowShareEventListener.onLocalWindowShareSelected(windowShare);
        }
    }

    public void onLocalWindowShareStateUpdated(LocalWindowShare windowShare, Device.DeviceState state) {
        if(RegisterLocalWindowShareEventListener != null) {
            RegisterLocalWindowShareEventListener.onLocalWindowShareStateUpdated(windowShare, state);
        }
    }

    // Public interface to IRegisterLocalWindowShareFrameListener
    public interface IRegisterLocalWindowShareFrameListener {
        /**
         * Window share capture arrives as VideoFrame objects.
         */
        void onLocalWindowShareFrame(LocalWindowShare windowShare, VideoFrame frame);
    }
    /**
     * Holds one slot for every window share registered for frames. The last registration decides
     * which listener receives all of them.
     */
    private IRegisterLocalWindowShareFrameListener RegisterLocalWindowShareFrameListener;

    public void onLocalWindowShareFrame(LocalWindowShare windowShare, VideoFrame frame) {
        // Forwards the window share together with its frame.
        if(RegisterLocalWindowShareFrameListener != null) {
            RegisterLocalWindowShareFrameListener.onLocalWindowShareFrame(windowShare, frame);
        }
    }

    // Public interface to IRegisterLogEventListener
    public interface IRegisterLogEventListener {
        /**
         * Receives each log record forwarded by onLog.
         */
        void onLog(LogRecord LogRecord);
    }
    /**
     * Set by registerLogEventListener, whose filter string is handed only to native code and is
     * not applied in Java.
     */
    private IRegisterLogEventListener RegisterLogEventListener;

    public void onLog(LogRecord logRecord) {
        // Every record reaching this method goes to the listener unfiltered, or is dropped when no
        // listener is stored.
        if(RegisterLogEventListener != null) {
            RegisterLogEventListener.onLog(logRecord);
        }
    }

    // Public interface to ICompressLogs
    public interface ICompressLogs {
        /**
         * The outcome is reported as an EndpointLogCompressionResult together with the archive
         * name.
         */
        void onLogCompressionComplete(String logFileName, EndpointLogCompressionResult result);
    }
    /**
     * Written only by compressLogs, not by any register method. Overlapping compressions share
     * this single slot. If a second compressLogs call replaces the callback before the first
     * completes, the first completion is also delivered to the second callback.
     */
    private ICompressLogs CompressLogs;

    public void onLogCompressionComplete(String logFileName, EndpointLogCompressionResult result) {
        // Passing null to compressLogs leaves no callback, so the completion is dropped here.
        if(CompressLogs != null) {
            CompressLogs.onLogCompressionComplete(logFileName, result);
        }
    }

    // Public interface to IRegisterNetworkInterfaceEventListener
    public interface IRegisterNetworkInterfaceEventListener {
        /**
         * The selected callback adds a transport type, and the state callback uses
         * NetworkInterface.NetworkInterfaceState rather than Device.DeviceState.
         */
        void onNetworkInterfaceAdded(NetworkInterface networkInterface);
        void onNetworkInterfaceRemoved(NetworkInterface networkInterface);
        void onNetworkInterfaceSelected(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceTransportType transportType);
        void onNetworkInterfaceStateUpdated(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceState state);
    }
    /**
     * There is one listener for all network interface events. It is replaced on each registration.
     */
    private IRegisterNetworkInterfaceEventListener RegisterNetworkInterfaceEventListener;

    public void onNetworkInterfaceAdded(NetworkInterface networkInterface) {
        // The interface object is passed on as received.
        if(RegisterNetworkInterfaceEventListener != null) {
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceAdded(networkInterface);
        }
    }

    public void onNetworkInterfaceRemoved(NetworkInterface networkInterface) {
        if(RegisterNetworkInterfaceEventListener != null) {
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceRemoved(networkInterface);
        }
    }

    public void onNetworkInterfaceSelected(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceTransportType transportType) {
        // The transport type is passed on next to the interface, so the listener can tell which
        // kind of selection was reported.
        if(RegisterNetworkInterfaceEventListener != null) {
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceSelected(networkInterface, transportType);
        }
    }

    public void onNetworkInterfaceStateUpdated(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceState state) {
        // Forwards the network-specific state value.
        if(RegisterNetworkInterfaceEventListener != null) {
            RegisterNetworkInterfaceEventListener.onNetworkInterfaceStateUpdated(networkInterface, state);
        }
    }

    // Public interface to IRegisterRemoteCameraEventListener
    public interface IRegisterRemoteCameraEventListener {
        /**
         * Remote device events carry context: the user, call, room and participant owning the
         * camera. Each is passed through unchanged.
         */
        void onRemoteCameraAdded(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant);
        void onRemoteCameraRemoved(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant);
        void onRemoteCameraStateUpdated(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant, Device.DeviceState state);
    }
    /**
     * There is a single slot for remote camera events. It is overwritten by each registration.
     */
    private IRegisterRemoteCameraEventListener RegisterRemoteCameraEventListener;

    public void onRemoteCameraAdded(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant) {
        if(RegisterRemoteCameraEventListener != null) {
            // All five context arguments are forwarded in the same order as received.
            RegisterRemoteCameraEventListener.onRemoteCameraAdded(remoteCamera, user, call, room, participant);
        }
    }

    public void onRemoteCameraRemoved(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant) {
        if(RegisterRemoteCameraEventListener != null) {
            RegisterRemoteCameraEventListener.onRemoteCameraRemoved(remoteCamera, user, call, room, participant);
        }
    }

    public void onRemoteCameraStateUpdated(RemoteCamera remoteCamera, User user, Call call, Room room, Participant participant, Device.DeviceState state) {
        if(RegisterRemoteCameraEventListener != null) {
            // The state value follows the four context arguments, matching the interface
            // signature.
            RegisterRemoteCameraEventListener.onRemoteCameraStateUpdated(remoteCamera, user, call, room, participant, state);
        }
    }

    // Public interface to IRegisterRemoteCameraFrameListener
    public interface IRegisterRemoteCameraFrameListener {
        /**
         * Remote camera frames carry the participant but not the user, call or room that the event
         * callbacks include.
         */
        void onRemoteCameraFrame(RemoteCamera remoteCamera, Participant participant, VideoFrame frame);
    }
    /**
     * One slot serves every remote camera registered for frames. The last registered listener
     * receives frames for all of them.
     */
    private IRegisterRemoteCameraFrameListener RegisterRemoteCameraFrameListener;

    public void onRemoteCameraFrame(RemoteCamera remoteCamera, Participant participant, VideoFrame frame) {
        if(RegisterRemoteCameraFrameListener != null) {
            // Forwards camera, participant and frame in that order.
            RegisterRemoteCameraFrameListener.onRemoteCameraFrame(remoteCamera, participant, frame);
        }
    }

    // Public interface to IRegisterRemoteMicrophoneEnergyListener
    public interface IRegisterRemoteMicrophoneEnergyListener {
        /**
         * Remote energy comes with the participant, and the energy value is a raw int as in the
         * local case.
         */
        void onRemoteMicrophoneEnergy(RemoteMicrophone remoteMicrophone, Participant participant, int energy);
    }
    /**
     * Registered without naming a device, so it covers all remote microphones.
     */
    private IRegisterRemoteMicrophoneEnergyListener RegisterRemoteMicrophoneEnergyListener;

    public void onRemoteMicrophoneEnergy(RemoteMicrophone remoteMicrophone, Participant participant, int energy) {
        if(RegisterRemoteMicrophoneEnergyListener != null) {
            // Passes the energy value through unchanged.
            RegisterRemoteMicrophoneEnergyListener.onRemoteMicrophoneEnergy(remoteMicrophone, participant, energy);
        }
    }

    // Public interface to IRegisterRemoteMicrophoneEventListener
    public interface IRegisterRemoteMicrophoneEventListener {
        /**
         * Uses the same five-argument context as remote cameras.
         */
        void onRemoteMicrophoneAdded(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant);
        void onRemoteMicrophoneRemoved(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant);
        void onRemoteMicrophoneStateUpdated(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant, Device.DeviceState state);
    }
    /**
     * Replaced by each registerRemoteMicrophoneEventListener call.
     */
    private IRegisterRemoteMicrophoneEventListener RegisterRemoteMicrophoneEventListener;

    public void onRemoteMicrophoneAdded(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant) {
        if(RegisterRemoteMicrophoneEventListener != null) {
            // Context arguments are forwarded untouched.
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneAdded(remoteMicrophone, user, call, room, participant);
        }
    }

    public void onRemoteMicrophoneRemoved(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant) {
        if(RegisterRemoteMicrophoneEventListener != null) {
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneRemoved(remoteMicrophone, user, call, room, participant);
        }
    }

    public void onRemoteMicrophoneStateUpdated(RemoteMicrophone remoteMicrophone, User user, Call call, Room room, Participant participant, Device.DeviceState state) {
        if(RegisterRemoteMicrophoneEventListener != null) {
            // The state value comes last.
            RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneStateUpdated(remoteMicrophone, user, call, room, participant, state);
        }
    }

    // Public interface to IRegisterRemoteMicrophoneFrameListener
    public interface IRegisterRemoteMicrophoneFrameListener {
        /**
         * Remote audio frames include the participant, unlike local microphone frames.
         */
        void onRemoteMicrophoneFrame(RemoteMicrophone remoteMicrophone, Participant participant, AudioFrame audioFrame);
    }
    /**
     * The last registration for any remote microphone decides the listener for all of them.
     */
    private IRegisterRemoteMicrophoneFrameListener RegisterRemoteMicrophoneFrameListener;

    public void onRemoteMicrophoneFrame(RemoteMicrophone remoteMicrophone, Participant participant, AudioFrame audioFrame) {
        if(RegisterRemoteMicrophoneFrameListener != null) {
            // Forwards microphone, participant and audio frame.
            RegisterRemoteMicrophoneFrameListener.onRemoteMicrophoneFrame(remoteMicrophone, participant, audioFrame);
        }
    }

    // Public interface to IRegisterRemoteRendererEventListener
    public interface IRegisterRemoteRendererEventListener {
        /**
         * Remote renderer events include user, call and room but no participant. This differs from
         * remote cameras, microphones and window shares.
         */
        void onRemoteRendererAdded(RemoteRenderer remoteRenderer, User user, Call call, Room room);
        void onRemoteRendererRemoved(RemoteRenderer remoteRenderer, User user, Call call, Room room);
        void onRemoteRendererStateUpdated(RemoteRenderer remoteRenderer, User user, Call call, Room room, Device.DeviceState state);
    }
    /**
     * Holds a single listener, overwritten on each registration.
     */
    private IRegisterRemoteRendererEventListener RegisterRemoteRendererEventListener;

    public void onRemoteRendererAdded(RemoteRenderer remoteRenderer, User user, Call call, Room room) {
        if(RegisterRemoteRendererEventListener != null) {
            // The four arguments pass through in interface order.
            RegisterRemoteRendererEventListener.onRemoteRendererAdded(remoteRenderer, user, call, room);
        }
    }

    public void onRemoteRendererRemoved(RemoteRenderer remoteRenderer, User user, Call call, Room room) {
        if(RegisterRemoteRendererEventListener != null) {
            RegisterRemoteRendererEventListener.onRemoteRendererRemoved(remoteRenderer, user, call, room);
        }
    }

    public void onRemoteRendererStateUpdated(RemoteRenderer remoteRenderer, User user, Call call, Room room, Device.DeviceState state) {
        if(RegisterRemoteRendererEventListener != null) {
            // State comes after the room.
            RegisterRemoteRendererEventListener.onRemoteRendererStateUpdated(remoteRenderer, user, call, room, state);
        }
    }

    // Public interface to IRegisterRemoteSpeakerEventListener
    public interface IRegisterRemoteSpeakerEventListener {
        /**
         * Remote speaker events also omit the participant, matching remote renderers.
         */
        void onRemoteSpeakerAdded(RemoteSpeaker remoteSpeaker, User user, Call call, Room room);
        void onRemoteSpeakerRemoved(RemoteSpeaker remoteSpeaker, User user, Call call, Room room);
        void onRemoteSpeakerStateUpdated(RemoteSpeaker remoteSpeaker, User user, Call call, Room room, Device.DeviceState state);
    }
    /**
     * Replaced on each registerRemoteSpeakerEventListener call.
     */
    private IRegisterRemoteSpeakerEventListener RegisterRemoteSpeakerEventListener;

    public void onRemoteSpeakerAdded(RemoteSpeaker remoteSpeaker, User user, Call call, Room room) {
        if(RegisterRemoteSpeakerEventListener != null) {
            // Forwards without any change.
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerAdded(remoteSpeaker, user, call, room);
        }
    }

    public void onRemoteSpeakerRemoved(RemoteSpeaker remoteSpeaker, User user, Call call, Room room) {
        if(RegisterRemoteSpeakerEventListener != null) {
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerRemoved(remoteSpeaker, user, call, room);
        }
    }

    public void onRemoteSpeakerStateUpdated(RemoteSpeaker remoteSpeaker, User user, Call call, Room room, Device.DeviceState state) {
        if(RegisterRemoteSpeakerEventListener != null) {
            RegisterRemoteSpeakerEventListener.onRemoteSpeakerStateUpdated(remoteSpeaker, user, call, room, state);
        }
    }

    // Public interface to IRegisterRemoteWindowShareEventListener
    public interface IRegisterRemoteWindowShareEventListener {
        /**
         * Remote window share events carry the full five-argument context, like remote cameras.
         */
        void onRemoteWindowShareAdded(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant);
        void onRemoteWindowShareRemoved(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant);
        void onRemoteWindowShareStateUpdated(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant, Device.DeviceState state);
    }
    /**
     * There is one listener slot for these events.
     */
    private IRegisterRemoteWindowShareEventListener RegisterRemoteWindowShareEventListener;

    public void onRemoteWindowShareAdded(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant) {
        if(RegisterRemoteWindowShareEventListener != null) {
            // Context is forwarded in the same order as received.
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareAdded(remoteWindowShare, user, call, room, participant);
        }
    }

    public void onRemoteWindowShareRemoved(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant) {
        if(RegisterRemoteWindowShareEventListener != null) {
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareRemoved(remoteWindowShare, user, call, room, participant);
        }
    }

    public void onRemoteWindowShareStateUpdated(RemoteWindowShare remoteWindowShare, User user, Call call, Room room, Participant participant, Device.DeviceState state) {
        if(RegisterRemoteWindowShareEventListener != null) {
            RegisterRemoteWindowShareEventListener.onRemoteWindowShareStateUpdated(remoteWindowShare, user, call, room, participant, state);
        }
    }

    // Public interface to IRegisterRemoteWindowShareFrameListener
    public interface IRegisterRemoteWindowShareFrameListener {
        /**
         * The frame callback carries the participant next to the window share.
         */
        void onRemoteWindowShareFrame(RemoteWindowShare remoteWindowShare, Participant participant, VideoFrame frame);
    }
    /**
     * Shared by every remote window share registered for frames.
     */
    private IRegisterRemoteWindowShareFrameListener RegisterRemoteWindowShareFrameListener;

    public void onRemoteWindowShareFrame(RemoteWindowShare remoteWindowShare, Participant participant, VideoFrame frame) {
        if(RegisterRemoteWindowShareFrameListener != null) {
            // Forwards share, participant and frame.
            RegisterRemoteWindowShareFrameListener.onRemoteWindowShareFrame(remoteWindowShare, participant, frame);
        }
    }

    // Public interface to IRegisterVirtualVideoSourceEventListener
    public interface IRegisterVirtualVideoSourceEventListener {
        /**
         * Besides lifecycle and state, this listener is told when an external media buffer is
         * released, through the buffer-released callback.
         */
        void onVirtualVideoSourceAdded(VirtualVideoSource virtualVideoSource);
        void onVirtualVideoSourceExternalMediaBufferReleased(VirtualVideoSource virtualVideoSource, byte[] buffer, long cookie);
        void onVirtualVideoSourceRemoved(VirtualVideoSource virtualVideoSource);
        void onVirtualVideoSourceStateUpdated(VirtualVideoSource virtualVideoSource, Device.DeviceState state);
    }
    /**
     * Set by registerVirtualVideoSourceEventListener and replaced on each call.
     */
    private IRegisterVirtualVideoSourceEventListener RegisterVirtualVideoSourceEventListener;

    public void onVirtualVideoSourceAdded(VirtualVideoSource virtualVideoSource) {
        // Dropped when null.
        if(RegisterVirtualVideoSourceEventListener != null) {
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceAdded(virtualVideoSource);
        }
    }

    /**
     * The cookie is not the endpoint's own handle. It goes to the listener unchanged.
     */
    public void onVirtualVideoSourceExternalMediaBufferReleased(VirtualVideoSource virtualVideoSource, byte[] buffer, long cookie) {
        // The byte array reference is handed on as is, so the listener sees the same array object
        // this method received.
        if(RegisterVirtualVideoSourceEventListener != null) {
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceExternalMediaBufferReleased(virtualVideoSource, buffer, cookie);
        }
    }

    public void onVirtualVideoSourceRemoved(VirtualVideoSource virtualVideoSource) {
        // Forwards removal of a virtual source.
        if(RegisterVirtualVideoSourceEventListener != null) {
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceRemoved(virtualVideoSource);
        }
    }

    public void onVirtualVideoSourceStateUpdated(VirtualVideoSource virtualVideoSource, Device.DeviceState state) {
        // Forwards the Device.DeviceState value unchanged.
        if(RegisterVirtualVideoSourceEventListener != null) {
            RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceStateUpdated(virtualVideoSource, state);
        }
    }

    // Public enums
    public enum EndpointTone {
        MIBEVO_ENDPOINTTONE_Join,
        MIBEVO_ENDPOINTTONE_Leave,
        MIBEVO_ENDPOINTTONE_MsgRecv,
        MIBEVO_ENDPOINTTONE_MsgSend,
        MIBEVO_ENDPOINTTONE_Ring,
        MIBEVO_ENDPOINTTONE_Max
    }

    /**
     * Passed to setModeNative as an enum object by setMode.
     */
    public enum EndpointMode {
        MIBEVO_ENDPOINTMODE_Default,
        MIBEVO_ENDPOINTMODE_Foreground,
        MIBEVO_ENDPOINTMODE_Background
    }

    public enum EndpointMediaState {
        MIBEVO_ENDPOINTMEDIASTATE_Idle,
        MIBEVO_ENDPOINTMEDIASTATE_GreenRoom,
        MIBEVO_ENDPOINTMEDIASTATE_Live
    }

    /**
     * Chosen by the caller as the baseTransport argument of setTURNAddressCredentials.
     */
    public enum EndpointBaseTransportType {
        MIBEVO_ENDPOINTBASETRANSPORTTYPE_TLS,
        MIBEVO_ENDPOINTBASETRANSPORTTYPE_TCP,
        MIBEVO_ENDPOINTBASETRANSPORTTYPE_UDP
    }

    /**
     * Used both by setCpuTradeOffProfile and, as the return type, by getCpuTradeOffProfile, so the
     * constant read back can be compared with the one that was set.
     */
    public enum EndpointTradeOffProfile {
        MIBEVO_ENDPOINTTRADEOFFPROFILE_High,
        MIBEVO_ENDPOINTTRADEOFFPROFILE_Medium,
        MIBEVO_ENDPOINTTRADEOFFPROFILE_Low,
        MIBEVO_ENDPOINTTRADEOFFPROFILE_LowAlt;
    }

    /**
     * Selects the level for appLog messages. Native code receives the enum constant itself.
     */
    public enum ClientAppLogLevel {
        MIBEVO_CLIENTAPPLOGLEVEL_Info,
        MIBEVO_CLIENTAPPLOGLEVEL_Debug,
        MIBEVO_CLIENTAPPLOGLEVEL_Warning,
        MIBEVO_CLIENTAPPLOGLEVEL_Error;
    }

    /**
     * Reaches callers only through the result argument of onLogCompressionComplete.
     */
    public enum EndpointLogCompressionResult {
        MIBEVO_ENDPOINTLOGCOMPRESSIONRESULT_Success,
        MIBEVO_ENDPOINTLOGCOMPRESSIONRESULT_MiscError;
    }

    // Public methods
    public boolean addMessageClass(String szPKUrl) {
        // The boolean is returned straight from native code with no Java-side interpretation.
        return addMessageClassNative(objPtr, szPKUrl);
    }

    public void appLog(ClientAppLogLevel logLevel, String szLogMsg) {
        // Returns nothing, so the caller gets no indication whether the message was logged.
        appLogNative(objPtr, logLevel, szLogMsg);
    }

    public boolean assignViewToCompositeRenderer(Object viewId, LocalRenderer.LocalRendererViewStyle style, int nCompositeRendererId) {
        // The view is tied to a composite renderer by an int id and a view style. Both are
        // forwarded unchanged.
        return assignViewToCompositeRendererNative(objPtr, viewId, style, nCompositeRendererId);
    }

    public boolean assignViewToLocalCamera(Object viewId, LocalCamera camera, boolean formatNV12, boolean allowCropping) {
        // formatNV12 and allowCropping are forwarded exactly as given. The same two flags appear
        // on every assignViewTo method below.
        return assignViewToLocalCameraNative(objPtr, viewId, camera, formatNV12, allowCropping);
    }

    public boolean assignViewToLocalMonitor(Object viewId, LocalMonitor monitor, boolean formatNV12, boolean allowCropping) {
        // Like the camera variant, but the source is a local monitor.
        return assignViewToLocalMonitorNative(objPtr, viewId, monitor, formatNV12, allowCropping);
    }

    public boolean assignViewToLocalWindowShare(Object viewId, LocalWindowShare windowShare, boolean formatNV12, boolean allowCropping) {
        return assignViewToLocalWindowShareNative(objPtr, viewId, windowShare, formatNV12, allowCropping);
    }

    public boolean assignViewToRemoteCamera(Object viewId, RemoteCamera remoteCamera, boolean formatNV12, boolean allowCropping) {
        // Remote sources use the same flag pair as local ones.
        return assignViewToRemoteCameraNative(objPtr, viewId, remoteCamera, formatNV12, allowCropping);
    }

    public boolean assignViewToRemoteWindowShare(Object viewId, RemoteWindowShare remoteWindowShare, boolean formatNV12, boolean allowCropping) {
        return assignViewToRemoteWindowShareNative(objPtr, viewId, remoteWindowShare, formatNV12, allowCropping);
    }

    public boolean assignViewToVirtualVideoSource(Object viewId, VirtualVideoSource virtualVideoSource, boolean formatNV12, boolean allowCropping) {
        // Lets a virtual source be shown in a view with the same flags as real devices.
        return assignViewToVirtualVideoSourceNative(objPtr, viewId, virtualVideoSource, formatNV12, allowCropping);
    }

    public boolean compressLogs(String szLogsZipFileName, ICompressLogs compressLogs) {
        // The callback is stored before the native call so that it is already in place whenever
        // completion is reported. A second call replaces it.
        CompressLogs = compressLogs;
        // The boolean returned here reflects only the native call itself. The compression outcome
        // is reported separately through onLogCompressionComplete.
        return compressLogsNative(objPtr, szLogsZipFileName);
    }

    public boolean createRenderer(LocalMonitor localMonitor, int width, int height) {
        // Width and height are ints forwarded unchanged, and no bounds are checked in Java.
        return createRendererNative(objPtr, localMonitor, width, height);
    }

    public boolean createRendererFromViewId(Object viewId, int left, int top, int right, int bottom) {
        // Takes a rectangle as left, top, right and bottom, an order and meaning that differ from
        // the x, y, w, h arguments of showViewAt.
        return createRendererFromViewIdNative(objPtr, viewId, left, top, right, bottom);
    }

    public boolean createRendererMultiScreen() {
        // Takes no arguments besides the endpoint pointer.
        return createRendererMultiScreenNative(objPtr);
    }

    public boolean createVirtualVideoSource(VirtualVideoSource.VirtualVideoSourceType virtualVideoSourceType, String szId, String szName) {
        // Returns only a success flag. No VirtualVideoSource object is returned from this call.
        return createVirtualVideoSourceNative(objPtr, virtualVideoSourceType, szId, szName);
    }

    public boolean cycleCamera() {
        // Takes no device argument. The choice of camera is left entirely to native code.
        return cycleCameraNative(objPtr);
    }

    public boolean cycleMicrophone() {
        // Has the same form as cycleCamera, for microphones.
        return cycleMicrophoneNative(objPtr);
    }

    public boolean cycleSpeaker() {
        // Has the same form, for speakers.
        return cycleSpeakerNative(objPtr);
    }

    public boolean destroyVirtualVideoSource(VirtualVideoSource virtualVideoSource) {
        // Passes the source object to native code. The Java object itself is not cleared or
        // changed here.
        return destroyVirtualVideoSourceNative(objPtr, virtualVideoSource);
    }

    public void disable() {
        // Returns nothing and leaves objPtr unchanged, so dispose still releases the native object
        // afterwards.
        disableNative(objPtr);
    }

    public void disableDebug() {
        // Returns nothing. isDebugEnabled reads the resulting state.
        disableDebugNative(objPtr);
    }

    public boolean enableDebug(int port, String szFilter) {
        // The port and filter go to native code unchecked. setDebugFilter changes the filter later
        // without a port.
        return enableDebugNative(objPtr, port, szFilter);
    }

    public boolean enableFileLogger(String szFolder, String szName) {
        // Folder and name are forwarded as separate strings. No path is joined in Java.
        return enableFileLoggerNative(objPtr, szFolder, szName);
    }

    public String getApplicationTag() {
        // Reads the value written by setApplicationTag.
        return getApplicationTagNative(objPtr);
    }

    public EndpointTradeOffProfile getCpuTradeOffProfile() {
        return getCpuTradeOffProfileNative(objPtr);
    }

    public boolean getFileLoggerCategoryList(ArrayList<LoggerCategory> categories) {
        // The caller supplies the list, and the boolean is the only return value, so any
        // categories can come back only through that list.
        return getFileLoggerCategoryListNative(objPtr, categories);
    }

    public String getId() {
        // Returns whatever string native code produces, with no caching.
        return getIdNative(objPtr);
    }

    public int getMaxReceiveBitRate() {
        // Pairs with setMaxReceiveBitRate, which returns no success flag, so this getter is the
        // way to read the value back.
        return getMaxReceiveBitRateNative(objPtr);
    }

    public int getMaxSendBitRate() {
        // Pairs with setMaxSendBitRate in the same way.
        return getMaxSendBitRateNative(objPtr);
    }

    public boolean getProductInfo(ArrayList<Property> fixedInfo, ArrayList<Property> customInfo) {
        // Uses the same two-list shape as setProductInfo. Fixed and custom properties travel in
        // separate lists.
        return getProductInfoNative(objPtr, fixedInfo, customInfo);
    }

    public String getRendererOptionsForViewId(Object viewId) {
        // Reads the string stored by setRendererOptionsForViewId for the same view object.
        return getRendererOptionsForViewIdNative(objPtr, viewId);
    }

    public EndpointStats getStats() {
        // Returns a structured EndpointStats object. getStatsJson returns a string form instead.
        return getStatsNative(objPtr);
    }

    public String getStatsJson() {
        // Returns a string produced by native code. No parsing happens in Java.
        return getStatsJsonNative(objPtr);
    }

    public boolean hideView(Object viewId) {
        // The view is identified by an arbitrary Object, the same kind of handle used by
        // showViewAt and the assignViewTo methods.
        return hideViewNative(objPtr, viewId);
    }

    public boolean isDebugEnabled() {
        // Reports the state set by enableDebug and disableDebug.
        return isDebugEnabledNative(objPtr);
    }

    public void localCameraSelectAdvanced(LocalCamera localCamera) {
        // Returns nothing. localCameraUnselectAdvanced is its counterpart.
        localCameraSelectAdvancedNative(objPtr, localCamera);
    }

    public void localCameraUnselectAdvanced(LocalCamera localCamera) {
        // Returns nothing.
        localCameraUnselectAdvancedNative(objPtr, localCamera);
    }

    public void localMicrophoneSelectAdvanced(LocalMicrophone localMicrophone, boolean isHigherSend) {
        // Only the microphone variant of the advanced selection takes an extra flag, isHigherSend,
        // which is forwarded unchanged.
        localMicrophoneSelectAdvancedNative(objPtr, localMicrophone, isHigherSend);
    }

    public void localMicrophoneUnselectAdvanced(LocalMicrophone localMicrophone) {
        // Returns nothing.
        localMicrophoneUnselectAdvancedNative(objPtr, localMicrophone);
    }

    public void localMonitorSelectAdvanced(LocalMonitor localMonitor) {
        // Monitor variant of the advanced selection. It returns nothing.
        localMonitorSelectAdvancedNative(objPtr, localMonitor);
    }

    public void localMonitorUnselectAdvanced(LocalMonitor localMonitor) {
        localMonitorUnselectAdvancedNative(objPtr, localMonitor);
    }

    public void localRendererSelectAdvanced(LocalRenderer localRenderer) {
        // Renderer variant of the advanced selection.
        localRendererSelectAdvancedNative(objPtr, localRenderer);
    }

    public void localRendererUnselectAdvanced(LocalRenderer localRenderer) {
        localRendererUnselectAdvancedNative(objPtr, localRenderer);
    }

    public void localSpeakerSelectAdvanced(LocalSpeaker localSpeaker) {
        // Speaker variant of the advanced selection.
        localSpeakerSelectAdvancedNative(objPtr, localSpeaker);
    }

    public void localSpeakerUnselectAdvanced(LocalSpeaker localSpeaker) {
        localSpeakerUnselectAdvancedNative(objPtr, localSpeaker);
    }

    public void localWindowShareSelectAdvanced(LocalWindowShare localWindowShare) {
        // Window share variant of the advanced selection.
        localWindowShareSelectAdvancedNative(objPtr, localWindowShare);
    }

    public void localWindowShareUnselectAdvanced(LocalWindowShare localWindowShare) {
        localWindowShareUnselectAdvancedNative(objPtr, localWindowShare);
    }

    public boolean registerLocalCameraEventListener(IRegisterLocalCameraEventListener listener) {
        // The field is assigned first, so a camera event forwarded as soon as native registration
        // takes effect already finds the listener. The field keeps the listener even if the native
        // call returns false.
        RegisterLocalCameraEventListener = listener;
        // The returned boolean comes from native code and is the only sign of whether registration
        // succeeded.
        return registerLocalCameraEventListenerNative(objPtr);
    }

    public boolean registerLocalCameraFrameListener(LocalCamera localCamera, IRegisterLocalCameraFrameListener listener, int maxWidth, int maxHeight, long maxFPS) {
        // This overwrites the single frame listener slot shared by all cameras.
        RegisterLocalCameraFrameListener = listener;
        // maxWidth, maxHeight and the long maxFPS are forwarded unchanged, with no Java-side
        // checks.
        return registerLocalCameraFrameListenerNative(objPtr, localCamera, maxWidth, maxHeight, maxFPS);
    }

    public boolean registerLocalMicrophoneEnergyListener(IRegisterLocalMicrophoneEnergyListener listener) {
        RegisterLocalMicrophoneEnergyListener = listener;
        // No device is named, so one registration covers energy from all microphones.
        return registerLocalMicrophoneEnergyListenerNative(objPtr);
    }

    public boolean registerLocalMicrophoneEventListener(IRegisterLocalMicrophoneEventListener listener) {
        RegisterLocalMicrophoneEventListener = listener;
        return registerLocalMicrophoneEventListenerNative(objPtr);
    }

    public boolean registerLocalMicrophoneFrameListener(LocalMicrophone localMicrophone, IRegisterLocalMicrophoneFrameListener listener) {
        RegisterLocalMicrophoneFrameListener = listener;
        // Unlike the video frame registrations, no size or rate limits are passed.
        return registerLocalMicrophoneFrameListenerNative(objPtr, localMicrophone);
    }

    public boolean registerLocalMonitorEventListener(IRegisterLocalMonitorEventListener listener) {
        RegisterLocalMonitorEventListener = listener;
        return registerLocalMonitorEventListenerNative(objPtr);
    }

    public boolean registerLocalMonitorFrameListener(LocalMonitor localMonitor, IRegisterLocalMonitorFrameListener listener, int maxWidth, int maxHeight, long maxFPS) {
        RegisterLocalMonitorFrameListener = listener;
        // Takes the same limit arguments as the camera frame registration.
        return registerLocalMonitorFrameListenerNative(objPtr, localMonitor, maxWidth, maxHeight, maxFPS);
    }

    public boolean registerLocalRendererEventListener(IRegisterLocalRendererEventListener listener) {
        RegisterLocalRendererEventListener = listener;
        // The renderer listener is stored first, then native registration runs.
        return registerLocalRendererEventListenerNative(objPtr);
    }

    public boolean registerLocalSpeakerEventListener(IRegisterLocalSpeakerEventListener listener) {
        RegisterLocalSpeakerEventListener = listener;
        return registerLocalSpeakerEventListenerNative(objPtr);
    }

    public boolean registerLocalWindowShareEventListener(IRegisterLocalWindowShareEventListener listener) {
        RegisterLocalWindowShareEventListener = listener;
        return registerLocalWindowShareEventListenerNative(objPtr);
    }

    public boolean registerLocalWindowShareFrameListener(LocalWindowShare localWindowShare, IRegisterLocalWindowShareFrameListener listener, int maxWidth, int maxHeight, long maxFPS) {
        RegisterLocalWindowShareFrameListener = listener;
        // Window share frames take the same width, height and FPS limits.
        return registerLocalWindowShareFrameListenerNative(objPtr, localWindowShare, maxWidth, maxHeight, maxFPS);
    }

    public boolean registerLogEventListener(IRegisterLogEventListener listener, String szFilter) {
        // The listener receives every record native code forwards. The filter is applied only by
        // native code.
        RegisterLogEventListener = listener;
        // szFilter goes only to the native registration. It is not stored in Java.
        return registerLogEventListenerNative(objPtr, szFilter);
    }

    public boolean registerNetworkInterfaceEventListener(IRegisterNetworkInterfaceEventListener listener) {
        RegisterNetworkInterfaceEventListener = listener;
        // The stored listener receives all four network interface callbacks.
        return registerNetworkInterfaceEventListenerNative(objPtr);
    }

    public boolean registerRemoteCameraEventListener(IRegisterRemoteCameraEventListener listener) {
        RegisterRemoteCameraEventListener = listener;
        // Remote camera events are registered without naming a device.
        return registerRemoteCameraEventListenerNative(objPtr);
    }

    public boolean registerRemoteCameraFrameListener(RemoteCamera remoteCamera, IRegisterRemoteCameraFrameListener listener, int maxWidth, int maxHeight, long maxFPS) {
        RegisterRemoteCameraFrameListener = listener;
        // Naming a specific remote camera still replaces the one Java slot used for all remote
        // camera frames.
        return registerRemoteCameraFrameListenerNative(objPtr, remoteCamera, maxWidth, maxHeight, maxFPS);
    }

    public boolean registerRemoteMicrophoneEnergyListener(IRegisterRemoteMicrophoneEnergyListener listener) {
        RegisterRemoteMicrophoneEnergyListener = listener;
        return registerRemoteMicrophoneEnergyListenerNative(objPtr);
    }

    public boolean registerRemoteMicrophoneEventListener(IRegisterRemoteMicrophoneEventListener listener) {
        RegisterRemoteMicrophoneEventListener = listener;
        return registerRemoteMicrophoneEventListenerNative(objPtr);
    }

    public boolean registerRemoteMicrophoneFrameListener(RemoteMicrophone remoteMicrophone, IRegisterRemoteMicrophoneFrameListener listener) {
        RegisterRemoteMicrophoneFrameListener = listener;
        // Remote audio frames take no size or rate limits.
        return registerRemoteMicrophoneFrameListenerNative(objPtr, remoteMicrophone);
    }

    public boolean registerRemoteRendererEventListener(IRegisterRemoteRendererEventListener listener) {
        RegisterRemoteRendererEventListener = listener;
        return registerRemoteRendererEventListenerNative(objPtr);
    }

    public boolean registerRemoteSpeakerEventListener(IRegisterRemoteSpeakerEventListener listener) {
        RegisterRemoteSpeakerEventListener = listener;
        return registerRemoteSpeakerEventListenerNative(objPtr);
    }

    public boolean registerRemoteWindowShareEventListener(IRegisterRemoteWindowShareEventListener listener) {
        RegisterRemoteWindowShareEventListener = listener;
        return registerRemoteWindowShareEventListenerNative(objPtr);
    }

    public boolean registerRemoteWindowShareFrameListener(RemoteWindowShare remoteWindowShare, IRegisterRemoteWindowShareFrameListener listener, int maxWidth, int maxHeight, long maxFPS) {
        RegisterRemoteWindowShareFrameListener = listener;
        return registerRemoteWindowShareFrameListenerNative(objPtr, remoteWindowShare, maxWidth, maxHeight, maxFPS);
    }

    public boolean registerVirtualVideoSourceEventListener(IRegisterVirtualVideoSourceEventListener listener) {
        RegisterVirtualVideoSourceEventListener = listener;
        // Registers for virtual source events, including buffer releases.
        return registerVirtualVideoSourceEventListenerNative(objPtr);
    }

    public void removeRenderer(LocalRenderer localRenderer) {
        // Returns nothing, so failure is not visible to the caller.
        removeRendererNative(objPtr, localRenderer);
    }

    public boolean requestToResumeVideo() {
        // Takes no arguments and returns the native flag unchanged.
        return requestToResumeVideoNative(objPtr);
    }

    public boolean requestToSpeak() {
        return requestToSpeakNative(objPtr);
    }

    public boolean selectAudioContentShare(LocalMicrophone localMicrophone) {
        // Audio content share takes a LocalMicrophone and passes it on unchanged.
        return selectAudioContentShareNative(objPtr, localMicrophone);
    }

    public boolean selectDefaultCamera() {
        // Picks a camera without naming one. selectLocalCamera names it explicitly.
        return selectDefaultCameraNative(objPtr);
    }

    public boolean selectDefaultMicrophone() {
        return selectDefaultMicrophoneNative(objPtr);
    }

    public boolean selectDefaultNetworkInterfaceForMedia() {
        // Media and signaling interfaces are selected by separate calls, each with a default and
        // an explicit variant.
        return selectDefaultNetworkInterfaceForMediaNative(objPtr);
    }

    public boolean selectDefaultNetworkInterfaceForSignaling() {
        return selectDefaultNetworkInterfaceForSignalingNative(objPtr);
    }

    public boolean selectDefaultSpeaker() {
        return selectDefaultSpeakerNative(objPtr);
    }

    public boolean selectLocalCamera(LocalCamera localCamera) {
        // Forwards the chosen camera and returns the native result.
        return selectLocalCameraNative(objPtr, localCamera);
    }

    public boolean selectLocalMicrophone(LocalMicrophone localMicrophone) {
        return selectLocalMicrophoneNative(objPtr, localMicrophone);
    }

    public boolean selectLocalMonitor(LocalMonitor localMonitor) {
        return selectLocalMonitorNative(objPtr, localMonitor);
    }

    public boolean selectLocalSpeaker(LocalSpeaker localSpeaker) {
        return selectLocalSpeakerNative(objPtr, localSpeaker);
    }

    public boolean selectLocalWindowShare(LocalWindowShare localWindowShare) {
        return selectLocalWindowShareNative(objPtr, localWindowShare);
    }

    public boolean selectNetworkInterfaceForMedia(NetworkInterface networkInterface) {
        // Affects only the media side. selectNetworkInterfaceForSignaling is its signaling
        // counterpart.
        return selectNetworkInterfaceForMediaNative(objPtr, networkInterface);
    }

    public boolean selectNetworkInterfaceForSignaling(NetworkInterface networkInterface) {
        return selectNetworkInterfaceForSignalingNative(objPtr, networkInterface);
    }

    public boolean selectVideoContentShare(LocalCamera localCamera) {
        // Video content share is chosen from a LocalCamera, not from a window share.
        return selectVideoContentShareNative(objPtr, localCamera);
    }

    public boolean selectVirtualCamera(VirtualVideoSource virtualVideoSource) {
        // The same VirtualVideoSource type can be selected as a camera here or as a window share
        // by selectVirtualSourceWindowShare.
        return selectVirtualCameraNative(objPtr, virtualVideoSource);
    }

    public boolean selectVirtualSourceWindowShare(VirtualVideoSource virtualVideoSource) {
        return selectVirtualSourceWindowShareNative(objPtr, virtualVideoSource);
    }

    public boolean selectVirtualWindowShare(VirtualWindowShare windowShare) {
        // Takes a VirtualWindowShare, a type distinct from VirtualVideoSource.
        return selectVirtualWindowShareNative(objPtr, windowShare);
    }

    public boolean setAdvancedOptions(String szAdvancedMaintenanceFlags) {
        // The flags string goes to native code unparsed.
        return setAdvancedOptionsNative(objPtr, szAdvancedMaintenanceFlags);
    }

    public boolean setApplicationTag(String szApplicationTag) {
        // getApplicationTag reads this value back.
        return setApplicationTagNative(objPtr, szApplicationTag);
    }

    public boolean setCameraNudgeConfiguration(String nudgeConfig) {
        return setCameraNudgeConfigurationNative(objPtr, nudgeConfig);
    }

    public boolean setCameraPrivacy(boolean enablePrivacy) {
        // Microphone and speaker privacy have matching setters below. Each takes one boolean and
        // returns the native flag.
        return setCameraPrivacyNative(objPtr, enablePrivacy);
    }

    public boolean setConsoleLoggerFilter(String szFilter) {
        // The console logger has filter, level-and-category and UTC setters that mirror the file
        // logger ones.
        return setConsoleLoggerFilterNative(objPtr, szFilter);
    }

    public boolean setConsoleLoggerLevelAndCategory(String szLevel, String szCategory, boolean enabled) {
        // Level and category are strings. The enabled flag turns that pair on or off.
        return setConsoleLoggerLevelAndCategoryNative(objPtr, szLevel, szCategory, enabled);
    }

    public boolean setConsoleLoggerUTC(boolean bUTC) {
        // Only switches the console logger to UTC. setFileLoggerUTC switches the file logger
        // separately.
        return setConsoleLoggerUTCNative(objPtr, bUTC);
    }

    public boolean setCpuTradeOffProfile(EndpointTradeOffProfile cpuTradeOffProfile) {
        // getCpuTradeOffProfile reads the value back.
        return setCpuTradeOffProfileNative(objPtr, cpuTradeOffProfile);
    }

    public boolean setDebugFilter(String szFilter) {
        // Changes the debug filter without touching the port given to enableDebug.
        return setDebugFilterNative(objPtr, szFilter);
    }

    public boolean setFileLoggerFilter(String szFilter) {
        // Applies to the file logger started by enableFileLogger.
        return setFileLoggerFilterNative(objPtr, szFilter);
    }

    public boolean setFileLoggerLevelAndCategory(String szLevel, String szCategory, boolean enabled) {
        return setFileLoggerLevelAndCategoryNative(objPtr, szLevel, szCategory, enabled);
    }

    public boolean setFileLoggerRotationParameters(long lNumMaxFiles, long lFileSizeKB, long lOldFileTTLDays) {
        // All three limits are longs passed unchanged. No bounds or unit conversions are applied
        // in Java.
        return setFileLoggerRotationParametersNative(objPtr, lNumMaxFiles, lFileSizeKB, lOldFileTTLDays);
    }

    public boolean setFileLoggerUTC(boolean bUTC) {
        return setFileLoggerUTCNative(objPtr, bUTC);
    }

    public boolean setFontFileName(String szFileName) {
        // The file name is forwarded as given. It is not resolved against any folder in Java.
        return setFontFileNameNative(objPtr, szFileName);
    }

    public boolean setLicenseKey(String szLicenseKey) {
        // Sets the key. validateLicenseKey instead takes a token and an application secret.
        return setLicenseKeyNative(objPtr, szLicenseKey);
    }

    public boolean setLocation(double dLatitude, double dLongitude) {
        // Latitude and longitude are doubles forwarded without range checks.
        // startLocationDetection is a separate path for obtaining a location.
        return setLocationNative(objPtr, dLatitude, dLongitude);
    }

    public void setMaxReceiveBitRate(int nMaxReceiveBitRate) {
        // Returns nothing, so getMaxReceiveBitRate is the way to read back what took effect.
        setMaxReceiveBitRateNative(objPtr, nMaxReceiveBitRate);
    }

    public void setMaxSendBitRate(int nMaxSendBitRate) {
        // Returns nothing. getMaxSendBitRate reads the value back.
        setMaxSendBitRateNative(objPtr, nMaxSendBitRate);
    }

    public boolean setMicrophonePrivacy(boolean enablePrivacy) {
        return setMicrophonePrivacyNative(objPtr, enablePrivacy);
    }

    public boolean setMode(EndpointMode mode) {
        // Takes one of the three EndpointMode constants.
        return setModeNative(objPtr, mode);
    }

    public boolean setPool(String tracelogURL) {
        // The argument is forwarded under its own name, tracelogURL, without changes.
        return setPoolNative(objPtr, tracelogURL);
    }

    public boolean setPreview(boolean enablePreview) {
        return setPreviewNative(objPtr, enablePreview);
    }

    public boolean setProductInfo(ArrayList<Property> fixedInfo, ArrayList<Property> customInfo) {
        // Takes the same list pair as getProductInfo.
        return setProductInfoNative(objPtr, fixedInfo, customInfo);
    }

    public boolean setReceiveRawMessage(boolean bReceive) {
        // Only a boolean switch is passed.
        return setReceiveRawMessageNative(objPtr, bReceive);
    }

    public boolean setRendererOptionsForViewId(Object viewId, String szRendererOptions) {
        // Stores options per view object. getRendererOptionsForViewId reads them back for the same
        // view.
        return setRendererOptionsForViewIdNative(objPtr, viewId, szRendererOptions);
    }

    public boolean setSpeakerPrivacy(boolean enablePrivacy) {
        // Has the same form as the camera and microphone privacy setters.
        return setSpeakerPrivacyNative(objPtr, enablePrivacy);
    }

    public boolean setTURNAddressCredentials(String szTURNHost, int nTURNPort, String szUsername, String szPassword, EndpointBaseTransportType baseTransport) {
        // Host, port, username, password and transport go to native code in one call. No
        // validation is done in Java.
        return setTURNAddressCredentialsNative(objPtr, szTURNHost, nTURNPort, szUsername, szPassword, baseTransport);
    }

    public boolean setTURNServerCertificateRequired(boolean required) {
        // A single boolean, forwarded unchanged.
        return setTURNServerCertificateRequiredNative(objPtr, required);
    }

    public boolean setViewAnimationSpeed(Object viewId, int speed) {
        // The speed is a plain int forwarded unchanged.
        return setViewAnimationSpeedNative(objPtr, viewId, speed);
    }

    public boolean setViewBackgroundColor(Object viewId, byte r, byte g, byte b) {
        // Java bytes are signed, so a channel value above 127 must be cast: (byte)200 holds -56 in
        // Java. Native code receives the same bits as 200.
        return setViewBackgroundColorNative(objPtr, viewId, r, g, b);
    }

    public boolean showAudioMeters(Object viewId, boolean show) {
        // Toggles audio meters for one view object.
        return showAudioMetersNative(objPtr, viewId, show);
    }

    public boolean showPreview(boolean visible) {
        // Camera preview visibility. showWindowSharePreview controls the window share preview
        // separately.
        return showPreviewNative(objPtr, visible);
    }

    public boolean showViewAt(Object viewId, int x, int y, int w, int h) {
        // Argument order is x, y, w, h. showViewAtPoints takes width and height first and the
        // offsets last, so swapping the two methods without reordering the arguments moves sizes
        // into positions.
        return showViewAtNative(objPtr, viewId, x, y, w, h);
    }

    public boolean showViewAtPoints(Object viewId, int width, int height, int offsetX, int offsetY) {
        // Takes width, height, offsetX, offsetY in that order.
        return showViewAtPointsNative(objPtr, viewId, width, height, offsetX, offsetY);
    }

    public boolean showViewLabel(Object viewId, boolean visible) {
        // Label visibility is set per view object.
        return showViewLabelNative(objPtr, viewId, visible);
    }

    public boolean showWindowSharePreview(boolean visible) {
        return showWindowSharePreviewNative(objPtr, visible);
    }

    public boolean startLocalCameraDetection() {
        // Start methods return a boolean, while their stop counterparts below return nothing.
        return startLocalCameraDetectionNative(objPtr);
    }

    public boolean startLocalMicrophoneDetection() {
        return startLocalMicrophoneDetectionNative(objPtr);
    }

    public boolean startLocalMonitorDetection() {
        return startLocalMonitorDetectionNative(objPtr);
    }

    public boolean startLocalSpeakerDetection() {
        return startLocalSpeakerDetectionNative(objPtr);
    }

    public boolean startLocalWindowShareDetection() {
        return startLocalWindowShareDetectionNative(objPtr);
    }

    public boolean startLocationDetection() {
        // Location detection is started here and stopped by stopLocationDetection.
        return startLocationDetectionNative(objPtr);
    }

    public void stopLocalCameraDetection() {
        // Returns nothing, so a failed stop is not visible to the caller.
        stopLocalCameraDetectionNative(objPtr);
    }

    public void stopLocalMicrophoneDetection() {
        stopLocalMicrophoneDetectionNative(objPtr);
    }

    public void stopLocalMonitorDetection() {
        stopLocalMonitorDetectionNative(objPtr);
    }

    public void stopLocalSpeakerDetection() {
        stopLocalSpeakerDetectionNative(objPtr);
    }

    public void stopLocalWindowShareDetection() {
        stopLocalWindowShareDetectionNative(objPtr);
    }

    public void stopLocationDetection() {
        stopLocationDetectionNative(objPtr);
    }

    public boolean unregisterLocalCameraEventListener() {
        // Only the native registration is removed here. The stored Java listener field keeps its
        // value.
        return unregisterLocalCameraEventListenerNative(objPtr);
    }

    public boolean unregisterLocalCameraFrameListener(LocalCamera localCamera) {
        // Names the camera whose frames are unregistered. The shared Java frame listener slot is
        // left as it is.
        return unregisterLocalCameraFrameListenerNative(objPtr, localCamera);
    }

    public boolean unregisterLocalMicrophoneEnergyListener() {
        return unregisterLocalMicrophoneEnergyListenerNative(objPtr);
    }

    public boolean unregisterLocalMicrophoneEventListener() {
        return unregisterLocalMicrophoneEventListenerNative(objPtr);
    }

    public boolean unregisterLocalMicrophoneFrameListener(LocalMicrophone localMicrophone) {
        // Names the microphone. The Java listener field is untouched.
        return unregisterLocalMicrophoneFrameListenerNative(objPtr, localMicrophone);
    }

    public boolean unregisterLocalMonitorEventListener() {
        return unregisterLocalMonitorEventListenerNative(objPtr);
    }

    public boolean unregisterLocalMonitorFrameListener(LocalMonitor localMonitor) {
        return unregisterLocalMonitorFrameListenerNative(objPtr, localMonitor);
    }

    public boolean unregisterLocalRendererEventListener() {
        return unregisterLocalRendererEventListenerNative(objPtr);
    }

    public boolean unregisterLocalSpeakerEventListener() {
        return unregisterLocalSpeakerEventListenerNative(objPtr);
    }

    public boolean unregisterLocalWindowShareEventListener() {
        return unregisterLocalWindowShareEventListenerNative(objPtr);
    }

    public boolean unregisterLocalWindowShareFrameListener(LocalWindowShare localWindowShare) {
        return unregisterLocalWindowShareFrameListenerNative(objPtr, localWindowShare);
    }

    public boolean unregisterLogEventListener() {
        // The log listener field keeps its value after this call.
        return unregisterLogEventListenerNative(objPtr);
    }

    public boolean unregisterNetworkInterfaceEventListener() {
        return unregisterNetworkInterfaceEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteCameraEventListener() {
        return unregisterRemoteCameraEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteCameraFrameListener(RemoteCamera remoteCamera) {
        // Names the remote camera.
        return unregisterRemoteCameraFrameListenerNative(objPtr, remoteCamera);
    }

    public boolean unregisterRemoteMicrophoneEnergyListener() {
        return unregisterRemoteMicrophoneEnergyListenerNative(objPtr);
    }

    public boolean unregisterRemoteMicrophoneEventListener() {
        return unregisterRemoteMicrophoneEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteMicrophoneFrameListener(RemoteMicrophone remoteMicrophone) {
        return unregisterRemoteMicrophoneFrameListenerNative(objPtr, remoteMicrophone);
    }

    public boolean unregisterRemoteRendererEventListener() {
        return unregisterRemoteRendererEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteSpeakerEventListener() {
        return unregisterRemoteSpeakerEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteWindowShareEventListener() {
        return unregisterRemoteWindowShareEventListenerNative(objPtr);
    }

    public boolean unregisterRemoteWindowShareFrameListener(RemoteWindowShare remoteWindowShare) {
        return unregisterRemoteWindowShareFrameListenerNative(objPtr, remoteWindowShare);
    }

    public boolean unregisterVirtualVideoSourceEventListener() {
        // The virtual source listener field is not cleared here.
        return unregisterVirtualVideoSourceEventListenerNative(objPtr);
    }

    public boolean validateLicenseKey(String szJWT, String szApplicationSecret) {
        // Both strings are forwarded as given, and the result is the native flag.
        return validateLicenseKeyNative(objPtr, szJWT, szApplicationSecret);
    }

    public void virtualCameraSelectAdvanced(VirtualVideoSource virtualVideoSource) {
        // Selects a virtual source as a camera, without returning a result.
        virtualCameraSelectAdvancedNative(objPtr, virtualVideoSource);
    }

    public void virtualSourceWindowShareSelectAdvanced(VirtualVideoSource virtualVideoSource) {
        // Window share counterpart of virtualCameraSelectAdvanced for the same source type.
        virtualSourceWindowShareSelectAdvancedNative(objPtr, virtualVideoSource);
    }

    public void virtualVideoSourceUnselectAdvanced(VirtualVideoSource virtualVideoSource) {
        // A single unselect serves both the camera and window share selections of a
        // VirtualVideoSource.
        virtualVideoSourceUnselectAdvancedNative(objPtr, virtualVideoSource);
    }

    public void virtualWindowShareSelectAdvanced(VirtualWindowShare windowShare) {
        // Advanced selection for VirtualWindowShare, which has its own unselect below.
        virtualWindowShareSelectAdvancedNative(objPtr, windowShare);
    }

    public void virtualWindowShareUnselectAdvanced(VirtualWindowShare windowShare) {
        // Returns nothing.
        virtualWindowShareUnselectAdvancedNative(objPtr, windowShare);
    }

    // Native interfaces
    private native long constructNative(Object btDefaultView,
                                        LocalRenderer.LocalRendererViewStyle eStyle,
                                        int nEndpointConfigFlags,
                                        String szOptions,
                                        String szAppName,
                                        String szUserJSON);

    /**
     * Receives the pointer given to the copy constructor and returns the pointer that instance
     * then stores.
     */
    private native long constructCopyNative(long obj);

    /**
     * Called only from dispose, and only with a non-zero pointer.
     */
    private native void destructNative(long objPtr);

    private native void disableNative(long objPtr);

    private native String getIdNative(long objPtr);

    private native String getApplicationTagNative(long objPtr);

    /**
     * Takes the two caller-supplied lists shared by the get and set product info paths.
     */
    private native boolean getProductInfoNative(long objPtr, ArrayList<Property> fixedInfo, ArrayList<Property> customInfo);

    private native int getMaxSendBitRateNative(long objPtr);

    private native int getMaxReceiveBitRateNative(long objPtr);

    private native String getStatsJsonNative(long objPtr);

    private native boolean getFileLoggerCategoryListNative(long objPtr, ArrayList<LoggerCategory> categories);

    /**
     * Returns an EndpointStats object built by native code.
     */
    private native EndpointStats getStatsNative(long objPtr);

    private native EndpointTradeOffProfile getCpuTradeOffProfileNative(long objPtr);

    private native boolean setMicrophonePrivacyNative(long objPtr, boolean enablePrivacy);

    private native boolean setSpeakerPrivacyNative(long objPtr, boolean enablePrivacy);

    private native boolean setCameraPrivacyNative(long objPtr, boolean enablePrivacy);

    private native boolean setPreviewNative(long objPtr, boolean enablePreview);

    private native boolean setLicenseKeyNative(long objPtr, String szLicenseKey);

    private native boolean validateLicenseKeyNative(long objPtr, String szJWT, String szApplicationSecret);

    private native void setMaxSendBitRateNative(long objPtr, int nMaxSendBitRate);

    private native void setMaxReceiveBitRateNative(long objPtr, int nMaxReceiveBitRate);

    /**
     * The credentials and transport enum cross into native code in one call.
     */
    private native boolean setTURNAddressCredentialsNative(long objPtr, String szTURNHost, int nTURNPort,
                                                           String szUsername, String szPassword,
                                                           EndpointBaseTransportType baseTransport);

    private native boolean setTURNServerCertificateRequiredNative(long objPtr, boolean required);

    private native boolean setCpuTradeOffProfileNative(long objPtr, EndpointTradeOffProfile cpuTradeOffProfile);

    private native boolean registerLocalMicrophoneEventListenerNative(long objPtr);

    private native boolean unregisterLocalMicrophoneEventListenerNative(long objPtr);

    private native boolean registerLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone localMicrophone);

    private native boolean unregisterLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone localMicrophone);

    private native boolean registerLocalMicrophoneEnergyListenerNative(long objPtr);

    private native boolean unregisterLocalMicrophoneEnergyListenerNative(long objPtr);

    private native boolean selectLocalMicrophoneNative(long objPtr, LocalMicrophone localMicrophone);

    private native boolean selectDefaultMicrophoneNative(long objPtr);

    private native boolean cycleMicrophoneNative(long objPtr);

    private native boolean registerLocalCameraEventListenerNative(long objPtr);

    private native boolean unregisterLocalCameraEventListenerNative(long objPtr);

    /**
     * Frame limits are an int width, an int height and a long FPS, matching the public wrapper.
     */
    private native boolean registerLocalCameraFrameListenerNative(long objPtr, LocalCamera localCamera, int maxWidth, int maxHeight, long maxFPS);

    private native boolean unregisterLocalCameraFrameListenerNative(long objPtr, LocalCamera localCamera);

    private native boolean selectLocalCameraNative(long objPtr, LocalCamera localCamera);

    private native boolean selectDefaultCameraNative(long objPtr);

    private native boolean cycleCameraNative(long objPtr);

    private native boolean registerLocalSpeakerEventListenerNative(long objPtr);

    private native boolean unregisterLocalSpeakerEventListenerNative(long objPtr);

    private native boolean selectLocalSpeakerNative(long objPtr, LocalSpeaker localSpeaker);

    private native boolean selectDefaultSpeakerNative(long objPtr);

    private native boolean cycleSpeakerNative(long objPtr);

    private native boolean registerLocalMonitorEventListenerNative(long objPtr);

    private native boolean unregisterLocalMonitorEventListenerNative(long objPtr);

    private native boolean registerLocalMonitorFrameListenerNative(long objPtr, LocalMonitor localMonitor, int maxWidth, int maxHeight, long maxFPS);

    private native boolean unregisterLocalMonitorFrameListenerNative(long objPtr, LocalMonitor localMonitor);

    private native boolean selectLocalMonitorNative(long objPtr, LocalMonitor localMonitor);

    private native boolean registerLocalRendererEventListenerNative(long objPtr);

    private native boolean unregisterLocalRendererEventListenerNative(long objPtr);

    private native boolean registerLocalWindowShareEventListenerNative(long objPtr);

    private native boolean unregisterLocalWindowShareEventListenerNative(long objPtr);

    private native boolean registerLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare localWindowShare, int maxWidth, int maxHeight, long maxFPS);

    private native boolean unregisterLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare localWindowShare);

    private native boolean selectLocalWindowShareNative(long objPtr, LocalWindowShare localWindowShare);

    private native boolean setConsoleLoggerFilterNative(long objPtr, String szFilter);

    private native boolean setConsoleLoggerUTCNative(long objPtr, boolean bUTC);

    private native boolean setConsoleLoggerLevelAndCategoryNative(long objPtr, String szLevel, String szCategory, boolean enabled);

    /**
     * The filter reaches native code only through this call.
     */
    private native boolean registerLogEventListenerNative(long objPtr, String szFilter);

    private native boolean unregisterLogEventListenerNative(long objPtr);

    private native boolean registerNetworkInterfaceEventListenerNative(long objPtr);

    private native boolean unregisterNetworkInterfaceEventListenerNative(long objPtr);

    private native boolean selectNetworkInterfaceForSignalingNative(long objPtr, NetworkInterface networkInterface);

    private native boolean selectNetworkInterfaceForMediaNative(long objPtr, NetworkInterface networkInterface);

    private native boolean registerRemoteCameraEventListenerNative(long objPtr);

    private native boolean unregisterRemoteCameraEventListenerNative(long objPtr);

    private native boolean registerRemoteCameraFrameListenerNative(long objPtr, RemoteCamera remoteCamera, int maxWidth, int maxHeight, long maxFPS);

    private native boolean unregisterRemoteCameraFrameListenerNative(long objPtr, RemoteCamera remoteCamera);

    private native boolean registerRemoteMicrophoneEnergyListenerNative(long objPtr);

    private native boolean unregisterRemoteMicrophoneEnergyListenerNative(long objPtr);

    private native boolean registerRemoteMicrophoneEventListenerNative(long objPtr);

    private native boolean unregisterRemoteMicrophoneEventListenerNative(long objPtr);

    private native boolean registerRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone remoteMicrophone);

    private native boolean unregisterRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone remoteMicrophone);

    private native boolean registerRemoteRendererEventListenerNative(long objPtr);

    private native boolean unregisterRemoteRendererEventListenerNative(long objPtr);

    private native boolean registerRemoteSpeakerEventListenerNative(long objPtr);

    private native boolean unregisterRemoteSpeakerEventListenerNative(long objPtr);

    private native boolean registerRemoteWindowShareEventListenerNative(long objPtr);

    private native boolean unregisterRemoteWindowShareEventListenerNative(long objPtr);

    private native boolean registerRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare remoteWindowShare, int maxWidth, int maxHeight, long maxFPS);

    private native boolean unregisterRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare remoteWindowShare);

    private native boolean registerVirtualVideoSourceEventListenerNative(long objPtr);

    private native boolean unregisterVirtualVideoSourceEventListenerNative(long objPtr);

    private native boolean createVirtualVideoSourceNative(long objPtr, VirtualVideoSource.VirtualVideoSourceType virtualVideoSourceType, String szId, String szName);

    private native boolean destroyVirtualVideoSourceNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native boolean selectVirtualCameraNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native boolean selectVirtualSourceWindowShareNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native boolean selectVirtualWindowShareNative(long objPtr, VirtualWindowShare windowShare);

    private native boolean selectVideoContentShareNative(long objPtr, LocalCamera localCamera);

    private native boolean selectAudioContentShareNative(long objPtr, LocalMicrophone localMicrophone);

    private native boolean requestToSpeakNative(long objPtr);

    private native boolean requestToResumeVideoNative(long objPtr);

    private native boolean setApplicationTagNative(long objPtr, String szApplicationTag);

    private native boolean setProductInfoNative(long objPtr, ArrayList<Property> fixedInfo, ArrayList<Property> customInfo);

    private native boolean setDebugFilterNative(long objPtr, String szFilter);

    private native boolean enableDebugNative(long objPtr, int port, String szFilter);

    private native void disableDebugNative(long objPtr);

    private native boolean isDebugEnabledNative(long objPtr);

    private native boolean setFontFileNameNative(long objPtr, String szFileName);

    private native boolean enableFileLoggerNative(long objPtr, String szFolder, String szName);

    private native boolean setFileLoggerFilterNative(long objPtr, String szFilter);

    private native boolean setFileLoggerUTCNative(long objPtr, boolean bUTC);

    private native boolean setFileLoggerLevelAndCategoryNative(long objPtr, String szLevel, String szCategory, boolean enabled);

    private native boolean setFileLoggerRotationParametersNative(long objPtr, long lNumMaxFiles, long lFileSizeKB, long lOldFileTTLDays);

    /**
     * Takes only the archive name. The completion callback stays on the Java side in CompressLogs.
     */
    private native boolean compressLogsNative(long objPtr, String szLogsZipFileName);

    private native boolean createRendererMultiScreenNative(long objPtr);

    private native boolean createRendererNative(long objPtr, LocalMonitor localMonitor, int width, int height);

    private native boolean createRendererFromViewIdNative(long objPtr, Object viewId, int left, int top, int right, int bottom);

    private native void removeRendererNative(long objPtr, LocalRenderer localRenderer);

    private native boolean showViewAtNative(long objPtr, Object viewId, int x, int y, int w, int h);

    private native boolean showViewAtPointsNative(long objPtr, Object viewId, int width, int height, int offsetX, int offsetY);

    private native boolean hideViewNative(long objPtr, Object viewId);

    private native boolean showViewLabelNative(long objPtr, Object viewId, boolean visible);

    private native boolean showAudioMetersNative(long objPtr, Object viewId, boolean show);

    /**
     * Receives the three signed bytes exactly as the public wrapper got them.
     */
    private native boolean setViewBackgroundColorNative(long objPtr, Object viewId, byte r, byte g, byte b);

    private native boolean setViewAnimationSpeedNative(long objPtr, Object viewId, int speed);

    private native boolean setRendererOptionsForViewIdNative(long objPtr, Object viewId, String szRendererOptions);

    private native String getRendererOptionsForViewIdNative(long objPtr, Object viewId);

    private native boolean showPreviewNative(long objPtr, boolean visible);

    private native boolean showWindowSharePreviewNative(long objPtr, boolean visible);

    private native boolean assignViewToLocalCameraNative(long objPtr, Object viewId, LocalCamera camera, boolean formatNV12, boolean allowCropping);

    private native boolean assignViewToLocalMonitorNative(long objPtr, Object viewId, LocalMonitor monitor, boolean formatNV12, boolean allowCropping);

    private native boolean assignViewToLocalWindowShareNative(long objPtr, Object viewId, LocalWindowShare windowShare, boolean formatNV12, boolean allowCropping);

    private native boolean assignViewToRemoteCameraNative(long objPtr, Object viewId, RemoteCamera remoteCamera, boolean formatNV12, boolean allowCropping);

    private native boolean assignViewToRemoteWindowShareNative(long objPtr, Object viewId, RemoteWindowShare remoteWindowShare, boolean formatNV12, boolean allowCropping);

    private native boolean assignViewToVirtualVideoSourceNative(long objPtr, Object viewId, VirtualVideoSource virtualVideoSource, boolean formatNV12, boolean allowCropping);

    /**
     * Takes the view style and composite renderer id from assignViewToCompositeRenderer.
     */
    private native boolean assignViewToCompositeRendererNative(long objPtr, Object viewId, LocalRenderer.LocalRendererViewStyle style, int nCompositeRendererId);

    private native boolean setPoolNative(long objPtr, String tracelogURL);

    private native boolean setLocationNative(long objPtr, double dLatitude, double dLongitude);

    private native boolean startLocationDetectionNative(long objPtr);

    private native void stopLocationDetectionNative(long objPtr);

    private native boolean addMessageClassNative(long objPtr, String szPKUrl);

    private native void appLogNative(long objPtr, ClientAppLogLevel logLevel, String szLogMsg);

    private native boolean setReceiveRawMessageNative(long objPtr, boolean bReceive);

    private native boolean setModeNative(long objPtr, EndpointMode mode);

    private native boolean startLocalMicrophoneDetectionNative(long objPtr);

    private native void stopLocalMicrophoneDetectionNative(long objPtr);

    private native boolean startLocalSpeakerDetectionNative(long objPtr);

    private native void stopLocalSpeakerDetectionNative(long objPtr);

    private native boolean startLocalCameraDetectionNative(long objPtr);

    private native void stopLocalCameraDetectionNative(long objPtr);

    private native boolean startLocalMonitorDetectionNative(long objPtr);

    private native void stopLocalMonitorDetectionNative(long objPtr);

    private native boolean startLocalWindowShareDetectionNative(long objPtr);

    private native void stopLocalWindowShareDetectionNative(long objPtr);

    /**
     * Carries the isHigherSend flag that the other advanced selections lack.
     */
    private native void localMicrophoneSelectAdvancedNative(long objPtr, LocalMicrophone localMicrophone, boolean isHigherSend);

    private native void localMicrophoneUnselectAdvancedNative(long objPtr, LocalMicrophone localMicrophone);

    private native void localSpeakerSelectAdvancedNative(long objPtr, LocalSpeaker localSpeaker);

    private native void localSpeakerUnselectAdvancedNative(long objPtr, LocalSpeaker localSpeaker);

    private native void localRendererSelectAdvancedNative(long objPtr, LocalRenderer localRenderer);

    private native void localRendererUnselectAdvancedNative(long objPtr, LocalRenderer localRenderer);

    private native void localCameraSelectAdvancedNative(long objPtr, LocalCamera localCamera);

    private native void localCameraUnselectAdvancedNative(long objPtr, LocalCamera localCamera);

    private native void localWindowShareSelectAdvancedNative(long objPtr, LocalWindowShare localWindowShare);

    private native void localWindowShareUnselectAdvancedNative(long objPtr, LocalWindowShare localWindowShare);

    private native void localMonitorSelectAdvancedNative(long objPtr, LocalMonitor localMonitor);

    private native void localMonitorUnselectAdvancedNative(long objPtr, LocalMonitor localMonitor);

    private native void virtualCameraSelectAdvancedNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native void virtualVideoSourceUnselectAdvancedNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native void virtualSourceWindowShareSelectAdvancedNative(long objPtr, VirtualVideoSource virtualVideoSource);

    private native void virtualWindowShareSelectAdvancedNative(long objPtr, VirtualWindowShare windowShare);

    private native void virtualWindowShareUnselectAdvancedNative(long objPtr, VirtualWindowShare windowShare);

    private native boolean setCameraNudgeConfigurationNative(long objPtr, String nudgeConfig);

    private native boolean selectDefaultNetworkInterfaceForSignalingNative(long objPtr);

    private native boolean selectDefaultNetworkInterfaceForMediaNative(long objPtr);

    /**
     * Receives the flags string unchanged from setAdvancedOptions.
     */
    private native boolean setAdvancedOptionsNative(long objPtr, String szAdvancedMaintenanceFlags);
}
