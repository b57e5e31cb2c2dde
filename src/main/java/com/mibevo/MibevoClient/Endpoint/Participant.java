package com.mibevo.MibevoClient.Endpoint;

/** Represents a call participants */
public class Participant
{
	/** A call participant types indicator */
	public enum ParticipantApplicationType
	{
		/** No application type */
		MIBEVO_PARTICIPANT_APPLICATIONTYPE_None,
		/** A video recorder */
		MIBEVO_PARTICIPANT_APPLICATIONTYPE_Recorder,
		/** A gateway */
		MIBEVO_PARTICIPANT_APPLICATIONTYPE_Gateway
	}

	/** A call participant trust indicator */
	public enum ParticipantTrust
	{
		/** A local trust claim */
		MIBEVO_PARTICIPANTTRUST_Local,		
		/** A federated trust claim */
		MIBEVO_PARTICIPANTTRUST_Federated,	
		/** An anonymous party */
		MIBEVO_PARTICIPANTTRUST_Anonymous	
	}

	@Override
	public boolean equals(Object rhs) {
		if (!(rhs instanceof Participant)) return false;
		Participant otherParticipant = (Participant)rhs;
		// Equality is decided natively on the underlying objects. The Java fields id, name, trust
		// and userId are not compared.
		return equalNative(objPtr, otherParticipant.GetObjectPtr());
	}

	/**
	 * These fields are only defaulted here. The getters below query the native object instead.
	 */
	public String 				id = new String();
	public String 				name = new String();
	public ParticipantTrust		trust = ParticipantTrust.values()[0];
	public String 				userId = new String();

	/** Returns the pointer to the underlying native object */
	public long GetObjectPtr() { return objPtr; }

	/** Constructs a new Participant object using underlying native object pointer */
	public Participant(long ptr) {
		// Copies the native participant, so this object owns its own handle.
		objPtr = constructCopyNative(ptr);
	}

	/**
	 * Idempotent. The zeroed handle prevents a second destruction from finalize.
	 */
	protected void dispose() {
		if (objPtr != 0l) destructNative(objPtr);
		objPtr = 0l;
	}

	/* override */
	@Override
	protected void finalize() throws Throwable {
		try { dispose(); } finally { super.finalize(); }
	}

	// Native class dispatchers

	private long objPtr;
	private native long constructCopyNative(long ptr);
	private native void destructNative(long objPtr);
	private native boolean equalNative(long objPtr, long otherObjPtr);

	/** Returns specified paticipant application type */
	public ParticipantApplicationType getApplicationType() {
		return getApplicationTypeNative(objPtr);
	}

	/** Returns a contact if this is a contact */
	public Contact getContact(Contact result) {
		// The caller-supplied Contact is passed to native code, and the native result is returned.
		return getContactNative(objPtr, result);
	}

	/** Returns unique participant ID */
	public String getId() {
		return getIdNative(objPtr);
	}

	/** Returns a participant display name */
	public String getName() {
		return getNameNative(objPtr);
	}

	/** Returns a participant trust claim level */
	public ParticipantTrust getTrust() {
		return getTrustNative(objPtr);
	}

	/** Returns user account ID */
	public String getUserId() {
		return getUserIdNative(objPtr);
	}

	/** Returns Hidden indicator */
	public boolean isHidden() {
		return isHiddenNative(objPtr);
	}

	/** Returns local call participant inicator */
	public boolean isLocal() {
		return isLocalNative(objPtr);
	}

	/** Returns a recording indicator */
	public boolean isRecording() {
		return isRecordingNative(objPtr);
	}

	/** Returns Selectable indicator */
	public boolean isSelectable() {
		return isSelectableNative(objPtr);
	}

	private native boolean	isHiddenNative		(long objPtr);
	private native boolean	isLocalNative		(long objPtr);
	private native boolean	isRecordingNative	(long objPtr);
	private native boolean	isSelectableNative	(long objPtr);
	private native Contact	getContactNative	(long objPtr, Contact result);
	private native ParticipantApplicationType getApplicationTypeNative	(long objPtr);
	private native ParticipantTrust getTrustNative	(long objPtr);
	private native String	getIdNative			(long objPtr);
	private native String	getNameNative		(long objPtr);
	private native String	getUserIdNative		(long objPtr);
}
