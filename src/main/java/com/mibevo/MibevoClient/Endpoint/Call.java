package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Device.RemoteRenderer;
import com.mibevo.MibevoClient.Device.RemoteSpeaker;

import java.util.ArrayList;

/**
 * Represents a call
 */
public class Call
{
	/** A call initiated notification data */
	public enum CallInitiatedResult
	{
		/** The call is succeessfully initiated*/
		MIBEVO_CALLINITIATEDRESULT_OK,
		/** The call is cacelled*/
		MIBEVO_CALLINITIATEDRESULT_Cancelled,
		/** No response is received within a reasonable interval */
		MIBEVO_CALLINITIATEDRESULT_NoResponse,
		/** Unknown paticipant */
		MIBEVO_CALLINITIATEDRESULT_UnknownParticipant,
		/** Local failure */
		MIBEVO_CALLINITIATEDRESULT_MiscLocalError,
		/** Remote party failure */
		MIBEVO_CALLINITIATEDRESULT_MiscRemoteError
	}

	/** The call ending reason */
	public enum CallEndReason
	{
		/** An active call is successfully ended */
		MIBEVO_CALLENDREASON_Ended,
		/** Failed to connect to remote party */
		MIBEVO_CALLENDREASON_ConnectionFailed,
		/** No data from remote party within a reasonable interval, network connection lost */
		MIBEVO_CALLENDREASON_ConnectionLost,
		/** Remote party busy */
		MIBEVO_CALLENDREASON_ParticipantBusy,
		/** Remote party rejected the call */
		MIBEVO_CALLENDREASON_ParticipantRejected,
		/** Remote party ended the call */
		MIBEVO_CALLENDREASON_ParticipantEnded,
		/** A misc error */
		MIBEVO_CALLENDREASON_MiscError
	}

	/** A callback interface used by Call class to notify of call events */
	public interface IAccept
	{
		/** Notification about a call end */
		void onEnded	(Participant participant, CallEndReason reason);
		/** Notification about a call state transition */
		void onInitiated(CallInitiatedResult reason, Participant participant);
	}

	/**
	 * Shared by accept and initiate, so whichever was called last receives onEnded and
	 * onInitiated.
	 */
	private IAccept Accept;

	/** Accepts an incoming call. Result of the action is passed in provided callback */
	public boolean accept(IAccept iface) {
		// The callback is stored before the native call so a result reported immediately is not
		// lost.
		Accept = iface;
		return acceptNative(objPtr);
	}

	/**
	 * Invoked from the native side. Events are ignored while no callback is set.
	 */
	public void onEnded(Participant participant, CallEndReason reason) {
		if (Accept != null) { Accept.onEnded(participant, reason); }
	}

	public void onInitiated(CallInitiatedResult reason, Participant participant) {
		if (Accept != null) { Accept.onInitiated(reason, participant); }
	}

	/** A callback interface to notify of incomming chat messages */
	public interface IRegisterMessageEventListener 
	{
		/** Notification about chat message delivery aknowledgeent event */
		void onMessageAcknowledged	(ChatMessage message);
		/** Notification about chat message read event */
		void onMessageRead			(Participant participant, long messageID);
		/** Notification about a chat message received event */
		void onMessageReceived		(Participant participant, ChatMessage message);
		/** Notification about chat message typing indication event */
		void onMessageTypingIndication	(Participant participant, ChatMessage.ChatMessageTypingIndication indication);
	}

	/**
	 * A single chat listener. A new registration replaces the old one for all four message events.
	 */
	private IRegisterMessageEventListener RegisterMessageEventListener;

	/** Registers a callback interface used to notify of the chat events */
	public boolean registerMessageEventListener(IRegisterMessageEventListener iface) {
		// The listener is stored before native registration so early events reach it.
		RegisterMessageEventListener = iface;
		return registerMessageEventListenerNative(objPtr);
	}

	/**
	 * The four forwarders below are invoked natively and do nothing without a listener.
	 */
	public void onMessageAcknowledged(ChatMessage message) {
		if (RegisterMessageEventListener != null) { RegisterMessageEventListener.onMessageAcknowledged(message); }
	}

	public void onMessageRead(Participant participant, long messageID) {
		if (RegisterMessageEventListener != null) { RegisterMessageEventListener.onMessageRead(participant, messageID); }
	}

	public void onMessageReceived(Participant participant, ChatMessage message) {
		if (RegisterMessageEventListener != null) { RegisterMessageEventListener.onMessageReceived(participant, message); }
	}

	public void onMessageTypingIndication(Participant participant, ChatMessage.ChatMessageTypingIndication indication) {
		if (RegisterMessageEventListener != null) { RegisterMessageEventListener.onMessageTypingIndication(participant, indication); }
	}

	/** A callback interface to notify of subject change */
	public interface IRegisterSubjectEventListener {
		/* Notification about call subject change */
		void onSetSubject	(String subject);
	}

	/**
	 * A single subject listener, replaced on each registration.
	 */
	private IRegisterSubjectEventListener RegisterSubjectEventListener;

	/** Registers a callback interface used to notify of the subject changed event */
	public boolean registerSubjectEventListener(IRegisterSubjectEventListener iface) {
		RegisterSubjectEventListener = iface;
		return registerSubjectEventListenerNative(objPtr);
	}

	/**
	 * Invoked natively. It is a no-op when no listener is registered.
	 */
	public void onSetSubject(String subject) {
		if (RegisterSubjectEventListener != null) { RegisterSubjectEventListener.onSetSubject(subject); }
	}

	// Class implementation

	/** Returns the pointer to the underlying native object */
	public long GetObjectPtr() { return objPtr; }

	/** Constructs a new Call object using underlying native object pointer */
	public Call(long ptr) {
		// The public id field starts empty. getId queries the native object and does not read this
		// field.
		id = new String();
		// Copies the native call, so this object owns a separate handle and ptr stays with the
		// caller.
		objPtr = constructCopyNative(ptr);
	}

	/**
	 * Idempotent because objPtr is reset to 0 after destruction. Later native calls receive 0.
	 */
	protected void dispose() {
		if (objPtr != 0l) destructNative(objPtr);
		objPtr = 0l;
	}

	/* override */
	@Override
	protected void finalize() throws Throwable {
		// finally ensures superclass finalization even if destruction throws.
		try { dispose(); } finally { super.finalize(); }
	}

	// Native class dispatchers

	private long objPtr;
	private native long constructCopyNative(long ptr);
	private native void destructNative(long objPtr);

	/** Returns unique call ID */
	public String getId() {
		return getIdNative(objPtr);
	}

	/** Returns remote paticipants */
	public boolean getParticipants	(ArrayList<Participant> list) {
		// The caller supplies the list, which the native side fills in place. The boolean reports
		// success.
		return getParticipantsNative(objPtr, list);
	}

	/** Returns list of call remote renderers */
	public boolean getRemoteRenderers	(ArrayList<RemoteRenderer> list) {
		return getRemoteRenderersNative(objPtr, list);
	}

	/** Returns list of call remote speakers */
	public boolean getRemoteSpeakers	(ArrayList<RemoteSpeaker> list) {
		return getRemoteSpeakersNative(objPtr, list);
	}

	/** Returns call subject */
	public String getSubject() {
		return getSubjectNative(objPtr);
	}

	/** Returns calling user */
	public User getUser() {
		return getUserNative(objPtr);
	}

	/** Hangs up an active call */
	public void hangUp() {
		hangUpNative(objPtr);
	}

	/** Initiate an outgoing call, result of the service operation is returned via IAccept callback */
	public boolean initiate(IAccept iface) {
		// Reuses the Accept field, replacing any callback set by accept.
		Accept = iface;
		return initiateNative(objPtr);
	}

	/** Rejects an incomming call */
	public void reject() {
		rejectNative(objPtr);
	}

	/** Sends a chat message message to current call */
	public boolean sendMessage(String body) {
		return sendMessageNative(objPtr, body);
	}

	/** Sets call subject text */
	public boolean setSubject(String subject) {
		return setSubjectNative(objPtr, subject);
	}

	/**
	 * Each native method takes the handle explicitly; after dispose that handle is 0.
	 */
	private native boolean acceptNative(long objPtr);
	private native boolean getParticipantsNative	(long objPtr, ArrayList<Participant> list);
	private native boolean getRemoteRenderersNative	(long objPtr, ArrayList<RemoteRenderer> list);
	private native boolean getRemoteSpeakersNative	(long objPtr, ArrayList<RemoteSpeaker> list);
	private native boolean initiateNative(long objPtr);
	private native boolean registerMessageEventListenerNative(long objPtr);
	private native boolean registerSubjectEventListenerNative(long objPtr);
	private native boolean sendMessageNative(long objPtr, String body);
	private native boolean setSubjectNative(long objPtr, String subject);
	private native String getIdNative(long objPtr);
	private native String getSubjectNative(long objPtr);
	private native User getUserNative(long objPtr);
	private native void hangUpNative(long objPtr);
	private native void rejectNative(long objPtr);

	// Call properties
	public String id;
}
