package com.mibevo.MibevoClient.Endpoint;

/** Represents chat message details */
public class ChatMessage
{
	/** The chat message type */
	public enum ChatMessageType
	{
		/** A regular chat message */
		MIBEVO_CHATMESSAGETYPE_Chat,
		/** Start of media */
		MIBEVO_CHATMESSAGETYPE_MediaStart,
		/** End of media */
		MIBEVO_CHATMESSAGETYPE_MediaStop,
		/** A private message */
		MIBEVO_CHATMESSAGETYPE_PrivateChat
	}

	/** The chat message sender type */
	public enum ChatMessageSenderType
	{
		/** A message is sent by user */
		MIBEVO_CHATMESSAGESENDERTYPE_User,
		/** A message is sent by room */
		MIBEVO_CHATMESSAGESENDERTYPE_Room,
		/** A message is sent by system */
		MIBEVO_CHATMESSAGESENDERTYPE_System,
		/** No sender type */
		MIBEVO_CHATMESSAGESENDERTYPE_None
	}

	/**
	 * Typing state passed to onMessageTypingIndication. None is the last constant, not the
	 * default.
	 */
	public enum ChatMessageTypingIndication
	{
		MIBEVO_CHATMESSAGETYPINGINDICATION_Active,
		MIBEVO_CHATMESSAGETYPINGINDICATION_Composing,
		MIBEVO_CHATMESSAGETYPINGINDICATION_Gone,
		MIBEVO_CHATMESSAGETYPINGINDICATION_Inactive,
		MIBEVO_CHATMESSAGETYPINGINDICATION_Paused,
		MIBEVO_CHATMESSAGETYPINGINDICATION_None
	}

	@Override
	public boolean equals(Object rhs) {
		if (!(rhs instanceof ChatMessage)) return false;
		ChatMessage o = (ChatMessage)rhs;
		// body and userId are dereferenced, so both must be non-null on this side. The constructor
		// ensures this, but the fields are public.
		return body.equals(o.body) 
			&&	id == o.id 
			&&	senderType == o.senderType 
			&&	timestamp == o.timestamp
			&&	type == o.type 
			&&	userId.equals(o.userId);
	}

	public long		id;
	public long		timestamp;
	public String 	body;
	public String 	userId;
	public ChatMessageType		type;
	public ChatMessageSenderType	senderType;

	/** Consructs the new object and 
	init all fields with default values */
	public ChatMessage() {
		body = new String();
		// values()[0] is the first declared constant, so the defaults are User and Chat.
		// Reordering the enums changes these defaults.
		senderType = ChatMessageSenderType.values()[0];
		type = ChatMessageType.values()[0];
		userId = new String();
	}
}
