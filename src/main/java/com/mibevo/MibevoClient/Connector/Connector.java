package com.mibevo.MibevoClient.Connector;

import com.mibevo.MibevoClient.Device.AudioFrame;
import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.RemoteCamera;
import com.mibevo.MibevoClient.Device.RemoteMicrophone;
import com.mibevo.MibevoClient.Device.RemoteRenderer;
import com.mibevo.MibevoClient.Device.RemoteSpeaker;
import com.mibevo.MibevoClient.Device.RemoteWindowShare;
import com.mibevo.MibevoClient.Device.VideoFrame;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualVideoSource.VirtualVideoSourceType;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.LogRecord;
import com.mibevo.MibevoClient.Endpoint.Participant;
import com.mibevo.MibevoClient.NetworkInterface;

import java.util.ArrayList;

// Connector class to represent a Connector client
public class Connector {

	// Enumeration: ConnectorViewStyle represents strategies for arranging participants in the composite view.
	// MIBEVO_CONNECTORVIEWSTYLE_Default: Participants are arranged according to the Default mode
	// MIBEVO_CONNECTORVIEWSTYLE_Tiles: Participants are arranged in Tiles, with each tile having the same size
	public enum ConnectorViewStyle
	{
		/**
		 * Passed to native code as an enum object, so the constants must match what native code
		 * expects.
		 */
		MIBEVO_CONNECTORVIEWSTYLE_Default,		// Default
		MIBEVO_CONNECTORVIEWSTYLE_Tiles,			// Equal sized tiles
	};

	// Enumeration: ConnectorTradeOffProfile represents CPU/Quality trade-off profiles.
	// MIBEVO_CONNECTORTRADEOFFPROFILE_High: High
	// MIBEVO_CONNECTORTRADEOFFPROFILE_Medium: Medium
	// MIBEVO_CONNECTORTRADEOFFPROFILE_Low: Low
	public enum ConnectorTradeOffProfile
	{
		/**
		 * Used by both setCpuTradeOffProfile and getCpuTradeOffProfile.
		 */
		MIBEVO_CONNECTORTRADEOFFPROFILE_High,		// High
		MIBEVO_CONNECTORTRADEOFFPROFILE_Medium,		// Medium
		MIBEVO_CONNECTORTRADEOFFPROFILE_Low,			// Low
	};
	
	// Enumeration: ConnectorState represents the connectivity state of a Connector object
	//
	// MIBEVO_CONNECTORSTATE_Idle: Connector is idle
	// MIBEVO_CONNECTORSTATE_Ready: Connector is ready
	// MIBEVO_CONNECTORSTATE_EstablishingConnection: Connection establishment is in progress
	// MIBEVO_CONNECTORSTATE_FindingResource: Resource finding is in progress
	// MIBEVO_CONNECTORSTATE_ConnectingToResource: Connecting to resource is in progress
	// MIBEVO_CONNECTORSTATE_EnablingMedia: Enabling media is in progress
	// MIBEVO_CONNECTORSTATE_Connected: Connected to a resource
	public enum ConnectorState 
	{
		/**
		 * getState() returns these constants from native code. Their order follows the connection
		 * progress from Idle to Connected.
		 */
		MIBEVO_CONNECTORSTATE_Idle,					// Client is idle
		MIBEVO_CONNECTORSTATE_Ready,					// Client is ready but not connected to a resource
		MIBEVO_CONNECTORSTATE_EstablishingConnection,// Client is establishing a connection
		MIBEVO_CONNECTORSTATE_FindingResource,		// Client is finding a resource
		MIBEVO_CONNECTORSTATE_ConnectingToResource,	// Client is connecting to a resource
		MIBEVO_CONNECTORSTATE_EnablingMedia,			// Client is enabling media
		MIBEVO_CONNECTORSTATE_Connected,				// Client is connected to a resource
	};
	
	// Enumeration: ConnectorMode represents the running mode of the Connector object
	//
	// MIBEVO_CONNECTORMODE_Default: Run in default mode
	// MIBEVO_CONNECTORMODE_Foreground: Run in foreground mode
	// MIBEVO_CONNECTORMODE_Background: Run in background mode
	public enum ConnectorMode
	{
		/**
		 * Passed to setMode.
		 */
		MIBEVO_CONNECTORMODE_Default,		// Default
		MIBEVO_CONNECTORMODE_Foreground,		// Foreground mode
		MIBEVO_CONNECTORMODE_Background,		// Background mode
	};
	
	// Enumeration: ConnectorFailReason represents the reason why connection fails
	//
	// MIBEVO_CONNECTORFAILREASON_ConnectionFailed: Unable to contact the specified host.
	// MIBEVO_CONNECTORFAILREASON_ConnectionLost:  Connection lost.
	// MIBEVO_CONNECTORFAILREASON_ConnectionTimeout: Connection timeout.
	// MIBEVO_CONNECTORFAILREASON_NoResponse: No response from server.
	// MIBEVO_CONNECTORFAILREASON_Terminated: Connection terminated.
	// MIBEVO_CONNECTORFAILREASON_InvalidToken: Invalid token.
	// MIBEVO_CONNECTORFAILREASON_UnableToCreateResource: Unable to create resource.
	// MIBEVO_CONNECTORFAILREASON_NoResponseFromResource: No response from resource.
	// MIBEVO_CONNECTORFAILREASON_InvalidResourceId: Invalid resource ID.
	// MIBEVO_CONNECTORFAILREASON_ResourceFull: Resource is full.
	// MIBEVO_CONNECTORFAILREASON_NotMember: User not a member of the conference.
	// MIBEVO_CONNECTORFAILREASON_Banned: User has been banned from the conference.
	// MIBEVO_CONNECTORFAILREASON_MediaNotEnabled: Media is not enabled.
	// MIBEVO_CONNECTORFAILREASON_MediaFailed: Media subsystem failure.
	// MIBEVO_CONNECTORFAILREASON_MiscLocalError: Miscellaneous local failure.
	// MIBEVO_CONNECTORFAILREASON_MiscRemoteError: Miscellaneous remote failure.
	// MIBEVO_CONNECTORFAILREASON_MiscError: Miscellaneous failure.
	// MIBEVO_CONNECTORFAILREASON_InvalidDisplayNameLength: Display name has an invalid length.
	// MIBEVO_CONNECTORFAILREASON_RoomLocked: Room is locked.
	// MIBEVO_CONNECTORFAILREASON_RoomDisabled: Room is disabled.
	// MIBEVO_CONNECTORFAILREASON_AllLinesInUse: No remaining lines for the room.
	// MIBEVO_CONNECTORFAILREASON_SeatLicenseExpired: Seat license expired.
	// MIBEVO_CONNECTORFAILREASON_NotLicensed: Connector is not licensed.
	// MIBEVO_CONNECTORFAILREASON_Rejected: User has been rejected from the conference.
	public enum ConnectorFailReason 
	{
		/**
		 * Delivered through onFailure. These constants come from native code.
		 */
		MIBEVO_CONNECTORFAILREASON_ConnectionFailed,			// Unable to contact specified host
		MIBEVO_CONNECTORFAILREASON_ConnectionLost,			// Connection loss
		MIBEVO_CONNECTORFAILREASON_ConnectionTimeout,		// Connection timeout
		MIBEVO_CONNECTORFAILREASON_NoResponse,				// No response from the server
		MIBEVO_CONNECTORFAILREASON_Terminated,				// Connection terminated
		MIBEVO_CONNECTORFAILREASON_InvalidToken,				// Invalid token
		MIBEVO_CONNECTORFAILREASON_UnableToCreateResource,	// Unable to create resource
		MIBEVO_CONNECTORFAILREASON_NoResponseFromResource,	// No response from resource
		MIBEVO_CONNECTORFAILREASON_InvalidResourceId,		// Invalid resource ID
		MIBEVO_CONNECTORFAILREASON_ResourceFull,				// Resource is full
		MIBEVO_CONNECTORFAILREASON_NotMember,				// User not a member of the conference
		MIBEVO_CONNECTORFAILREASON_Banned,					// User banned from the conference
		MIBEVO_CONNECTORFAILREASON_MediaNotEnabled,			// Media is not enabled
		MIBEVO_CONNECTORFAILREASON_MediaFailed,				// Media subsystem failure
		MIBEVO_CONNECTORFAILREASON_MiscLocalError,			// Miscellaneous local failure
		MIBEVO_CONNECTORFAILREASON_MiscRemoteError,			// Miscellaneous failure at remote end
		MIBEVO_CONNECTORFAILREASON_MiscError,				// Misc
		MIBEVO_CONNECTORFAILREASON_InvalidDisplayNameLength,	// Display name has an invalid length
		MIBEVO_CONNECTORFAILREASON_RoomLocked,				// Room is locked
		MIBEVO_CONNECTORFAILREASON_RoomDisabled,				// Room is disabled
		MIBEVO_CONNECTORFAILREASON_AllLinesInUse,			// No remaining lines for the room
		MIBEVO_CONNECTORFAILREASON_SeatLicenseExpired,		// Seat license expired
		MIBEVO_CONNECTORFAILREASON_NotLicensed,				// Client is unlicensed
		MIBEVO_CONNECTORFAILREASON_Rejected,					// User rejected from the conference
	};

	// Enumeration: ConnectorDisconnectReason represents the reason for a disconnection
	//
	// MIBEVO_CONNECTORDISCONNECTREASON_Disconnected: Disconnected.
	// MIBEVO_CONNECTORDISCONNECTREASON_ConnectionLost: Connection loss.
	// MIBEVO_CONNECTORDISCONNECTREASON_ConnectionTimeout: Connection timeout.
	// MIBEVO_CONNECTORDISCONNECTREASON_NoResponse: No response from the server.
	// MIBEVO_CONNECTORDISCONNECTREASON_Terminated: Connection terminated.
	// MIBEVO_CONNECTORDISCONNECTREASON_MiscLocalError: Miscellaneous local failure.
	// MIBEVO_CONNECTORDISCONNECTREASON_MiscRemoteError: Miscellaneous failure with remote end.
	// MIBEVO_CONNECTORDISCONNECTREASON_MiscError: Miscellaneous failure.
	public enum ConnectorDisconnectReason 
	{
		/**
		 * Delivered through onDisconnected.
		 */
		MIBEVO_CONNECTORDISCONNECTREASON_Disconnected,		// Disconnected
		MIBEVO_CONNECTORDISCONNECTREASON_ConnectionLost,		// Connection loss
		MIBEVO_CONNECTORDISCONNECTREASON_ConnectionTimeout,	// Connection timeout
		MIBEVO_CONNECTORDISCONNECTREASON_NoResponse,			// No response from the server
		MIBEVO_CONNECTORDISCONNECTREASON_Terminated,			// Connection terminated
		MIBEVO_CONNECTORDISCONNECTREASON_MiscLocalError,		// Miscellaneous local failure
		MIBEVO_CONNECTORDISCONNECTREASON_MiscRemoteError,	// Miscellaneous failure at remote end
		MIBEVO_CONNECTORDISCONNECTREASON_MiscError,			// Misc
	};

	// Enumeration: ConnectorBaseTransportType represents the base transport used for the TURN server
	public enum ConnectorBaseTransportType
	{
		/**
		 * Passed to setTURNAddressCredentials as the base transport.
		 */
		MIBEVO_CONNECTORBASETRANSPORTTYPE_TLS,		// TLS
		MIBEVO_CONNECTORBASETRANSPORTTYPE_TCP,		// TCP
		MIBEVO_CONNECTORBASETRANSPORTTYPE_UDP,		// UDP
	};

	// Callback interface: IConnect is called in response to asynchronous connection calls
	public interface IConnect 
	{	    
		// Description: Called when an asynchronous connection call is successful
	    //
	    // Returns: ---
		void onSuccess();
	    
		// Description: Callback when an asynchronous connection call fails
	    //
	    // In:  reason - reason why the connection failed
	    //
	    // Returns: ---
		void onFailure(ConnectorFailReason reason);
	    
		// Description: Callback to report that the connection has been disconnected
	    //
	    // In:  reason - reason why the connection is disconnected
	    //
	    // Returns: ---
		void onDisconnected(ConnectorDisconnectReason reason);
	};

	// Callback interface: IRegisterLogEventListener is called for log events
	public interface IRegisterLogEventListener 
	{
	    // Description: Callback for log event
	    //
	    // In:  LogRecord - LogRecord contains information about the log entry
	    //
	    // Returns: ---
		void onLog(LogRecord logRecord);
	};

	// Callback interface: IRegisterMessageEventListener is called in response to receiving a chat message
	public interface IRegisterMessageEventListener {
	    // Description: Callback to receive a chat message
	    //
	    // In:  Participant - Participant sending the message
	    //      ChatMessage - Structure that contains the chat message and its properties
	    //
	    // Returns: ---
	    void onChatMessageReceived(Participant participant, ChatMessage chatMessage);
	};
	
	// Callback interface: IRegisterParticipantEventListener is called in response to changes in participant membership, including addition, removal, and loudest speaker changes.
	public interface IRegisterParticipantEventListener {
	    // Description: Callback to indicate the dynamic participant list has changed. 
	    //              The size of the list returned indicates the number of participants. 
	    //
	    // In:  ArrayList<Participant> - ArrayList of participants that are active/visible in the conference
	    //
	    // Returns: ---
		void onDynamicParticipantChanged(ArrayList<Participant> participants);

	    // Description: Callback to indicate Participant Joined.
	    //
	    // In:  Participant - Participant that joined the conference
	    //
	    // Returns: ---
	    void onParticipantJoined(Participant participant);
	    
	    // Description: Callback to indicate Participant Left.
	    //
	    // In:  Participant - Participant that left the conference
	    //
	    // Returns: ---
	    void onParticipantLeft(Participant participant);

	    // Description: Callback to indicate change in loudest speaker in the conference.
	    //
	    // In:  Participant - Participant whose loudness status has changed.
	    //      boolean - additional flag reported with the change
	    //
	    // Returns: ---
	    void onLoudestParticipantChanged(com.mibevo.MibevoClient.Endpoint.Participant loudestParticipant, boolean audioOnly);
	};
	
	// Callback interface: IRegisterRecorderInCallEventListener is called in response to recorderInACall.
	public interface IRegisterRecorderInCallEventListener {
	    // Description: Callback to indicate whether recording is enabled or disabled in the conference.
	    //
	    // In:  bool - True means recording has been enabled; False means it has been disabled.
	    //
	    // Returns: ---
	    void recorderInCall(boolean value);
	};
	
	// Callback interface: IRegisterLocalCameraFrameListener is called in response to receiving a local camera frame 
	//    The device type for the camera is LocalCamera
	public interface IRegisterLocalCameraFrameListener {
	    // Description: Callback to indicate a local video frame
	    //
	    // In:  LocalCamera - The camera that frame is from
	    //      VideoFrame - VideoFrame contains the raw video frame packet
	    //
	    // Returns: ---
	    void onLocalCameraFrame(LocalCamera camera, VideoFrame videoFrame);
	};
	
	// Callback interface: IRegisterLocalCameraEventListener is called when a camera event occurs.
	//    The device type for the camera is LocalCamera
	public interface IRegisterLocalCameraEventListener {
	    // Description: Callback to indicate new capture device added.
	    //
	    // In:  LocalCamera - The local camera device that was added
	    //
	    // Returns: ---
	    void onLocalCameraAdded(LocalCamera camera);
	    
	    // Description: Callback to indicate that the capture device was removed.
	    //
	    // In:  LocalCamera - The local camera device that was removed
	    //
	    // Returns: ---
	    void onLocalCameraRemoved(LocalCamera camera);
	    
	    // Description: Callback to indicate that the capture device was selected.
	    //
	    // In:  LocalCamera - The local camera device that was selected
	    //
	    // Returns: ---
	    void onLocalCameraSelected(LocalCamera camera);
	    
	    // Description: Callback to indicate that the capture device changed state.
	    //
	    // In:  LocalCamera - The local camera device that changed state
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onLocalCameraStateUpdated(LocalCamera camera, DeviceState state);
	};
	
	// Callback interface: IRegisterLocalMicrophoneFrameListener is called in response to receiving a local microphone frame
	//    The device type for the microphone is LocalMicrophone
	public interface IRegisterLocalMicrophoneFrameListener {
	    // Description: Callback with audio frame for local microphones
	    //
	    // In:  LocalMicrophone - The microphone that frame is from
	    //      AudioFrame - Describes captured audio
	    //
	    // Returns: ---
	    void onLocalMicrophoneFrame(LocalMicrophone microphone, AudioFrame audioFrame);
	};
	
	// Callback interface: IRegisterLocalMicrophoneEnergyListener is called in response to receiving a local microphone energy
	//    The device type for the microphone is LocalMicrophone
	public interface IRegisterLocalMicrophoneEnergyListener {
	    // Description: Callback with audio energy for local microphones
	    //
	    // In:  LocalMicrophone - The microphone that energy is from
	    //      energy - The energy value of the microphone
	    //
	    // Returns: ---
	    void onLocalMicrophoneEnergy(LocalMicrophone microphone, int value);
	};
	
	// Callback interface: IRegisterLocalMicrophoneEventListener is called when a microphone event occurs.
	//    The device type for the microphone is LocalMicrophone
	public interface IRegisterLocalMicrophoneEventListener {
	    // Description: Callback to indicate new capture device added.
	    //
	    // In:  LocalMicrophone - The microphone device that was added
	    //
	    // Returns: ---
	    void onLocalMicrophoneAdded(LocalMicrophone microphone);
	    
	    // Description: Callback to indicate that the capture device was removed.
	    //
	    // In:  LocalMicrophone - The microphone device that was removed
	    //
	    // Returns: ---
	    void onLocalMicrophoneRemoved(LocalMicrophone microphone);
	    
	    // Description: Callback to indicate that the capture device was selected.
	    //
	    // In:  LocalMicrophone - The microphone device that was selected
	    //
	    // Returns: ---
	    void onLocalMicrophoneSelected(LocalMicrophone microphone);
	    
	    // Description: Callback to indicate that the capture device changed state.
	    //
	    // In:  LocalMicrophone - The microphone device that changed state
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onLocalMicrophoneStateUpdated(LocalMicrophone microphone, DeviceState state);
	};
	
	// Callback interface: IRegisterLocalMonitorFrameListener is called in response to receiving a local monitor frame
	//    The device type for the monitor is LocalMonitor
	public interface IRegisterLocalMonitorFrameListener {
	    // Description: Callback to indicate a local monitor frame
	    //
	    // In:  LocalMonitor - The monitor that frame is from
	    //      VideoFrame - VideoFrame contains the raw video frame packet
	    //
	    // Returns: ---
	    void onLocalMonitorFrame(LocalMonitor monitor, VideoFrame videoFrame);
	};
	
	// Callback interface: IRegisterLocalMonitorEventListener is called when a monitor event occurs.
	//    The device type for the monitor is LocalMonitor
	public interface IRegisterLocalMonitorEventListener {
	    // Description: Callback to indicate new capture device added.
	    //
	    // In:  LocalMonitor - The monitor device that was added
	    //
	    // Returns: ---
	    void onLocalMonitorAdded(LocalMonitor monitor);
	    
	    // Description: Callback to indicate that the capture device was removed.
	    //
	    // In:  LocalMonitor - The monitor device that was removed
	    //
	    // Returns: ---
	    void onLocalMonitorRemoved(LocalMonitor monitor);
	    
	    // Description: Callback to indicate that the capture device was selected.
	    //
	    // In:  LocalMonitor - The monitor device that was selected
	    //
	    // Returns: ---
	    void onLocalMonitorSelected(LocalMonitor monitor);
	    
	    // Description: Callback to indicate that the capture device changed state.
	    //
	    // In:  LocalMonitor - The monitor device that changed state
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onLocalMonitorStateUpdated(LocalMonitor monitor, DeviceState state);
	};
	
	// Callback interface: IRegisterLocalSpeakerEventListener is called when a speaker event occurs.
	//    The device type for the speaker is LocalSpeaker
	public interface IRegisterLocalSpeakerEventListener {
	    // Description: Callback to indicate new device added.
	    //
	    // In:  LocalSpeaker - The speaker device that was added
	    //
	    // Returns: ---
	    void onLocalSpeakerAdded(LocalSpeaker speaker);
	    
	    // Description: Callback to indicate that the device was removed.
	    //
	    // In:  LocalSpeaker - The speaker device that was removed
	    //
	    // Returns: ---
	    void onLocalSpeakerRemoved(LocalSpeaker speaker);
	    
	    // Description: Callback to indicate that the device was selected.
	    //
	    // In:  LocalSpeaker - The speaker device that was selected
	    //
	    // Returns: ---
	    void onLocalSpeakerSelected(LocalSpeaker speaker);
	    
	    // Description: Callback to indicate that the device changed state.
	    //
	    // In:  LocalSpeaker - The speaker device that changed state
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onLocalSpeakerStateUpdated(LocalSpeaker speaker, DeviceState state);
	};
	
	// Callback interface: IRegisterLocalWindowShareFrameListener is called in response to receiving a local window share frame
	//    The device type for the window share is LocalWindowShare
	public interface IRegisterLocalWindowShareFrameListener {
	    // Description: Callback to indicate a local window share frame
	    //
	    // In:  windowshare - The window share device that frame is from
	    //      VideoFrame - VideoFrame contains the raw video frame packet
	    //
	    // Returns: ---
	    void onLocalWindowShareFrame(LocalWindowShare windowshare, VideoFrame videoFrame);
	};
	
	// Callback interface: IRegisterLocalWindowShareEventListener is called when a window share event occurs.
	//    The device type for the windowshare is LocalWindowShare
	public interface IRegisterLocalWindowShareEventListener {
	    // Description: Callback to indicate new capture device added.
	    //
	    // In:  LocalWindowShare - The windowshare device that was added
	    //
	    // Returns: ---
	    void onLocalWindowShareAdded(LocalWindowShare windowshare);
	    
	    // Description: Callback to indicate that the capture device was removed.
	    //
	    // In:  LocalWindowShare - The windowshare device that was removed
	    //
	    // Returns: ---
	    void onLocalWindowShareRemoved(LocalWindowShare windowshare);
	    
	    // Description: Callback to indicate that the capture device was selected.
	    //
	    // In:  LocalWindowShare - The windowshare device that was selected
	    //
	    // Returns: ---
	    void onLocalWindowShareSelected(LocalWindowShare windowshare);
	    
	    // Description: Callback to indicate that the capture device changed state.
	    //
	    // In:  LocalWindowShare - The windowshare device that changed state
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onLocalWindowShareStateUpdated(LocalWindowShare windowshare, DeviceState state);
	};
	
	// Callback interface: IRegisterNetworkInterfaceEventListener is called when a network interface event occurs
	public interface IRegisterNetworkInterfaceEventListener {
	    // Description: Callback to indicate new network interface device added.
	    //
	    // In:  NetworkInterface - The network interface device that was added
	    //
	    // Returns: ---
	    void onNetworkInterfaceAdded(NetworkInterface networkInterface);
	    
	    // Description: Callback to indicate that the network interface device was removed.
	    //
	    // In:  NetworkInterface - The network interface device that was removed
	    //
	    // Returns: ---
	    void onNetworkInterfaceRemoved(NetworkInterface networkInterface);
	    
	    // Description: Callback to indicate that the network interface device was selected.
	    //
	    // In:  NetworkInterface - The network interface device that was selected
	    //     NetworkInterfaceTransportType - The transport type of the selected network interface
	    //
	    // Returns: ---
	    void onNetworkInterfaceSelected(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceTransportType transportType);

	    // Description: Callback to indicate that the network interface changed state.
	    //
	    // In:  NetworkInterface - The networkinterface device that changed state
	    //      NetworkInterfaceState - The new interface state
	    //
	    // Returns: ---
	    void onNetworkInterfaceStateUpdated(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceState state);
	};
	
	// Callback interface: IRegisterRemoteCameraFrameListener is called in response to receiving a remote camera frame
	//    The device type for the camera is RemoteCamera
	public interface IRegisterRemoteCameraFrameListener {
	    // Description: Callback to indicate a remote video frame
	    //
	    // In:  RemoteCamera - The camera that frame is from
	    //      Participant - The participant owned the camera
	    //      VideoFrame - VideoFrame contains the raw video frame packet
	    //
	    // Returns: ---
	    void onRemoteCameraFrame(RemoteCamera camera, Participant participant, VideoFrame videoFrame);
	};
	
	// Callback interface: IRegisterRemoteCameraEventListener is called when a camera event occurs.
	//    The device type for the camera is RemoteCamera
	public interface IRegisterRemoteCameraEventListener {
	    // Description: Callback to indicate new capture device added.
	    //
	    // In:  RemoteCamera - The camera device that was added
	    //      Participant - The participant owned the camera
	    //
	    // Returns: ---
	    void onRemoteCameraAdded(RemoteCamera camera, Participant participant);
	    
	    // Description: Callback to indicate that the capture device was removed.
	    //
	    // In:  RemoteCamera - The camera device that was removed
	    //      Participant - The participant owned the camera
	    //
	    // Returns: ---
	    void onRemoteCameraRemoved(RemoteCamera camera, Participant participant);
	    
	    // Description: Callback to indicate that the capture device changed state.
	    //
	    // In:  RemoteCamera - The camera device that changed state
	    //      Participant - The participant owned the camera
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onRemoteCameraStateUpdated(RemoteCamera camera, Participant participant, DeviceState state);
	};
	
	// Callback interface: IRegisterRemoteMicrophoneFrameListener is called in response to receiving a remote microphone frame
	//    The device type for the microphone is RemoteMicrophone
	public interface IRegisterRemoteMicrophoneFrameListener {
	    // Description: Callback with audio frame for remote microphones
	    //
	    // In:  RemoteMicrophone - The microphone that frame is from
	    //      Participant - The participant owned the microphone
	    //      AudioFrame - Describes captured audio
	    //
	    // Returns: ---
	    void onRemoteMicrophoneFrame(RemoteMicrophone microphone, Participant participant, AudioFrame audioFrame);
	};
	
	// Callback interface: IRegisterRemoteMicrophoneEnergyListener is called in response to receiving a remote microphone energy
	//    The device type for the microphone is RemoteMicrophone
	public interface IRegisterRemoteMicrophoneEnergyListener {
	    // Description: Callback with audio energy for remote microphones
	    //
	    // In:  RemoteMicrophone - The microphone that energy is from
	    //      Participant - The participant owned the microphone
	    //      energy - The energy value of the microphone
	    //
	    // Returns: ---
	    void onRemoteMicrophoneEnergy(RemoteMicrophone microphone, Participant participant, int value);
	};
	
	// Callback interface: IRegisterRemoteMicrophoneEventListener is called when a microphone event occurs.
	//    The device type for the microphone is RemoteMicrophone
	public interface IRegisterRemoteMicrophoneEventListener {
	    // Description: Callback to indicate new capture device added.
	    //
	    // In:  RemoteMicrophone - The microphone device that was added
	    //      Participant - The participant owned the microphone
	    //
	    // Returns: ---
	    void onRemoteMicrophoneAdded(RemoteMicrophone microphone, Participant participant);
	    
	    // Description: Callback to indicate that the capture device was removed.
	    //
	    // In:  RemoteMicrophone - The microphone device that was removed
	    //      Participant - The participant owned the microphone
	    //
	    // Returns: ---
	    void onRemoteMicrophoneRemoved(RemoteMicrophone microphone, Participant participant);
	    
	    // Description: Callback to indicate that the capture device changed state.
	    //
	    // In:  RemoteMicrophone - The microphone device that changed state
	    //      Participant - The participant owned the microphone
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onRemoteMicrophoneStateUpdated(RemoteMicrophone microphone, Participant participant, DeviceState state);
	};
	
	// Callback interface: IRegisterRemoteRendererEventListener is called when a remote renderer event occurs.
	//    The device type for the renderer is RemoteRenderer
	public interface IRegisterRemoteRendererEventListener {
	    // Description: Callback to indicate new remote renderer device added.
	    //
	    // In:  RemoteRenderer - The remote renderer device that was added
	    //
	    // Returns: ---
	    void onRemoteRendererAdded(RemoteRenderer renderer);
	    
	    // Description: Callback to indicate that the renderer device was removed.
	    //
	    // In:  RemoteRenderer - The remote renderer device that was removed
	    //
	    // Returns: ---
	    void onRemoteRendererRemoved(RemoteRenderer renderer);
	    
	    // Description: Callback to indicate that the renderer device changed state.
	    //
	    // In:  RemoteRenderer - The renderer device that changed state
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onRemoteRendererStateUpdated(RemoteRenderer renderer, DeviceState state);
	};
	
	// Callback interface: IRegisterRemoteSpeakerEventListener is called when a remote speaker event occurs.
	//    The device type for the speaker is RemoteSpeaker
	public interface IRegisterRemoteSpeakerEventListener {
	    // Description: Callback to indicate new remote speaker device added.
	    //
	    // In:  RemoteSpeaker - The remote speaker device that was added
	    //
	    // Returns: ---
	    void onRemoteSpeakerAdded(RemoteSpeaker speaker);
	    
	    // Description: Callback to indicate that the speaker device was removed.
	    //
	    // In:  RemoteSpeaker - The remote speaker device that was removed
	    //
	    // Returns: ---
	    void onRemoteSpeakerRemoved(RemoteSpeaker speaker);
	    
	    // Description: Callback to indicate that the speaker device changed state.
	    //
	    // In:  RemoteSpeaker - The speaker device that changed state
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onRemoteSpeakerStateUpdated(RemoteSpeaker speaker, DeviceState state);
	};
	
	// Callback interface: IRegisterRemoteWindowShareFrameListener is called in response to receiving a remote window share frame
	//    The device type for the windowshare is RemoteWindowShare
	public interface IRegisterRemoteWindowShareFrameListener {
	    // Description: Callback to indicate a remote window share frame
	    //
	    // In:  RemoteWindowShare - The windowshare device that frame is from
	    //      Participant - The participant owned the windowshare
	    //      VideoFrame - VideoFrame contains the raw video frame packet
	    //
	    // Returns: ---
	    void onRemoteWindowShareFrame(RemoteWindowShare windowshare, Participant participant, VideoFrame videoFrame);
	};
	
	// Callback interface: IRegisterRemoteWindowShareEventListener is called when a windowshare event occurs.
	//    The device type for the windowshare is RemoteWindowShare
	public interface IRegisterRemoteWindowShareEventListener {
	    // Description: Callback to indicate new capture device added.
	    //
	    // In:  RemoteWindowShare - The windowshare device that was added
	    //      Participant - The participant owned the windowshare
	    //
	    // Returns: ---
	    void onRemoteWindowShareAdded(RemoteWindowShare windowshare, Participant participant);
	    
	    // Description: Callback to indicate that the capture device was removed.
	    //
	    // In:  RemoteWindowShare - The windowshare device that was removed
	    //      Participant - The participant owned the windowshare
	    //
	    // Returns: ---
	    void onRemoteWindowShareRemoved(RemoteWindowShare windowshare, Participant participant);
	    
	    // Description: Callback to indicate that the capture device changed state.
	    //
	    // In:  RemoteWindowShare - The windowshare device that changed state
	    //      Participant - The participant owned the windowshare
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onRemoteWindowShareStateUpdated(RemoteWindowShare windowshare, Participant participant, DeviceState state);
	};	
	
	// Callback interface: IRegisterResourceManagerEventListener is called when a resource manager event occurs
	public interface IRegisterResourceManagerEventListener {
	    // Description: Callback to indicate max remote sources changed.
	    //
	    // In:  maxRemoteSources - maximum number of remote sources.
	    //
	    // Returns: ---
	    void onMaxRemoteSourcesChanged(int maxRemoteSources);
	    
	    // Description: Callback indicates maximum resources changed and available resources changed
	    //
	    // In:  maxSends - maximum number of sends.
	    //      maxReceives - maximum number of receives
	    //      availableSends - number of available sends
	    //      availableReceives - number of available receives
	    //
	    // Returns: ---
	    void onAvailableResourcesChanged(int maxSends, int maxReceives, int availableSends, int availableReceives);
	};
	
	// Callback interface: IRegisterVirtualVideoSourceEventListener is called when a virtual video source event occurs.
	//    The device type for the virtual video source is VirtualVideoSource
	public interface IRegisterVirtualVideoSourceEventListener {
	    // Description: Callback indicates an ExternalMediaBuffer has been released
	    //
	    // In:  virtualVideoSource - virtualVideoSource                             
	    //      externalMediaBuffer - externalMediaBuffer                               
	    //      cookie - cookie                                                         
	    //
	    // Returns: ---                                                                 
	    void onVirtualVideoSourceExternalMediaBufferReleased
	    		(
				VirtualVideoSource virtualVideoSource,
	    		byte[] externalMediaBuffer, 
	    		long cookie
	    		);
	    
	    // Description: Callback to indicate new capture device added.
	    //
	    // In:  VirtualVideoSource - The virtualVideoSource device that was added
	    //
	    // Returns: ---
	    void onVirtualVideoSourceAdded(VirtualVideoSource virtualVideoSource);
	    
	    // Description: Callback to indicate that the capture device was removed.
	    //
	    // In:  VirtualVideoSource - The virtualVideoSource device that was removed
	    //
	    // Returns: ---
	    void onVirtualVideoSourceRemoved(VirtualVideoSource virtualVideoSource);
	    
	    // Description: Callback to indicate that the virtualVideoSource changed state.
	    //
	    // In:  VirtualVideoSource - The virtualVideoSource device that changed state
	    //      DeviceState - The new device state
	    //
	    // Returns: ---
	    void onVirtualVideoSourceStateUpdated(VirtualVideoSource virtualVideoSource, DeviceState state);
	};
	
	// Callback interface: IRegisterWebProxyEventListener is called when a Web Proxy event occurs
	public interface IRegisterWebProxyEventListener {
	    // Description: Callback indicates a web proxy credentials request
	    //
	    // In:  certificateIssuedBy - string passed with the credentials request
	    //
	    // Returns: ---
	    void onWebProxyCredentialsRequest(String certificateIssuedBy);
	};
	
	/**
	 * Handle to the native Connector object. Every wrapper method passes it to native code. A
	 * value of 0 means there is no native object, either before construction finishes or after
	 * dispose().
	 */
	private long objPtr;
    /**
     * Returns the raw native handle. It is 0 after dispose().
     */
    public long GetObjectPtr(){ 
    	return objPtr; 
    }
	
    // Callback members
	private IConnect Connect;
	private IRegisterLogEventListener RegisterLogEventListener;    
	private IRegisterMessageEventListener RegisterMessageEventListener;
	private IRegisterParticipantEventListener RegisterParticipantEventListener;   
	private IRegisterRecorderInCallEventListener RegisterRecorderInCallEventListener;
	private IRegisterLocalCameraFrameListener RegisterLocalCameraFrameListener;
	private IRegisterLocalCameraEventListener RegisterLocalCameraEventListener;
	private IRegisterLocalMicrophoneFrameListener RegisterLocalMicrophoneFrameListener;
	private IRegisterLocalMicrophoneEnergyListener RegisterLocalMicrophoneEnergyListener;
	private IRegisterLocalMicrophoneEventListener RegisterLocalMicrophoneEventListener;
	private IRegisterLocalMonitorFrameListener RegisterLocalMonitorFrameListener;
	private IRegisterLocalMonitorEventListener RegisterLocalMonitorEventListener;
	private IRegisterLocalSpeakerEventListener RegisterLocalSpeakerEventListener;
	private IRegisterLocalWindowShareFrameListener RegisterLocalWindowShareFrameListener;
	private IRegisterLocalWindowShareEventListener RegisterLocalWindowShareEventListener;
	private IRegisterNetworkInterfaceEventListener RegisterNetworkInterfaceEventListener;
	private IRegisterRemoteCameraFrameListener RegisterRemoteCameraFrameListener;
	private IRegisterRemoteCameraEventListener RegisterRemoteCameraEventListener;
	private IRegisterRemoteMicrophoneFrameListener RegisterRemoteMicrophoneFrameListener;
	private IRegisterRemoteMicrophoneEnergyListener RegisterRemoteMicrophoneEnergyListener;
	private IRegisterRemoteMicrophoneEventListener RegisterRemoteMicrophoneEventListener;
	private IRegisterRemoteRendererEventListener RegisterRemoteRendererEventListener;
	private IRegisterRemoteSpeakerEventListener RegisterRemoteSpeakerEventListener;
	private IRegisterRemoteWindowShareFrameListener RegisterRemoteWindowShareFrameListener;
	private IRegisterRemoteWindowShareEventListener RegisterRemoteWindowShareEventListener;		
	private IRegisterResourceManagerEventListener RegisterResourceManagerEventListener;	
	private IRegisterVirtualVideoSourceEventListener RegisterVirtualVideoSourceEventListener;	
	private IRegisterWebProxyEventListener RegisterWebProxyEventListener;	
	
	// Callbacks
    public void onDisconnected(ConnectorDisconnectReason reason) {
    	// Native code calls these dispatch methods. Each one drops the event silently when no
    	// listener is stored. That happens before the first register or connect call, or when null
    	// was passed.
    	if (null != Connect)
	    	Connect.onDisconnected(reason);
    }

    public void onFailure(ConnectorFailReason reason) {
    	if (null != Connect)
	    	Connect.onFailure(reason);
    }

    public void onSuccess() {
    	if (null != Connect)
        	Connect.onSuccess();
    }
    
    public void onLog(LogRecord log) {
    	if (null != RegisterLogEventListener)
        	RegisterLogEventListener.onLog(log);
    }
    
    public void onChatMessageReceived(Participant participant, ChatMessage chatMessage) {
    	if (null != RegisterMessageEventListener)
        	RegisterMessageEventListener.onChatMessageReceived(participant, chatMessage);
    }
    
    /**
     * The list is handed to the listener as received. Its size is the number of active
     * participants, so an empty list means none.
     */
    public void onDynamicParticipantChanged(ArrayList<Participant> participants) {
    	if (null != RegisterParticipantEventListener)
        	RegisterParticipantEventListener.onDynamicParticipantChanged(participants);
    }
    
    public void onParticipantJoined(Participant participant) {
    	if (null != RegisterParticipantEventListener)
        	RegisterParticipantEventListener.onParticipantJoined(participant);
    }
    
    public void onParticipantLeft(Participant participant) {
    	if (null != RegisterParticipantEventListener)
        	RegisterParticipantEventListener.onParticipantLeft(participant);
    }
    
    /**
     * audioOnly is forwarded unchanged alongside the participant.
     */
    public void onLoudestParticipantChanged(Participant participant, boolean audioOnly) {
    	if (null != RegisterParticipantEventListener)
        	RegisterParticipantEventListener.onLoudestParticipantChanged(participant, audioOnly);
    }

    public void recorderInCall(boolean value) {
    	if (null != RegisterRecorderInCallEventListener)
    		RegisterRecorderInCallEventListener.recorderInCall(value);
    }
    
    public void onLocalCameraAdded(LocalCamera camera) {
    	if (null != RegisterLocalCameraEventListener)
    		RegisterLocalCameraEventListener.onLocalCameraAdded(camera);
    }

    public void onLocalCameraRemoved(LocalCamera camera) {
    	if (null != RegisterLocalCameraEventListener)
    		RegisterLocalCameraEventListener.onLocalCameraRemoved(camera);
    }

    public void onLocalCameraStateUpdated(LocalCamera camera, DeviceState state) {
    	if (null != RegisterLocalCameraEventListener)
    		RegisterLocalCameraEventListener.onLocalCameraStateUpdated(camera, state);
    }

    public void onLocalCameraSelected(LocalCamera camera) {
    	if (null != RegisterLocalCameraEventListener)
    		RegisterLocalCameraEventListener.onLocalCameraSelected(camera);
    }

    /**
     * Frame listeners share one Java field per device kind. Frames from every device registered
     * for this kind go to the listener set last.
     */
    public void onLocalCameraFrame(LocalCamera camera, VideoFrame videoFrame) {
    	if (null != RegisterLocalCameraFrameListener)
    		RegisterLocalCameraFrameListener.onLocalCameraFrame(camera, videoFrame);
    }
    
    public void onLocalMicrophoneAdded(LocalMicrophone microphone) {
    	if (null != RegisterLocalMicrophoneEventListener)
    		RegisterLocalMicrophoneEventListener.onLocalMicrophoneAdded(microphone);
    }

    public void onLocalMicrophoneRemoved(LocalMicrophone microphone) {
    	if (null != RegisterLocalMicrophoneEventListener)
    		RegisterLocalMicrophoneEventListener.onLocalMicrophoneRemoved(microphone);
    }
    
    public void onLocalMicrophoneStateUpdated(LocalMicrophone microphone, DeviceState state) {
    	if (null != RegisterLocalMicrophoneEventListener)
    		RegisterLocalMicrophoneEventListener.onLocalMicrophoneStateUpdated(microphone, state);
    }

    public void onLocalMicrophoneSelected(LocalMicrophone microphone) {
    	if (null != RegisterLocalMicrophoneEventListener)
    		RegisterLocalMicrophoneEventListener.onLocalMicrophoneSelected(microphone);
    }

    public void onLocalMicrophoneFrame(LocalMicrophone microphone, AudioFrame audioFrame) {
    	if (null != RegisterLocalMicrophoneFrameListener)
    		RegisterLocalMicrophoneFrameListener.onLocalMicrophoneFrame(microphone, audioFrame);
    }
    
    public void onLocalMicrophoneEnergy(LocalMicrophone microphone, int value) {
    	if (null != RegisterLocalMicrophoneEnergyListener)
    		RegisterLocalMicrophoneEnergyListener.onLocalMicrophoneEnergy(microphone, value);
    }

    public void onLocalMonitorAdded(LocalMonitor monitor) {
    	if (null != RegisterLocalMonitorEventListener)
    		RegisterLocalMonitorEventListener.onLocalMonitorAdded(monitor);
    }
    
    public void onLocalMonitorRemoved(LocalMonitor monitor) {
    	if (null != RegisterLocalMonitorEventListener)
    		RegisterLocalMonitorEventListener.onLocalMonitorRemoved(monitor);
    }

    public void onLocalMonitorStateUpdated(LocalMonitor monitor, DeviceState state) {
    	if (null != RegisterLocalMonitorEventListener)
    		RegisterLocalMonitorEventListener.onLocalMonitorStateUpdated(monitor, state);
    }

    public void onLocalMonitorSelected(LocalMonitor monitor) {
    	if (null != RegisterLocalMonitorEventListener)
    		RegisterLocalMonitorEventListener.onLocalMonitorSelected(monitor);
    }
    
    public void onLocalMonitorFrame(LocalMonitor monitor, VideoFrame videoFrame) {
    	if (null != RegisterLocalMonitorFrameListener)
    		RegisterLocalMonitorFrameListener.onLocalMonitorFrame(monitor, videoFrame);
    }
    public void onLocalSpeakerAdded(LocalSpeaker speaker) {
    	if (null != RegisterLocalSpeakerEventListener)
    		RegisterLocalSpeakerEventListener.onLocalSpeakerAdded(speaker);
    }

    public void onLocalSpeakerRemoved(LocalSpeaker speaker) {
    	if (null != RegisterLocalSpeakerEventListener)
    		RegisterLocalSpeakerEventListener.onLocalSpeakerRemoved(speaker);
    }

    public void onLocalSpeakerStateUpdated(LocalSpeaker speaker, DeviceState state) {
    	if (null != RegisterLocalSpeakerEventListener)
    		RegisterLocalSpeakerEventListener.onLocalSpeakerStateUpdated(speaker, state);
    }
    
    public void onLocalSpeakerSelected(LocalSpeaker speaker) {
    	if (null != RegisterLocalSpeakerEventListener)
    		RegisterLocalSpeakerEventListener.onLocalSpeakerSelected(speaker);
    }
    
    public void onLocalWindowShareAdded(LocalWindowShare windowshare) {
    	if (null != RegisterLocalWindowShareEventListener)
    		RegisterLocalWindowShareEventListener.onLocalWindowShareAdded(windowshare);
    }

    public void onLocalWindowShareRemoved(LocalWindowShare windowshare) {
    	if (null != RegisterLocalWindowShareEventListener)
    		RegisterLocalWindowShareEventListener.onLocalWindowShareRemoved(windowshare);
    }

    public void onLocalWindowShareStateUpdated(LocalWindowShare windowshare, DeviceState state) {
    	if (null != RegisterLocalWindowShareEventListener)
    		RegisterLocalWindowShareEventListener.onLocalWindowShareStateUpdated(windowshare, state);
    }

    public void onLocalWindowShareSelected(LocalWindowShare windowshare) {
    	if (null != RegisterLocalWindowShareEventListener)
    		RegisterLocalWindowShareEventListener.onLocalWindowShareSelected(windowshare);
    }

    public void onLocalWindowShareFrame(LocalWindowShare windowshare, VideoFrame videoFrame) {
    	if (null != RegisterLocalWindowShareFrameListener)
    		RegisterLocalWindowShareFrameListener.onLocalWindowShareFrame(windowshare, videoFrame);
    }
    
    public void onNetworkInterfaceAdded(NetworkInterface networkInterface) {
    	if (null != RegisterNetworkInterfaceEventListener)
    		RegisterNetworkInterfaceEventListener.onNetworkInterfaceAdded(networkInterface);
    }

    public void onNetworkInterfaceRemoved(NetworkInterface networkInterface) {
    	if (null != RegisterNetworkInterfaceEventListener)
    		RegisterNetworkInterfaceEventListener.onNetworkInterfaceRemoved(networkInterface);
    }

    public void onNetworkInterfaceSelected(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceTransportType transportType) {
    	if (null != RegisterNetworkInterfaceEventListener)
    		RegisterNetworkInterfaceEventListener.onNetworkInterfaceSelected(networkInterface, transportType);
    }
    
	public void onNetworkInterfaceStateUpdated(NetworkInterface networkInterface, NetworkInterface.NetworkInterfaceState state) {
    	if (null != RegisterNetworkInterfaceEventListener)
    		RegisterNetworkInterfaceEventListener.onNetworkInterfaceStateUpdated(networkInterface, state);
    }

    public void onRemoteCameraAdded(RemoteCamera camera, Participant participant) {
    	if (null != RegisterRemoteCameraEventListener)
    		RegisterRemoteCameraEventListener.onRemoteCameraAdded(camera, participant);
    }

    public void onRemoteCameraRemoved(RemoteCamera camera, Participant participant) {
    	if (null != RegisterRemoteCameraEventListener)
    		RegisterRemoteCameraEventListener.onRemoteCameraRemoved(camera, participant);
    }

    public void onRemoteCameraStateUpdated(RemoteCamera camera, Participant participant, DeviceState state) {
    	if (null != RegisterRemoteCameraEventListener)
    		RegisterRemoteCameraEventListener.onRemoteCameraStateUpdated(camera, participant, state);
    }

    public void onRemoteCameraFrame(RemoteCamera camera, Participant participant, VideoFrame videoFrame) {
    	if (null != RegisterRemoteCameraFrameListener)
    		RegisterRemoteCameraFrameListener.onRemoteCameraFrame(camera, participant, videoFrame);
    }

    public void onRemoteMicrophoneAdded(RemoteMicrophone microphone, Participant participant) {
    	if (null != RegisterRemoteMicrophoneEventListener)
    		RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneAdded(microphone, participant);
    }

    public void onRemoteMicrophoneRemoved(RemoteMicrophone microphone, Participant participant) {
    	if (null != RegisterRemoteMicrophoneEventListener)
    		RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneRemoved(microphone, participant);
    }

    public void onRemoteMicrophoneStateUpdated(RemoteMicrophone microphone, Participant participant, DeviceState state) {
    	if (null != RegisterRemoteMicrophoneEventListener)
    		RegisterRemoteMicrophoneEventListener.onRemoteMicrophoneStateUpdated(microphone, participant, state);
    }

    public void onRemoteMicrophoneFrame(RemoteMicrophone microphone, Participant participant, AudioFrame audioFrame) {
    	if (null != RegisterRemoteMicrophoneFrameListener)
    		RegisterRemoteMicrophoneFrameListener.onRemoteMicrophoneFrame(microphone, participant, audioFrame);
    }
    
    public void onRemoteMicrophoneEnergy(RemoteMicrophone microphone, Participant participant,  int value) {
    	if (null != RegisterRemoteMicrophoneEnergyListener)
    		RegisterRemoteMicrophoneEnergyListener.onRemoteMicrophoneEnergy(microphone, participant, value);
    }

    public void onRemoteRendererAdded(RemoteRenderer renderer) {
    	if (null != RegisterRemoteRendererEventListener)
    		RegisterRemoteRendererEventListener.onRemoteRendererAdded(renderer);
    }

    public void onRemoteRendererRemoved(RemoteRenderer renderer) {
    	if (null != RegisterRemoteRendererEventListener)
    		RegisterRemoteRendererEventListener.onRemoteRendererRemoved(renderer);
    }

    public void onRemoteRendererStateUpdated(RemoteRenderer renderer, DeviceState state) {
    	if (null != RegisterRemoteRendererEventListener)
    		RegisterRemoteRendererEventListener.onRemoteRendererStateUpdated(renderer, state);
    }

    public void onRemoteSpeakerAdded(RemoteSpeaker speaker) {
    	if (null != RegisterRemoteSpeakerEventListener)
    		RegisterRemoteSpeakerEventListener.onRemoteSpeakerAdded(speaker);
    }

    public void onRemoteSpeakerRemoved(RemoteSpeaker speaker) {
    	if (null != RegisterRemoteSpeakerEventListener)
    		RegisterRemoteSpeakerEventListener.onRemoteSpeakerRemoved(speaker);
    }

    public void onRemoteSpeakerStateUpdated(RemoteSpeaker speaker, DeviceState state) {
    	if (null != RegisterRemoteSpeakerEventListener)
    		RegisterRemoteSpeakerEventListener.onRemoteSpeakerStateUpdated(speaker, state);
    }

    public void onRemoteWindowShareAdded(RemoteWindowShare windowshare, Participant participant) {
    	if (null != RegisterRemoteWindowShareEventListener)
    		RegisterRemoteWindowShareEventListener.onRemoteWindowShareAdded(windowshare, participant);
    }

    public void onRemoteWindowShareRemoved(RemoteWindowShare windowshare, Participant participant) {
    	if (null != RegisterRemoteWindowShareEventListener)
    		RegisterRemoteWindowShareEventListener.onRemoteWindowShareRemoved(windowshare, participant);
    }

    public void onRemoteWindowShareStateUpdated(RemoteWindowShare windowshare, Participant participant, DeviceState state) {
    	if (null != RegisterRemoteWindowShareEventListener)
    		RegisterRemoteWindowShareEventListener.onRemoteWindowShareStateUpdated(windowshare, participant, state);
    }

    public void onRemoteWindowShareFrame(RemoteWindowShare windowshare, Participant participant, VideoFrame videoFrame) {
    	if (null != RegisterRemoteWindowShareFrameListener)
    		RegisterRemoteWindowShareFrameListener.onRemoteWindowShareFrame(windowshare, participant, videoFrame);
    }

    public void onMaxRemoteSourcesChanged(int maxRemoteSources) {
    	if (null != RegisterResourceManagerEventListener)
    		RegisterResourceManagerEventListener.onMaxRemoteSourcesChanged(maxRemoteSources);
    }
    
    public void onAvailableResourcesChanged(int maxSends, int maxReceives, int availableSends, int availableReceives) {
    	if (null != RegisterResourceManagerEventListener)
    		RegisterResourceManagerEventListener.onAvailableResourcesChanged(maxSends, maxReceives, availableSends, availableReceives);
    }
    
    /**
     * The string is forwarded unchanged to the web proxy listener.
     */
    public void onWebProxyCredentialsRequest(String certificateIssuedBy){
    	if(null != RegisterWebProxyEventListener)
    		RegisterWebProxyEventListener.onWebProxyCredentialsRequest(certificateIssuedBy);
    }
    
    public void onVirtualVideoSourceAdded(VirtualVideoSource virtualVideoSource) {
    	if(null != RegisterVirtualVideoSourceEventListener)
    		RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceAdded(virtualVideoSource);
    }

    public void onVirtualVideoSourceRemoved(VirtualVideoSource virtualVideoSource) {
    	if(null != RegisterVirtualVideoSourceEventListener)
    		RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceRemoved(virtualVideoSource);
    }

    public void onVirtualVideoSourceStateUpdated(VirtualVideoSource virtualVideoSource, DeviceState state) {
    	if(null != RegisterVirtualVideoSourceEventListener)
    		RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceStateUpdated(virtualVideoSource, state);
    }
    
    /**
     * The buffer and cookie are passed through unchanged so the listener can match the release to
     * its own submission.
     */
    public void onVirtualVideoSourceExternalMediaBufferReleased(VirtualVideoSource virtualVideoSource, byte[] externalMediaBuffer,  long cookie) {
    	if(null != RegisterVirtualVideoSourceEventListener)
    		RegisterVirtualVideoSourceEventListener.onVirtualVideoSourceExternalMediaBufferReleased(virtualVideoSource, externalMediaBuffer, cookie);
	}
 
    /**
     * Native construction decides the handle. Every other method depends on objPtr being the value
     * returned here.
     */
    public Connector(Object view, ConnectorViewStyle viewStyle, int remoteParticipants, String logFileName, String userData, long logSize) {
        // Create a Connector, providing a rendered view to anchor the media views.
        objPtr = constructNative(view, viewStyle, remoteParticipants, logFileName, userData, logSize);
    }

    /**
     * Wraps a copy made by native code from an existing handle, not the raw handle itself. Each
     * Connector then disposes its own handle independently.
     */
    public Connector(long objPtr) {
        this.objPtr = constructCopyNative(objPtr);    	
    }

    /**
     * Releases the native object at most once. The zero check skips destructNative when there is
     * no handle. Resetting objPtr to 0 makes a second call, such as finalize() after an explicit
     * dispose(), do nothing.
     */
    protected void dispose() {
        if (objPtr != 0) {
            destructNative(objPtr);
        }
        // The reset happens even when objPtr was already 0, so after this line the handle is
        // always 0.
        objPtr = 0;
    }
    
    /**
     * The GC safety net for the native object. Methods called after dispose() pass 0 to native
     * code.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
        	dispose();
        } finally {
            super.finalize();
        }
     }
    
    // Description: This function is called to add a new message class that can be received by a Connector instance. 
    //
    // In: message class name
    //
    //Returns: true if successful, else false    
	public boolean addMessageClass(String name) {
		// The name is passed to native code unchanged. The boolean result comes straight from
		// native code.
		return addMessageClassNative(objPtr,
				name);
    }    
	
    // Description: This function is called to assign a platform-dependent view to the composite renderer.
    //
    // In:  view - platform dependent view handle
    //       style - instance of ConnectorViewStyle
    //       remoteParticipants - number of participants
    //
    // Returns: true if successful, else false
	public boolean assignViewToCompositeRenderer(Object view, ConnectorViewStyle style, int remoteParticipants) {
		// style and remoteParticipants are forwarded unchanged together with the view.
		return assignViewToCompositeRendererNative(objPtr,
				view, style, remoteParticipants);
    }

    // Description: This function is called to set the platform-dependent view identifier that 
    //	 will be used to render the preview for the specified camera.
    //
    // In:  View view: platform dependent view handle
    //       LocalCamera camera: specify the local camera to be previewed.
    //       boolean displayCropped, boolean allowZoom: view options
    //
    // Returns: true if successful, else false
	public boolean assignViewToLocalCamera(Object view, LocalCamera camera, boolean displayCropped, boolean allowZoom) {
		// displayCropped and allowZoom are forwarded positionally to the native boolean pair.
		return assignViewToLocalCameraNative(objPtr,
				view, camera, displayCropped, allowZoom);
    }
    
    // Description: This function is called to set the platform-dependent view identifier that will 
    //	 be used to render the preview for the specified monitor.
    //
    // In:  view - platform-dependent view handle.
    //       monitor - specify the local monitor to be previewed.
    //       displayCropped, allowZoom - view options
    //
    // Returns:        true if successful, else false
	public boolean assignViewToLocalMonitor(Object view, LocalMonitor monitor, boolean displayCropped, boolean allowZoom) {
		return assignViewToLocalMonitorNative(objPtr,
				view, monitor, displayCropped, allowZoom);
    }
    
    // Description: This function is called to set the platform-dependent view identifier that 
    //	 will be used to render the preview for the specified window share.
    //
    // In:  View view: platform dependent view handle
    //       LocalWindowShare windowshare: specify the window share to be previewed.
    //       boolean displayCropped, boolean allowZoom: view options
    //
    // Returns: true if successful, else false
	public boolean assignViewToLocalWindowShare(Object view, LocalWindowShare windowshare, boolean displayCropped, boolean allowZoom) {
		return assignViewToLocalWindowShareNative(objPtr,
				view, windowshare, displayCropped, allowZoom);
    }
    
    // Description: This function is called to set the platform-dependent view identifier that 
    //	 will be used to render the specified remote camera.
    //
    // In:  View view: platform dependent view handle.
    //       RemoteCamera camera: specify the remote camera to be assigned to the view.
    //       boolean displayCropped, boolean allowZoom: view options
    //
    // Returns: true if successful, else false
	public boolean assignViewToRemoteCamera(Object view, RemoteCamera camera, boolean displayCropped, boolean allowZoom) {
		return assignViewToRemoteCameraNative(objPtr,
				view, camera, displayCropped, allowZoom);
    }
    
    // Description: This function is called to set the platform-dependent view identifier that 
    //	 will be used to render the remote window share.
    //
    // In:  View view: platform dependent view handle
    //       RemoteWindowShare windowshare: specify the remote window share to be assigned to the view.
    //       boolean displayCropped, boolean allowZoom: view options
    //
    // Returns: true if successful, else false
	public boolean assignViewToRemoteWindowShare(Object view, RemoteWindowShare windowshare, boolean displayCropped, boolean allowZoom) {
		return assignViewToRemoteWindowShareNative(objPtr,
				view, windowshare, displayCropped, allowZoom);
    }
    
    // Description: This function is called to set the platform-dependent view identifier that 
    //	 will be used to render the virtual source.
    //
    // In:  View view: platform dependent view handle
    //       virtualVideoSource: specify the virtual source to be assigned to the view.
    //       boolean displayCropped, boolean allowZoom: view options
    //
    // Returns: true if successful, else false
	public boolean assignViewToVirtualVideoSource(Object view, VirtualVideoSource virtualVideoSource, boolean displayCropped, boolean allowZoom) {
		return assignViewToVirtualVideoSourceNative(objPtr,
				view, virtualVideoSource, displayCropped, allowZoom);
    }
    
    // Description: This function is called to connect to a server.
    //
    // In:  Host : IP address or host name of the server.
    //      Token: Authentication token to access the server.
    //     catalogId: Catalog ID associated with the specified token.
    //      DisplayName: Name to show to other participants.
    //
    // Returns: true if successful, else false
	public boolean connect(String host, String token, String catalogId, String displayName, IConnect iconnect) {
        // The listener is stored before the native call so that onSuccess, onFailure or
        // onDisconnected raised during or right after connectNative already find it. Only one
        // IConnect is kept. Each connect variant replaces the one from the previous call.
        Connect = iconnect;
        return connectNative(objPtr,
        		host, token, catalogId, displayName);
    }
    
    // Description: This function is called to connect to a room as a guest.
    //
    // In:  Host : IP address or host name of the server.
    //      Token: Authentication token to access the server.
    //     catalogId: Catalog ID associated with the specified token.
    //	   DisplayName: Name to show to other participants.
    //
    // Returns: true if successful, else false
	public boolean connectToRoomAsGuest(String host, String token, String catalogId, String displayName, IConnect iconnect) {
        // Stored before the native call, for the same reason as in connect(). This replaces any
        // earlier IConnect.
        Connect = iconnect;
        return connectToRoomAsGuestNative(objPtr,
        		host, token, catalogId, displayName);
    }
    
    // Description: This function is called to connect to the resource indicated in the resource ID.
    //
    // In:  Host: IP address or host name of the server.
    //      DisplayName: Name to show to other participants.
    //      Token: Authentication token to access the server.
    //      ResourceId - Resource to which the participant is connecting.
    //	    catalogId - Catalog ID associated with the specified token.
    //
    // Returns: true if successful, else false
	public boolean connectToRoomWithId(String host, String DisplayName, String Token, String ResourceId, String catalogId, IConnect  iconnect) {
        // This variant takes DisplayName before Token, unlike the other connect methods. The
        // native signature uses the same order, so callers must not swap them.
        Connect = iconnect;
        return connectToRoomWithIdNative(objPtr,
        		host, DisplayName, Token, ResourceId, catalogId);
    }
	
    // Description: This function is called to connect the specified user to the resource indicated in the resource room key.
    //
    // In:  Host: IP address or host name of the server.
    //      Token: Authentication token to access the server.
    //	    catalogId - Catalog ID associated with the specified token.
    //      DisplayName: Name to show to other participants.
    //      RoomKey - Key associated with the resource to which the participant is connecting
    //
    // Returns: true if successful, else false
	public boolean connectToRoomWithKey(String host, String token, String catalogId, String displayName, String roomKey, IConnect iconnect) {
        // Stored before the native call so that early connection callbacks reach this listener.
        Connect = iconnect;
        return connectToRoomWithKeyNative(objPtr,
        		host, token, catalogId, displayName, roomKey);
    }
	
    // Description: This function is called to connect the specified user to the resource indicated in the Resource ID.
    //
    // In:  Host: IP address or host name of the server.
    //      Token: Authentication token to access the server.
    //     catalogId: Catalog ID associated with the specified token.
    //      DisplayName: Name to show to other participants.
    //      roomId - Resource to which the participant is connecting.	    
    //
    // Returns: true if successful, else false
	public boolean connectToRoomWithTokenAndId(String host, String token, String catalogId, String displayName, String roomId, IConnect iconnect) {
        // roomId is passed in the native resourceId slot.
        Connect = iconnect;
        return connectToRoomWithTokenAndIdNative(objPtr,
        		host, token, catalogId, displayName, roomId);
    }
    
    // Description: This function is called to connect the specified user to the resource indicated in the resource room key.
    //
    // In:  Host: IP address or host name of the server.
    //      Token: Authentication token to access the server.
    //     catalogId: Catalog ID associated with the specified token.
    //      DisplayName: Name to show to other participants.
    //      RoomKey - Key associated with the resource to which the participant is connecting.
    //
    // Returns: true if successful, else false
	public boolean connectToRoomWithTokenAndKey(String host, String token, String catalogId, String displayName, String roomKey, IConnect iconnect) {
        // Stored before the native call so that early connection callbacks reach this listener.
        Connect = iconnect;
        return connectToRoomWithTokenAndKeyNative(objPtr,
        		host, token, catalogId, displayName, roomKey);
    }
	
    // Description: This function is called to create a virtual source.
    //
    // In:  type - the VirtualVideoSourceType of the new source
    //      Name - name of the source
    //      LogoName - logo to be displayed for the source
    //
    // Returns: true if successful, else false
	public boolean createVirtualVideoSource(VirtualVideoSourceType type, String Name, String LogoName) { 
		// The result only reports success. The new source arrives through
		// onVirtualVideoSourceAdded when a virtual video source listener is registered.
		return createVirtualVideoSourceNative(objPtr,
				type, Name, LogoName);
	}
				 
    // Description: This function is called when a VirtualVideoSource is to be removed and is no longer needed
    //
    // In:  VirtualVideoSource - virtualVideoSource to be removed
    //
    // Returns: true if successful, else false
	public boolean destroyVirtualVideoSource(VirtualVideoSource virtualVideoSource) {
		return destroyVirtualVideoSourceNative(objPtr,
				virtualVideoSource);
	}
				  		   
    // Description: This function is called to activate the next camera device in the camera list.
    //
    // Notes:  Alternative to calling function selectLocalCamera.
    //
    // Returns: true if successful, else false
	public boolean cycleCamera() {
		return cycleCameraNative(objPtr);
    }

    // Description: This function is called to activate the next microphone device in the microphone list.
    //
    // Notes:  Alternative to calling function selectLocalMicrophone.
    //
    // Returns: true if successful, else false
	public boolean cycleMicrophone() {
		return cycleMicrophoneNative(objPtr);
    }	
	
    // Description: This function is called to activate the next speaker device in the speaker list.
    //
    // Notes:  Alternative to calling function selectLocalSpeaker.
    //
    // Returns: true if successful, else false
	public boolean cycleSpeaker() {
		return cycleSpeakerNative(objPtr);
    }	
	
    // Description: This function is called to disable the Connector.
    //
    // Returns: ---
	public void disable() {
		disableNative(objPtr);
    }

    // Description: This function is called to disable debug tracing.
    //
    // Returns: ---
	public void disableDebug() {
		disableDebugNative(objPtr);
    }
	
    // Description: This function is called to disconnect from a conference.
    //
    // Returns: true if successful, else false
	public boolean disconnect() {
		return disconnectNative(objPtr);
    }		
	
    // Description: This function is called to enable debug tracing.
    //
    // In:  level: Trace level
    //      debugFile: Specify trace file name.
    //
    // Returns: true if successful, else false
	public boolean enableDebug(int level, String debugFile) {
        // The trace level is passed as an int together with the file name.
        return enableDebugNative(objPtr,
        		level, debugFile);
    }
	
    // Description: This function is called to retrieve the trade-off profile of the Connector object.
    //
    // Returns: Current instance of the ConnectorTradeOffProfile.
	public ConnectorTradeOffProfile getCpuTradeOffProfile() {
		return getCpuTradeOffProfileNative(objPtr);
    }
	
    // Description: This function is called to get the current maximum receive 
	//              bit rate for the Connector object.
    //
    // Returns: The maximum receive bit rate.
	public int getMaxReceiveBitRate() {
		return getMaxReceiveBitRateNative(objPtr);
    }
	
    // Description: This function is called to get the current maximum send 
	//              bit rate for the Connector object.
    //
    // Returns: The maximum send bit rate.
	public int getMaxSendBitRate() {
		return getMaxSendBitRateNative(objPtr);
    }
	
    // Description: This function is called to get the current renderer options 
	//              for the platform-dependent view.
    //
    // In: View: platform dependent view handle.
    //
    // Returns: renderer options for the specified view.
	public String getRendererOptionsForViewId(Object view) {
		return getRendererOptionsForViewIdNative(objPtr,
				view);
    }
		
    // Description: This function is called to get the current state of a Connector object.
    //
    // Returns: State of Connector client.
	public ConnectorState getState() {
		// The state object comes straight from native code.
		return getStateNative(objPtr);
    }
	
    // Description: This function is called to get the current statistics of a Connector object.
    //
    // Returns: JSON string with all statistics.
	public String getStatsJson() {
		// The JSON text comes from native code unchanged.
		return getStatsJsonNative(objPtr);
    }
	
    // Description: This function is called to get the build version of the Connector library.
    //
    // Returns: version.
	public String getVersion() {
		return getVersionNative(objPtr);
    }
	
    // Description: This function is called to get the version number of the Connector library without the build number.
    //
    // Returns: version.
	public String getVersionWithoutBuildNumber() {
		return getVersionWithoutBuildNumberNative(objPtr);
    }
	
    // Description: This function is called to hide a view by its platform dependent view handle.
    //
    // In:  view - platform dependent view handle
    //
    // Returns: true if successful, else false
	public boolean hideView(Object view) {
		return hideViewNative(objPtr,
				view);
    }
	
    // Description: This function is called to register for LocalCamera event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerLocalCameraEventListener(IRegisterLocalCameraEventListener iregisterlocalcameraeventlistener) {
        // Assigned before the native registration so that events raised while registering are
        // delivered. Registering again replaces the previous listener.
        RegisterLocalCameraEventListener = iregisterlocalcameraeventlistener;
        return registerLocalCameraEventListenerNative(objPtr);
    }
	
    // Description: This function is called to register for LocalCamera frame-based callbacks.  
    //
    // In:  cb - LocalCameraFrameListener instance.
    //      cameraRef   - LocalCamera in the frame callback.
    //      width:  Maximum width of the video frame.
    //      height: Maximum height of the video frame.
    //      frameRate: Maximum frame rate.
    //
    // Returns: true if successful, else false
	public boolean registerLocalCameraFrameListener(IRegisterLocalCameraFrameListener iRegisterLocalCameraFrameListener, LocalCamera camera, int width, int height, long frameRate) {
        // Only one local camera frame listener is kept. Registering for a second camera replaces
        // the Java listener for the first one as well. width, height and frameRate are maximums
        // for delivered frames.
        RegisterLocalCameraFrameListener = iRegisterLocalCameraFrameListener;
        return registerLocalCameraFrameListenerNative(objPtr,
        		camera, width, height, frameRate);
    }
    
    // Description: This function is called to register for LocalMicrophone frame-based callbacks.  
    //
    // In:  iRegisterLocalMicrophoneFrameListener - interface instance.
    //      microphone - LocalMicrophone that specifies which microphone in the callback.
    //
    // Returns: true if successful, else false
	public boolean registerLocalMicrophoneFrameListener(IRegisterLocalMicrophoneFrameListener iRegisterLocalMicrophoneFrameListener, LocalMicrophone microphone) {
        // One field for all local microphones. The last registration wins for every registered
        // microphone.
        RegisterLocalMicrophoneFrameListener = iRegisterLocalMicrophoneFrameListener;
        return registerLocalMicrophoneFrameListenerNative(objPtr,
        		microphone);
    }
        
    // Description: This function is called to register for LocalMicrophone energy-based callbacks.  
    //
    // Returns: true if successful, else false
	public boolean registerLocalMicrophoneEnergyListener(IRegisterLocalMicrophoneEnergyListener iRegisterLocalMicrophoneEnergyListener) {
        // Assigned before the native call so that early energy events reach it.
        RegisterLocalMicrophoneEnergyListener = iRegisterLocalMicrophoneEnergyListener;
        return registerLocalMicrophoneEnergyListenerNative(objPtr);
    }
    
    // Description: This function is called to register for LocalMicrophone event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerLocalMicrophoneEventListener(IRegisterLocalMicrophoneEventListener iRegisterLocalMicrophoneEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterLocalMicrophoneEventListener = iRegisterLocalMicrophoneEventListener;
        return registerLocalMicrophoneEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for LocalMonitor frame-based callbacks.  
    //
    // In:  cb - Monitor frame listener instance.
    //      monitor - LocalMonitor that specifies which monitor in the callback.
    //      width:  Maximum width of the video frame.
    //      height: Maximum height of the video frame.
    //      frameRate: Maximum frame rate.
    //
    // Returns: true if successful, else false
	public boolean registerLocalMonitorFrameListener(IRegisterLocalMonitorFrameListener iRegisterLocalMonitorFrameListener, LocalMonitor monitor, int width, int height, long frameRate) {
        // One field for all local monitors. The size and rate arguments are upper bounds.
        RegisterLocalMonitorFrameListener = iRegisterLocalMonitorFrameListener;
        return registerLocalMonitorFrameListenerNative(objPtr,
        		monitor, width, height, frameRate);
    }
    
    // Description: This function is called to register for LocalMonitor event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerLocalMonitorEventListener(IRegisterLocalMonitorEventListener iRegisterLocalMonitorEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterLocalMonitorEventListener = iRegisterLocalMonitorEventListener;
        return registerLocalMonitorEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for LocalSpeaker event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerLocalSpeakerEventListener(IRegisterLocalSpeakerEventListener iRegisterLocalSpeakerEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterLocalSpeakerEventListener = iRegisterLocalSpeakerEventListener;
        return registerLocalSpeakerEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for LocalWindowShare frame-based callbacks.  
    //
    // In:  cb - Window share frame listener instance.
    //      windowshare - LocalWindowShare that specifies which window in the callback.
    //      width:  Maximum width of the video frame.
    //      height: Maximum height of the video frame.
    //      frameRate: Maximum frame rate.
    //
    // Returns: true if successful, else false
	public boolean registerLocalWindowShareFrameListener(IRegisterLocalWindowShareFrameListener iRegisterLocalWindowShareFrameListener, LocalWindowShare windowshare, int width, int height, long frameRate) {
        // One field for all local window shares. The size and rate arguments are upper bounds.
        RegisterLocalWindowShareFrameListener = iRegisterLocalWindowShareFrameListener;
        return registerLocalWindowShareFrameListenerNative(objPtr,
        		windowshare, width, height, frameRate);
    }
    
    // Description: This function is called to register for LocalWindowShare event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerLocalWindowShareEventListener(IRegisterLocalWindowShareEventListener iRegisterLocalWindowShareEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterLocalWindowShareEventListener = iRegisterLocalWindowShareEventListener;
        return registerLocalWindowShareEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for Log callbacks.
    //
    // In: level - log level
    //
    // Returns: true if successful, else false
	public boolean registerLogEventListener(IRegisterLogEventListener iRegisterLogEventListener, String level) {
        // level is passed to native code as the log filter string.
        RegisterLogEventListener = iRegisterLogEventListener;
        return registerLogEventListenerNative(objPtr,
        		level);
    }
	
    // Description: This function is called to register for message callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerMessageEventListener(IRegisterMessageEventListener iRegisterMessageEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterMessageEventListener = iRegisterMessageEventListener;
        return registerMessageEventListenerNative(objPtr);
    }
	
    // Description: This function is called to register for NetworkInterface event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerNetworkInterfaceEventListener(IRegisterNetworkInterfaceEventListener iRegisterNetworkInterfaceEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterNetworkInterfaceEventListener = iRegisterNetworkInterfaceEventListener;
        return registerNetworkInterfaceEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for participant callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerParticipantEventListener(IRegisterParticipantEventListener iRegisterParticipantEventListener) {
        // This one listener receives joined, left, loudest and dynamic list events.
        RegisterParticipantEventListener = iRegisterParticipantEventListener;
        return registerParticipantEventListenerNative(objPtr);
    }
	
    // Description: This function is called to register for recorderInACall callbacks.  
    //
    // Returns: true if successful, else false
	public boolean registerRecorderInCallEventListener(IRegisterRecorderInCallEventListener iRegisterRecorderInCallEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterRecorderInCallEventListener = iRegisterRecorderInCallEventListener;
        return registerRecorderInCallEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for RemoteCamera event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerRemoteCameraEventListener(IRegisterRemoteCameraEventListener iRegisterRemoteCameraEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterRemoteCameraEventListener = iRegisterRemoteCameraEventListener;
        return registerRemoteCameraEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for remote camera frame-based callbacks.
    //
    // In:  cb - Remote camera frame listener instance.
    //      camera - RemoteCamera that specifies which camera in the callback.
    //      width:  Maximum width of the video frame.
    //      height: Maximum height of the video frame.
    //      frameRate: Maximum frame rate.
    //
    // Returns: true if successful, else false
	public boolean registerRemoteCameraFrameListener(IRegisterRemoteCameraFrameListener iRegisterRemoteCameraFrameListener, RemoteCamera camera, int width, int height, long frameRate) {
        // One field for all remote cameras. Registering for another camera redirects frames of
        // earlier ones to this listener.
        RegisterRemoteCameraFrameListener = iRegisterRemoteCameraFrameListener;
        return registerRemoteCameraFrameListenerNative(objPtr,
        		camera, width, height, frameRate);
    }
    
    // Description: This function is called to register for RemoteMicrophone frame-based callbacks.  
    //
    // In:  iRegisterRemoteMicrophoneFrameListener - interface instance.
    //      microphone - RemoteMicrophone that specifies which microphone in the callback.
    //
    // Returns: true if successful, else false
	public boolean registerRemoteMicrophoneFrameListener(IRegisterRemoteMicrophoneFrameListener iRegisterRemoteMicrophoneFrameListener, RemoteMicrophone microphone) {
        // One field for all remote microphones. The last registration wins.
        RegisterRemoteMicrophoneFrameListener = iRegisterRemoteMicrophoneFrameListener;
        return registerRemoteMicrophoneFrameListenerNative(objPtr,
        		microphone);
    }
        
    // Description: This function is called to register for remote microphone energy-based callbacks.  
    //
    // Returns: true if successful, else false
	public boolean registerRemoteMicrophoneEnergyListener(IRegisterRemoteMicrophoneEnergyListener iRegisterRemoteMicrophoneEnergyListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterRemoteMicrophoneEnergyListener = iRegisterRemoteMicrophoneEnergyListener;
        return registerRemoteMicrophoneEnergyListenerNative(objPtr);
    }
    
    // Description: This function is called to register for RemoteMicrophone event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerRemoteMicrophoneEventListener(IRegisterRemoteMicrophoneEventListener iRegisterRemoteMicrophoneEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterRemoteMicrophoneEventListener = iRegisterRemoteMicrophoneEventListener;
        return registerRemoteMicrophoneEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for RemoteRenderer event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerRemoteRendererEventListener(IRegisterRemoteRendererEventListener iRegisterRemoteRendererEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterRemoteRendererEventListener = iRegisterRemoteRendererEventListener;
        return registerRemoteRendererEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for RemoteSpeaker event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerRemoteSpeakerEventListener(IRegisterRemoteSpeakerEventListener iRegisterRemoteSpeakerEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterRemoteSpeakerEventListener = iRegisterRemoteSpeakerEventListener;
        return registerRemoteSpeakerEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for RemoteWindowShare frame-based callbacks.  
    //
    // In:  cb - Window share frame listener instance.
    //      windowshare - RemoteWindowShare that specifies which window in the callback.
    //      width:  Maximum width of the video frame.
    //      height: Maximum height of the video frame.
    //      frameRate: Maximum frame rate.
    //
    // Returns: true if successful, else false
	public boolean registerRemoteWindowShareFrameListener(IRegisterRemoteWindowShareFrameListener iRegisterRemoteWindowShareFrameListener, RemoteWindowShare windowshare, int width, int height, long frameRate) {
        // One field for all remote window shares. The size and rate arguments are upper bounds.
        RegisterRemoteWindowShareFrameListener = iRegisterRemoteWindowShareFrameListener;
        return registerRemoteWindowShareFrameListenerNative(objPtr,
        		windowshare, width, height, frameRate);
    }
    
    // Description: This function is called to register for RemoteWindowShare event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerRemoteWindowShareEventListener(IRegisterRemoteWindowShareEventListener iRegisterRemoteWindowShareEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterRemoteWindowShareEventListener = iRegisterRemoteWindowShareEventListener;
        return registerRemoteWindowShareEventListenerNative(objPtr);
    }
    
    // Description: This function is called to register for resource manager event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerResourceManagerEventListener(IRegisterResourceManagerEventListener iRegisterResourceManagerEventListener) {
		
		// Assigned before the native call. Both resource callbacks go to this one listener.
		RegisterResourceManagerEventListener = iRegisterResourceManagerEventListener;
        return 	registerResourceManagerEventListenerNative(objPtr);            
		}

    // Description: This function is called to register for virtualSource event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerVirtualVideoSourceEventListener(IRegisterVirtualVideoSourceEventListener iRegisterVirtualVideoSourceEventListener) {
        // Buffer release, add, remove and state events all go to this one listener.
        RegisterVirtualVideoSourceEventListener = iRegisterVirtualVideoSourceEventListener;
        return registerVirtualVideoSourceEventListenerNative(objPtr);
    }	
    
    // Description: This function is called to register for Web Proxy event callbacks.
    //
    // Returns: true if successful, else false
	public boolean registerWebProxyEventListener(IRegisterWebProxyEventListener iRegisterWebProxyEventListener) {
        // Assigned before the native call. A later registration replaces this listener.
        RegisterWebProxyEventListener = iRegisterWebProxyEventListener;
        return registerWebProxyEventListenerNative(objPtr);
    }
    
    // Description: This function is called to enable reporting of local participant join callbacks.  
    //
    // In:  enable: true or false. If true, then onParticipantJoined is called once local participant joins the conference.
    //
    // Returns: true if successful, else false
	public boolean reportLocalParticipantOnJoined(boolean enable) {
        return reportLocalParticipantOnJoinedNative(objPtr,
        		enable);
    }
	
    // Description: This function is called to request to resume video.
    //
    // Returns: true if successful, else false
	public boolean requestToResumeVideo() {
		return requestToResumeVideoNative(objPtr);
    }
	
    // Description: This function is called to request to speak.
    //
    // Returns: true if successful, else false
	public boolean requestToSpeak() {
		return requestToSpeakNative(objPtr);
    }	

    // Description: This function is called to select LocalMicrophone device to use for content
    //
    // Returns: true if successful, else false
	public boolean selectAudioContentShare(LocalMicrophone microphone) {
		return selectAudioContentShareNative(objPtr,
				microphone);
    }	
	
    // Description: This function is called to select the system default camera.
    //
    // Returns: true if successful, else false
	public boolean selectDefaultCamera() {
		return selectDefaultCameraNative(objPtr);
    }	
	
    // Description: This function is called to select the system default microphone.
    //
    // Returns: true if successful, else false
	public boolean selectDefaultMicrophone() {
		return selectDefaultMicrophoneNative(objPtr);
    }	
	
    // Description: This function is called to select the default network interface for media.
    //
    // Returns: true if successful, else false
	public boolean selectDefaultNetworkInterfaceForMedia() {
		return selectDefaultNetworkInterfaceForMediaNative(objPtr);
    }
	
    // Description: This function is called to select the default network interface for signaling.
    //
    // Returns: true if successful, else false
	public boolean selectDefaultNetworkInterfaceForSignaling() {
		return selectDefaultNetworkInterfaceForSignalingNative(objPtr);
    }
	
    // Description: This function is called to select the system default speaker.
    //
    // Returns: true if successful, else false
	public boolean selectDefaultSpeaker() {
		return selectDefaultSpeakerNative(objPtr);
    }	
	
    // Description: This function is called to select LocalCamera device to use.  
    //
    // In:  camera: LocalCamera object to select
    //
    // Returns: true if successful, else false
	public boolean selectLocalCamera(LocalCamera camera) {
		return selectLocalCameraNative(objPtr,
				camera);
    }		
	
    // Description: This function is called to select LocalMicrophone device to use.  
    //
    // In:  microphone: LocalMicrophone object to select
    //
    // Returns: true if successful, else false
	public boolean selectLocalMicrophone(LocalMicrophone mic) {
		return selectLocalMicrophoneNative(objPtr,
				mic);
    }	
	
    // Description: This function is called to select LocalMonitor device to use.  
    //
    // In:  monitor: LocalMonitor object to select
    //
    // Returns: True if successful, else false
	public boolean selectLocalMonitor(LocalMonitor monitor) {
		return selectLocalMonitorNative(objPtr,
				monitor);
    }	
	
    // Description: This function is called to select LocalSpeaker device to use.  
    //
    // In:  speaker: LocalSpeaker object to select
    //
    // Returns: True if successful, else false
	public boolean selectLocalSpeaker(LocalSpeaker speaker) {
		return selectLocalSpeakerNative(objPtr,
				speaker);
    }	
	
    // Description: This function is called to select LocalWindowShare device to use.  
    //
    // In:  windowshare: LocalWindowShare object to select
    //
    // Returns: True if successful, else false
	public boolean selectLocalWindowShare(LocalWindowShare windowshare) {
		return selectLocalWindowShareNative(objPtr,
				windowshare);
    }	
	
    // Description: This function is called to select the network interface for media.
    //
    // In: networkInterface - the network interface to select.
    //
    // Returns: True if successful, else false
	public boolean selectNetworkInterfaceForMedia(NetworkInterface networkInterface) {
		return selectNetworkInterfaceForMediaNative(objPtr,
				networkInterface);
    }
	
    // Description: This function is called to select the network interface for signaling.
    //
    // In: networkInterface - the network interface to select.
    //
    // Returns: True if successful, else false
	public boolean selectNetworkInterfaceForSignaling(NetworkInterface networkInterface) {
		return selectNetworkInterfaceForSignalingNative(objPtr,
				networkInterface);
    }
	
    // Description: This function is called to select a LocalCamera device to use for content.  
    //
    // In:  LocalCamera to use for content
    //
    // Returns: true if successful, else false
	public boolean selectVideoContentShare(LocalCamera camera) {
		return selectVideoContentShareNative(objPtr,
				camera);
    }		
	
    // Description: This function is called to select VirtualVideoSource device to use.  
    //
    // In:  virtualVideoSource: VirtualVideoSource object to select
    //
    // Returns: True if successful, else false
	public boolean selectVirtualCamera(VirtualVideoSource virtualVideoSource) {
		return selectVirtualCameraNative(objPtr,
				virtualVideoSource);
    }	
	
    // Description: This function is called to select a virtual video source as the window share.  
    //
    // In: VirtualVideoSource   virtualVideoSource: VirtualVideoSource object to select
    //
    // Returns: True if successful, else false
	public boolean selectVirtualSourceWindowShare(VirtualVideoSource virtualVideoSource) {
		return selectVirtualSourceWindowShareNative(objPtr,
				virtualVideoSource);
    }	
	
    // Description: This function is called to select VirtualWindowShare device to use.  
    //
    // In:  virtualWindowShare: VirtualWindowShare object to select
    //
    // Returns: True if successful, else false
	public boolean selectVirtualWindowShare(VirtualWindowShare virtualWindowShare) {
		return selectVirtualWindowShareNative(objPtr,
				virtualWindowShare);
    }	
	
    // Description: This function is called to send a chat message to the session.  
    //
    // In:  ChatMessage - The message to be sent.
    //
    // Returns: true if successful, else false
	public boolean sendChatMessage(String chatMessage) {
		return sendChatMessageNative(objPtr,
				chatMessage);
    }	

    // Description: This function is called to set advanced options.  
    //
    // In:  advancedOptions - The options string.
    //
    // Returns: true if successful, else false
	public boolean setAdvancedOptions(String advancedOptions) {
		return setAdvancedOptionsNative(objPtr,
				advancedOptions);
    }	
	
    // Description: This function is called to set the camera nudge configuration string.  
    //
    // In:  JSON string containing the configuration values. 
    //
    // Returns: true if successful, else false
	public boolean setCameraNudgeConfiguration(String JSON) {
		return setCameraNudgeConfigurationNative(objPtr,
				JSON);
    }	
	
    // Description: This function is called to control the camera privacy mode.  
    //
    // In:  start - To turn ON or OFF the camera privacy
    //
    // Returns: true if successful, else false
	public boolean setCameraPrivacy(boolean start) {
		return setCameraPrivacyNative(objPtr,
				start);
    }	
	
    // Description: This function is called to set the Certificate Authority file for SSL Transport.
    //
    // In: File name
    //
    // Returns: ---
	public void setCertificateAuthorityFile(String fileName) {
		setCertificateAuthorityFileNative(objPtr,
				fileName);
    }
	
    // Description: This function is called to set the Certificate Authority list for SSL Transport.
    //
    // In: Certificate list
    //
    // Returns: ---
	public void setCertificateAuthorityList(String list) {
		setCertificateAuthorityListNative(objPtr,
				list);
    }
	
    // Description: This function is called to set the trade-off profile of the Connector object.
    //
    // In: One of the ConnectorTradeOffProfile enumerations.
    //
    // Returns: true if successful, else false
	public boolean setCpuTradeOffProfile(ConnectorTradeOffProfile profile) {
		return setCpuTradeOffProfileNative(objPtr,
				profile);
    }	
	
    // Description: This function is called to set a font file by providing the font file 
	//              name to be used for label rendering.
    //
    // In: Full path of font file
    //
    // Returns: true if successful, else false
	public boolean setFontFileName(String fontFileName) {
		return setFontFileNameNative(objPtr,
				fontFileName);
    }	
	
    // Description: This function is called to set the current location metadata to be
	//              sent to other participants in the conference.
    //
    // In:  Latitude and longitude.
    //
    // Returns: true if successful, else false
	public boolean setLocation(double latitude,double longitude) {
		// Latitude and longitude are passed as doubles without any range check here.
		return setLocationNative(objPtr,
				latitude, longitude);
    }	
	
    // Description: This function is called to set the maximum bit rate.
    //
    // In: Maximum bit rate
    //
    // Returns: ---
	public void setMaxBitRate(int maxBitRate) {
		// The value is forwarded as given. No result is returned.
		setMaxBitRateNative(objPtr,
				maxBitRate);
    }	
	
    // Description: This function is called to set the maximum receive bit rate 
	//              of the Connector object.
    //
    // In: Maximum bit rate
    //
    // Returns: ---
	public void setMaxReceiveBitRate(int maxReceiveBitRate) {
		setMaxReceiveBitRateNative(objPtr,
				maxReceiveBitRate);
    }

    // Description: This function is called to set the maximum send bit rate 
	//              of the Connector object.
    //
    // In: Maximum bit rate
    //
    // Returns: ---
	public void setMaxSendBitRate(int maxSendBitRate) {
		setMaxSendBitRateNative(objPtr,
				maxSendBitRate);
    }
	
    // Description: This function is called to control the microphone privacy mode.
    //
    // In: To turn ON or OFF the mute 
    //
    // Returns: true if successful, else false
	public boolean setMicrophonePrivacy(boolean start) {
		return setMicrophonePrivacyNative(objPtr,
				start);
    }
	
    // Description: This function is called to set the application's running mode.
    //
    // In: The intended foreground or background mode
    //
    // Returns: true if successful, else false
	public boolean setMode(ConnectorMode mode) {
		return setModeNative(objPtr,
				mode);
    }

    // Description: This function is called to configure the pool ID.
	//
    // In: Pool ID in string format
    //
    // Returns: true if successful, else false
	public boolean setPool(String poolId) {
		return setPoolNative(objPtr,
				poolId);
    }	
	
    // Description: This function is called to set the renderer options for the platform-dependent view.
    //
    // In: view - platform dependent view handle
    //     profileString - renderer options
    //
    // Returns: true if successful, else false
	public boolean setRendererOptionsForViewId(Object view, String profileString) {
        return setRendererOptionsForViewIdNative(objPtr,
        		view, profileString);
    }
	
    // Description: This function is called to set the mute setting for local
	// speakers.
    //
    // In: To turn ON or OFF the mute
    //
    // Returns: true if successful, else false
	public boolean setSpeakerPrivacy(boolean start) {
		return setSpeakerPrivacyNative(objPtr,
				start);
    }

    // Description: This function is called to enable or disable TCP transport protocol.
    //
    // In: To turn ON or OFF the setting
    //
    // Returns: true if successful, else false
	public boolean setTCPTransport(boolean start) {
		return setTCPTransportNative(objPtr,
				start);
    }

    // Description: This function is called to set the TURN server details.
    //
    // In: The TURN address, port, username, password and base transport
    //
    // Returns: true if successful, else false
	public boolean setTURNAddressCredentials(String address, int port, String username, String password, ConnectorBaseTransportType baseTransport) {
        // All five values go to native code in a single call. The port is an int.
        return setTURNAddressCredentialsNative(objPtr,
        		address, port, username, password, baseTransport);
    }
	
	// Description: This function is called to set whether a TURN server certificate is required.
    //
    // In: To turn ON or OFF the setting
    //
    // Returns: true if successful, else false
	public boolean setTURNServerCertificateRequired(boolean start) {
		return setTURNServerCertificateRequiredNative(objPtr,
				start);
    }
	
    // Description: This function is called to enable or disable UDP transport protocol.
    //
    // In: To turn ON or OFF the setting
    //
    // Returns: true if successful, else false
	public boolean setUDPTransport(boolean start) {
		return setUDPTransportNative(objPtr,
				start);
    }
	
    // Description: This function is called to set the animation speed associated with a rendered view.
    //
    // In: View object and animation speed
    //
    // Returns: true if successful, else false
	public boolean setViewAnimationSpeed(Object view, int speed) {
        return setViewAnimationSpeedNative(objPtr,
        		view, speed);
    }
	
    // Description: This function is called to set the background color of a rendered view.
    //
    // In: View, Red, Green, Blue value
    //
    // Returns: true if successful, else false
	public boolean setViewBackgroundColor(Object view, byte r, byte g, byte b) {
        // Java bytes are signed, so channel values above 127 must be cast. For example, 200 is
        // passed as (byte)200, which is -56.
        return setViewBackgroundColorNative(objPtr,
        		view, r, g, b);
    }
	
    // Description: This function is called to set the web proxy address, username, and password.  
    //
    // In: Web proxy address
    //      username - web proxy username
    //      password - web proxy password
    //
    // Returns: ---
	public void setWebProxyAddressCredentials(String address, String username, String password) {
		setWebProxyAddressCredentialsNative(objPtr,
				address, username, password);
    }
	
    // Description: This function is called to enable or disable web proxy transport protocol.
    //
    // In: To turn ON or OFF the setting
    //
    // Returns: true if successful, else false
	public boolean setWebProxyTransport(boolean start) {
		return setWebProxyTransportNative(objPtr,
				start);
    }
	
    // Description: This function is called to set the web proxy address for web proxy transport. 
    //
    // In: Hostname/IPAddress, port
    //
    // Returns: true if successful, else false
	public boolean setWebProxyTransportAddress(String address, int port) {
        return setWebProxyTransportAddressNative(objPtr,
        		address, port);
    }
	
    // Description: This function is called to display or hide audio meters associated with a rendered view.
    //
    // In: View, Display Audio Meters:       
    //		true - Display audio meters
	//		false - Don't display audio meters
    //
    // Returns: true if successful, else false
	public boolean showAudioMeters(Object view, boolean show) {
        return showAudioMetersNative(objPtr,
        		view, show);
    }
	
    // Description: This function is called to show or hide a self-view preview.
    //
    // In: To turn ON or OFF the setting
    //
    // Returns: true if successful, else false
	public boolean showPreview(boolean show) {
		return showPreviewNative(objPtr,
				show);
    }
	
    // Description: This function is called to display a rendered view with the specified dimensions 
	//              at the specified (x,y) coordinate in the window.
    //
    // In: View, coordinates, width and height:       
 	//		x: X coordinate of the top-left corner of the rendering rectangle
	//		y: Y coordinate of the top-left corner of the rendering rectangle
	//		width: Width of the rendering rectangle
	//		height: Height of the rendering rectangle
    //
    // Returns: true if successful, else false
	public boolean showViewAt(Object view, int x, int y, int width, int height) {
        // Coordinates and size are forwarded unchanged. No checks are made here for negative or
        // zero sizes.
        return showViewAtNative(objPtr,
        		view, x, y, width, height);
    }
	
    // Description: This function is called to show a rendered view at the specified point with the dimensions specified in points. 
    //
    // In: x: X coordinate in points of the view
    //     y: Y coordinate in points of the view
    //     width: Width in points of the rendering rectangle
    //     height: Height in points of the rendering rectangle
    //
    // Returns: true if successful, else false
	public boolean showViewAtPoints(Object view, int x, int y, int width, int height) {
        // Same arguments as showViewAt, but the values are in points.
        return showViewAtPointsNative(objPtr,
        		view, x, y, width, height);
    }
	
    // Description: This function is called to display or hide a label associated with a rendered view.
    //
    // In: View, True to display or False not to
    //
    // Returns: true if successful, else false
	public boolean showViewLabel(Object view, boolean show) {
        return showViewLabelNative(objPtr,
        		view, show);
    }
	
    // Description: This function is called to show or hide a window share preview.
    //
    // In:  To turn ON or OFF the setting
    //
    // Returns: true if successful, else false
	public boolean showWindowSharePreview(boolean start) {
		return showWindowSharePreviewNative(objPtr,
				start);
    }	
	
    // Description: This function is called to unregister the local camera event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalCameraEventListener() {
		// Only native code is told to stop here. The Java field is left as it was.
		return unregisterLocalCameraEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the local camera frame listener previously registered.
    //
    // In:  camera: LocalCamera that specifies which camera in the callback.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalCameraFrameListener(LocalCamera camera) {
		return unregisterLocalCameraFrameListenerNative(objPtr,
				camera);
    }	
	
    // Description: This function is called to unregister the local microphone energy listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalMicrophoneEnergyListener() {
		return unregisterLocalMicrophoneEnergyListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister local microphone event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalMicrophoneEventListener() {
		return unregisterLocalMicrophoneEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the local microphone frame listener previously registered.
    //
    // In: microphone: LocalMicrophone that specifies which microphone in the callback.
    //
    // Note:  local microphone Frame-based callbacks were registered by function 'registerLocalMicrophoneFrameListener'.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalMicrophoneFrameListener(LocalMicrophone microphone) {
		return unregisterLocalMicrophoneFrameListenerNative(objPtr,
				microphone);
    }	
	
    // Description: This function is called to unregister local monitor event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalMonitorEventListener() {
		return unregisterLocalMonitorEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the local monitor frame listener previously registered.
    //
    // In: monitor: LocalMonitor that specifies which monitor in the callback.
    //
    // Note:  local monitor frame-based callbacks were registered by function 'registerLocalMonitorFrameListener'.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalMonitorFrameListener(LocalMonitor monitor) {
		return unregisterLocalMonitorFrameListenerNative(objPtr,
				monitor);
    }	
	
    // Description: This function is called to unregister local speaker event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalSpeakerEventListener() {
		return unregisterLocalSpeakerEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister local window share Event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalWindowShareEventListener() {
		return unregisterLocalWindowShareEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister local window share frame-based listener previously registered.
    //
    // In: windowshare: LocalWindowShare that specifies which window in the callback.
    //
    // Notes: local window share Frame-based callbacks were registered by function 'registerLocalWindowShareFrameListener'.
    //
    // Returns: true if successful, else false
	public boolean unregisterLocalWindowShareFrameListener(LocalWindowShare windowshare) {
		return unregisterLocalWindowShareFrameListenerNative(objPtr,
				windowshare);
    }	
	
    // Description: This function is called to unregister the log listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterLogEventListener() {
		return unregisterLogEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the message listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterMessageEventListener() {
		return unregisterMessageEventListenerNative(objPtr);
    }	
    // Description: This function is called to unregister the NetworkInterface event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterNetworkInterfaceEventListener() {
		return unregisterNetworkInterfaceEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the participant listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterParticipantEventListener() {
		return unregisterParticipantEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the recorder in call Event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterRecorderInCallEventListener() {
		return unregisterRecorderInCallEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the remote camera event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteCameraEventListener() {
		return unregisterRemoteCameraEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the remote camera frame listener previously registered.
    //
    // In: camera: RemoteCamera that specifies which camera in the callback.
    //
    // Notes: remote camera Frame-based callbacks were registered by function 'registerRemoteCameraFrameListener'.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteCameraFrameListener(RemoteCamera camera) {
		return unregisterRemoteCameraFrameListenerNative(objPtr,
				camera);
    }	
	
    // Description: This function is called to unregister remote microphone energy listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteMicrophoneEnergyListener() {
		return unregisterRemoteMicrophoneEnergyListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister remote microphone event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteMicrophoneEventListener() {
		return unregisterRemoteMicrophoneEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the remote microphone frame listener previously registered.
    //
    // In: RemoteMicrophone that specifies which microphone in the callback.
    //
    // Note:  remote microphone Frame-based callbacks were registered by function 'registerRemoteMicrophoneFrameListener'.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteMicrophoneFrameListener(RemoteMicrophone microphone) {
		return unregisterRemoteMicrophoneFrameListenerNative(objPtr,
				microphone);
    }	
	
    // Description: This function is called to unregister remote Renderer event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteRendererEventListener() {
		return unregisterRemoteRendererEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister remote speaker event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteSpeakerEventListener() {
		return unregisterRemoteSpeakerEventListenerNative(objPtr);
    }	

    // Description: This function is called to unregister the remote window Share Event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteWindowShareEventListener() {
		return unregisterRemoteWindowShareEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister the remote window share frame-based listener previously registered.
    //
    // In: windowshare: RemoteWindowShare that specifies which window in the callback.
    //
    // Note: remote window share Frame-based callbacks were registered by function 'registerRemoteWindowShareFrameListener'.
    //
    // Returns: true if successful, else false
	public boolean unregisterRemoteWindowShareFrameListener(RemoteWindowShare windowshare) {
		return unregisterRemoteWindowShareFrameListenerNative(objPtr,
				windowshare);
    }	
	
    // Description: This function is called to unregister resource manager event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterResourceManagerEventListener() {
		return unregisterResourceManagerEventListenerNative(objPtr);
    }	

    // Description: This function is called to unregister virtual video source event listener previously registered.
    //
    // Returns: true if successful, else false
	public boolean unregisterVirtualVideoSourceEventListener() {
		return unregisterVirtualVideoSourceEventListenerNative(objPtr);
    }	
	
    // Description: This function is called to unregister web proxy event listener previously registered.
    //
    // Notes:  web proxy credentials request was registered by function 'registerWebProxyEventListener'.
    //
    // Returns: true if successful, else false
	public boolean unregisterWebProxyEventListener() {
		return unregisterWebProxyEventListenerNative(objPtr);
    }
	
	// JNI functions.  
	
    private native long constructNative(Object view, ConnectorViewStyle viewStyle, int remoteParticipants, String logFileName, String userData, long logSize);
    private native long constructCopyNative(long objPtr);
    private native void destructNative(long objPtr);
    private native boolean addMessageClassNative(long objPtr, String messageClass);
    private native boolean assignViewToCompositeRendererNative(long objPtr, Object view, ConnectorViewStyle viewStyle, int remoteParticipants);
    private native boolean assignViewToLocalCameraNative(long objPtr, Object view, LocalCamera camera, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToLocalMonitorNative(long objPtr, Object view, LocalMonitor monitor, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToLocalWindowShareNative(long objPtr, Object view, LocalWindowShare windowshare, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToRemoteCameraNative(long objPtr, Object view, RemoteCamera camera, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToRemoteWindowShareNative(long objPtr, Object view, RemoteWindowShare windowshare, boolean displayCropped, boolean allowZoom);
    private native boolean assignViewToVirtualVideoSourceNative(long objPtr, Object view, VirtualVideoSource pSource, boolean displayCropped, boolean allowZoom);
    private native boolean connectNative(long objPtr, String host, String token, String catalogId, String displayName);
    private native boolean connectToRoomAsGuestNative(long objPtr, String host, String token, String catalogId, String displayName);
    private native boolean connectToRoomWithIdNative(long objPtr, String host, String displayName, String token, String resourceId, String catalogId);
    private native boolean connectToRoomWithKeyNative(long objPtr, String host, String token, String catalogId, String displayName, String roomKey);
    private native boolean connectToRoomWithTokenAndIdNative(long objPtr, String host, String token, String catalogId, String displayName, String resourceId);
    private native boolean connectToRoomWithTokenAndKeyNative(long objPtr, String host, String token, String catalogId, String displayName, String roomKey);
    private native boolean createVirtualVideoSourceNative(long objPtr, VirtualVideoSourceType type, String Name, String LogoName);
    private native boolean cycleCameraNative(long objPtr);
    private native boolean cycleMicrophoneNative(long objPtr);
    private native boolean cycleSpeakerNative(long objPtr);
    private native boolean destroyVirtualVideoSourceNative(long objPtr, VirtualVideoSource pSource);
    private native void disableNative(long objPtr);
    private native void disableDebugNative(long objPtr);
    private native boolean disconnectNative(long objPtr);
    private native boolean enableDebugNative(long objPtr, int level, String logPath);
    private native ConnectorTradeOffProfile getCpuTradeOffProfileNative(long objPtr);
	private native int getMaxReceiveBitRateNative(long objPtr);
	private native int getMaxSendBitRateNative(long objPtr);
    private native String getRendererOptionsForViewIdNative(long objPtr, Object view);
    private native ConnectorState getStateNative(long objPtr);
    private native String getStatsJsonNative(long objPtr);
    private native String getVersionNative(long objPtr);
    private native String getVersionWithoutBuildNumberNative(long objPtr);
    private native boolean hideViewNative(long objPtr, Object view);
    private native boolean registerLocalCameraEventListenerNative(long objPtr);
    private native boolean registerLocalCameraFrameListenerNative(long objPtr, LocalCamera camera, int width, int height, long frameRate);
    private native boolean registerLocalMicrophoneEnergyListenerNative(long objPtr);
    private native boolean registerLocalMicrophoneEventListenerNative(long objPtr);
    private native boolean registerLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone microphone);
    private native boolean registerLocalMonitorEventListenerNative(long objPtr);
    private native boolean registerLocalMonitorFrameListenerNative(long objPtr, LocalMonitor monitor, int width, int height, long frameRate);
    private native boolean registerLocalSpeakerEventListenerNative(long objPtr);
    private native boolean registerLocalWindowShareEventListenerNative(long objPtr);
    private native boolean registerLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare windowshare, int width, int height, long frameRate);
    private native boolean registerLogEventListenerNative(long objPtr, String filter);
    private native boolean registerMessageEventListenerNative(long objPtr);
    private native boolean registerNetworkInterfaceEventListenerNative(long objPtr);
    private native boolean registerParticipantEventListenerNative(long objPtr);
    private native boolean registerRecorderInCallEventListenerNative(long objPtr);
    private native boolean registerRemoteCameraEventListenerNative(long objPtr);
    private native boolean registerRemoteCameraFrameListenerNative(long objPtr, RemoteCamera camera, int width, int height, long frameRate);
    private native boolean registerRemoteMicrophoneEnergyListenerNative(long objPtr);
    private native boolean registerRemoteMicrophoneEventListenerNative(long objPtr);
    private native boolean registerRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone microphone);
    private native boolean registerRemoteRendererEventListenerNative(long objPtr);
    private native boolean registerRemoteSpeakerEventListenerNative(long objPtr);
    private native boolean registerRemoteWindowShareEventListenerNative(long objPtr);
    private native boolean registerRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare windowshare, int width, int height, long frameRate);
    private native boolean registerResourceManagerEventListenerNative(long objPtr);
    private native boolean registerVirtualVideoSourceEventListenerNative(long objPtr);
    private native boolean registerWebProxyEventListenerNative(long objPtr);
    private native boolean reportLocalParticipantOnJoinedNative(long objPtr, boolean enable);
    private native boolean requestToResumeVideoNative(long objPtr);
    private native boolean requestToSpeakNative(long objPtr);
    private native boolean selectAudioContentShareNative(long objPtr, LocalMicrophone microphone);
    private native boolean selectDefaultCameraNative(long objPtr);
    private native boolean selectDefaultMicrophoneNative(long objPtr);
    private native boolean selectDefaultNetworkInterfaceForMediaNative(long objPtr);
    private native boolean selectDefaultNetworkInterfaceForSignalingNative(long objPtr);
    private native boolean selectDefaultSpeakerNative(long objPtr);
    private native boolean selectLocalCameraNative(long objPtr, LocalCamera camera);
    private native boolean selectLocalMicrophoneNative(long objPtr, LocalMicrophone microphone);
    private native boolean selectLocalMonitorNative(long objPtr, LocalMonitor monitor);
    private native boolean selectLocalSpeakerNative(long objPtr, LocalSpeaker speaker);
    private native boolean selectLocalWindowShareNative(long objPtr, LocalWindowShare windowshare);
    private native boolean selectNetworkInterfaceForMediaNative(long objPtr, NetworkInterface networkInterface);
    private native boolean selectNetworkInterfaceForSignalingNative(long objPtr, NetworkInterface networkInterface);
    private native boolean selectVideoContentShareNative(long objPtr, LocalCamera camera);
    private native boolean selectVirtualCameraNative(long objPtr, VirtualVideoSource pSource);
    private native boolean selectVirtualSourceWindowShareNative(long objPtr, VirtualVideoSource pSource);
    private native boolean selectVirtualWindowShareNative(long objPtr, VirtualWindowShare windowshare);
    private native boolean sendChatMessageNative(long objPtr, String message);
    private native boolean setAdvancedOptionsNative(long objPtr, String options);
    private native boolean setCameraNudgeConfigurationNative(long objPtr, String options);
    private native boolean setCameraPrivacyNative(long objPtr, boolean enable);
    private native void setCertificateAuthorityFileNative(long objPtr, String fileName);
    private native void setCertificateAuthorityListNative(long objPtr, String fileList);
    private native boolean setCpuTradeOffProfileNative(long objPtr, ConnectorTradeOffProfile profile);
    private native boolean setFontFileNameNative(long objPtr, String fileName);
    private native boolean setLocationNative(long objPtr, double latitude, double longitude);
	private native void setMaxBitRateNative(long objPtr, int megabitsPerSecond);
	private native void setMaxReceiveBitRateNative(long objPtr, int megabitsPerSecond);
	private native void setMaxSendBitRateNative(long objPtr, int megabitsPerSecond);
    private native boolean setMicrophonePrivacyNative(long objPtr, boolean enable);
    private native boolean setModeNative(long objPtr, ConnectorMode mode);
    private native boolean setPoolNative(long objPtr, String poolId);
    private native boolean setRendererOptionsForViewIdNative(long objPtr, Object view, String profile);
    private native boolean setSpeakerPrivacyNative(long objPtr, boolean enable);
    private native boolean setTCPTransportNative(long objPtr, boolean enable);
    private native boolean setTURNAddressCredentialsNative(long objPtr, String address, int port, String username, String password, ConnectorBaseTransportType baseTransport);
    private native boolean setTURNServerCertificateRequiredNative(long objPtr, boolean enable);
    private native boolean setUDPTransportNative(long objPtr, boolean enable);
    private native boolean setViewAnimationSpeedNative(long objPtr, Object view, int speed);
    private native boolean setViewBackgroundColorNative(long objPtr, Object view, byte r, byte g, byte b);
    private native void setWebProxyAddressCredentialsNative(long objPtr, String address, String username, String password);
    private native boolean setWebProxyTransportNative(long objPtr, boolean enable);
    private native boolean setWebProxyTransportAddressNative(long objPtr, String address, int port);
    private native boolean showAudioMetersNative(long objPtr, Object view, boolean value);
    private native boolean showPreviewNative(long objPtr, boolean value);
    private native boolean showViewAtNative(long objPtr, Object view, int x, int y, int width, int height);
    private native boolean showViewAtPointsNative(long objPtr, Object view, int x, int y, int width, int height);
    private native boolean showViewLabelNative(long objPtr, Object view, boolean value);
    private native boolean showWindowSharePreviewNative(long objPtr, boolean value);
    private native boolean unregisterLocalCameraEventListenerNative(long objPtr);
    private native boolean unregisterLocalCameraFrameListenerNative(long objPtr, LocalCamera camera);
    private native boolean unregisterLocalMicrophoneEnergyListenerNative(long objPtr);
    private native boolean unregisterLocalMicrophoneEventListenerNative(long objPtr);
    private native boolean unregisterLocalMicrophoneFrameListenerNative(long objPtr, LocalMicrophone microphone);
    private native boolean unregisterLocalMonitorEventListenerNative(long objPtr);
    private native boolean unregisterLocalMonitorFrameListenerNative(long objPtr, LocalMonitor monitor);
    private native boolean unregisterLocalSpeakerEventListenerNative(long objPtr);
    private native boolean unregisterLocalWindowShareEventListenerNative(long objPtr);
    private native boolean unregisterLocalWindowShareFrameListenerNative(long objPtr, LocalWindowShare windowshare);
    private native boolean unregisterLogEventListenerNative(long objPtr);
    private native boolean unregisterMessageEventListenerNative(long objPtr);
    private native boolean unregisterNetworkInterfaceEventListenerNative(long objPtr);
    private native boolean unregisterParticipantEventListenerNative(long objPtr);
    private native boolean unregisterRecorderInCallEventListenerNative(long objPtr);
    private native boolean unregisterRemoteCameraEventListenerNative(long objPtr);
    private native boolean unregisterRemoteCameraFrameListenerNative(long objPtr, RemoteCamera camera);
    private native boolean unregisterRemoteMicrophoneEnergyListenerNative(long objPtr);
    private native boolean unregisterRemoteMicrophoneEventListenerNative(long objPtr);
    private native boolean unregisterRemoteMicrophoneFrameListenerNative(long objPtr, RemoteMicrophone microphone);
    private native boolean unregisterRemoteRendererEventListenerNative(long objPtr);
    private native boolean unregisterRemoteSpeakerEventListenerNative(long objPtr);
    private native boolean unregisterRemoteWindowShareEventListenerNative(long objPtr);
    private native boolean unregisterRemoteWindowShareFrameListenerNative(long objPtr, RemoteWindowShare windowshare);
    private native boolean unregisterResourceManagerEventListenerNative(long objPtr);
    private native boolean unregisterVirtualVideoSourceEventListenerNative(long objPtr);
    private native boolean unregisterWebProxyEventListenerNative(long objPtr);
}
