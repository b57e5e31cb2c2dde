package com.mibevo.MibevoClient.Endpoint;

import java.util.ArrayList;
import java.util.Objects;

/** Represents contact information */
public class ContactInfo
{
	/** A cpresence state */
	public enum ContactInfoPresenceState
	{
		/** The contact state is unavailable */
		MIBEVO_CONTACTINFOPRESENCESTATE_Unavailable,
		/** The contact state is do nor disturb */
		MIBEVO_CONTACTINFOPRESENCESTATE_DoNotDisturb,
		/** The contact state is extended away */
		MIBEVO_CONTACTINFOPRESENCESTATE_ExtendedAway,
		/** The contact state is away */
		MIBEVO_CONTACTINFOPRESENCESTATE_Away,
		/** The contact state is available */
		MIBEVO_CONTACTINFOPRESENCESTATE_Available,
		/** The contact state is interested in chat */
		MIBEVO_CONTACTINFOPRESENCESTATE_InterestedInChat
	}

	@Override
	public boolean equals(Object rhs) {
		if (!(rhs instanceof ContactInfo)) return false;
		ContactInfo o = (ContactInfo)rhs;
		// Compares the same kind of data as Contact but without department, title, presence status
		// or subscription states.
		return	emails.equals(o.emails)
			&&	groups.equals(o.groups)
			&&	handle.equals(o.handle)
			&&	id.equals(o.id)
			&&	name.equals(o.name)
			&&	nickname.equals(o.nickname)
			&&	photo.equals(o.photo)
			&&	presenceState == o.presenceState
			&&	telephones.equals(o.telephones)
			&&	timestamp == o.timestamp;
	}

	@Override
	public int hashCode() {
		return Objects.hash(emails, groups, handle, id, name, nickname, photo, presenceState, telephones, timestamp);
	}

	/** Represents contact information */
	public class ContactInfoProperty
	{
		public ArrayList<String>		types;
		public String					value;

		@Override
		public boolean equals(Object rhs) {
			if (!(rhs instanceof ContactInfoProperty)) return false;
			ContactInfoProperty o = (ContactInfoProperty)rhs;
			return types.equals(o.types)
				&&	value.equals(o.value);
		}

		@Override
		public int hashCode() {
			return Objects.hash(types, value);
		}

		/** Consructs the new object and 
		init all fields with default values */
		public ContactInfoProperty() {
			// Like ContactProperty, this inner class needs an enclosing ContactInfo instance to be
			// created.
			types = new ArrayList<String>();
			value = new String();
		}
	}
	
	public ArrayList<ContactInfoProperty> 	emails;
	public ArrayList<String>				groups;
	public String							handle;
	public String							id;
	public String							name;
	public String							nickname;
	/** a contact's photo */
	public String							photo;
	public ContactInfoPresenceState			presenceState;
	public ArrayList<ContactInfoProperty>	telephones;
	public long								timestamp;

	/** Consructs the new object and 
	init all fields with default values */
	public ContactInfo() {
		emails = new ArrayList<ContactInfoProperty>();
		groups = new ArrayList<String>();
		handle = new String();
		id = new String();
		name = new String();
		nickname = new String();
		photo = new String();
		// Defaults to Unavailable, the first constant. timestamp stays 0.
		presenceState = ContactInfoPresenceState.values()[0];
		telephones = new ArrayList<ContactInfo.ContactInfoProperty>();
	}
}
