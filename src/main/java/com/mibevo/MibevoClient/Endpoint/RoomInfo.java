/*
 * Holds extra room properties in public fields, compared field by field in equals. The constructor
 * gives every string and list a fresh empty value and gives type the first Room.RoomType constant,
 * so equals can call methods on this object's fields without null checks.
 */
package com.mibevo.MibevoClient.Endpoint;

import java.util.ArrayList;

/** Represents additional room properties */
public class RoomInfo
{
	@Override
	public boolean equals(Object rhs) {
		if (!(rhs instanceof RoomInfo)) return false;
		RoomInfo o = (RoomInfo)rhs;
		// Primitives and the enum are compared with ==, strings and lists with equals. List
		// equality is ordered and element by element, so messageList relies on ChatMessage.equals,
		// and the same users in a different order make two rooms unequal.
		return creationTime == o.creationTime
			&&	description.equals(o.description)
			&&	extension.equals(o.extension)
			&&	id.equals(o.id)
			&&	isFavorite == o.isFavorite
			&&	isMembersOnly == o.isMembersOnly
			&&	isPasswordProtected == o.isPasswordProtected
			&&	isPublic == o.isPublic
			&&	isRoleChangeAllowed == o.isRoleChangeAllowed
			&&	language.equals(o.language)
			&&	maxParticipants == o.maxParticipants
			&&	messageList.equals(o.messageList)
			&&	name.equals(o.name)
			&&	numUsers == o.numUsers
			&&	ownerList.equals(o.ownerList)
			&&	type == o.type
			&&	userList.equals(o.userList);
	}

	/** room creation time */
	public long 					creationTime;
	public String 					description;
	public String 					extension;
	public String 					id;
	public boolean 					isFavorite;		
	public boolean 					isMembersOnly;
	public boolean 					isPasswordProtected;
	public boolean 					isPublic;
	public boolean 					isRoleChangeAllowed;
	public String 					language;
	public int 						maxParticipants;
	public ArrayList<ChatMessage>	messageList;
	public String 					name;
	public int 						numUsers;
	public ArrayList<String> 		ownerList;
	public Room.RoomType			type;
	public ArrayList<String>		userList;	

	/** Consructs the new object and 
	init all fields with default values */
	public RoomInfo() {
		description = new String();
		extension = new String();
		id = new String();
		language = new String();
		messageList = new ArrayList<ChatMessage>();
		name = new String();
		ownerList = new ArrayList<String>();
		type = Room.RoomType.values()[0];
		userList = new ArrayList<String>();
	}
}
