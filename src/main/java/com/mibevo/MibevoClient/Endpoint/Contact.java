package com.mibevo.MibevoClient.Endpoint;

import java.util.ArrayList;

/** Represents contact information */
public class Contact
{
	/** A cpresence state */
	public enum ContactPresenceState
	{
		/** The contact state is unavailable */
		MIBEVO_CONTACTPRESENCESTATE_Unavailable,
		/** The contact state is do nor disturb */
		MIBEVO_CONTACTPRESENCESTATE_DoNotDisturb,
		/** The contact state is extended away */
		MIBEVO_CONTACTPRESENCESTATE_ExtendedAway,
		/** The contact state is away */
		MIBEVO_CONTACTPRESENCESTATE_Away,
		/** The contact state is available */
		MIBEVO_CONTACTPRESENCESTATE_Available,
		/** The contact state is interested in chat */
		MIBEVO_CONTACTPRESENCESTATE_InterestedInChat
	}

	/** A subscription state */
	public enum ContactSubscriptionState
	{
		/** The contact state is unavailable */
		MIBEVO_CONTACTSUBSCRIPTIONSTATE_Unavailable,
		/** The contact is not subscribed */
		MIBEVO_CONTACTSUBSCRIPTIONSTATE_NotSubscribed,
		/** The contact is preapproved */
		MIBEVO_CONTACTSUBSCRIPTIONSTATE_Preapproved,
		/** The contact is waiting for he approval */
		MIBEVO_CONTACTSUBSCRIPTIONSTATE_AwaitingApproval,
		/** The contact is subcribed */
		MIBEVO_CONTACTSUBSCRIPTIONSTATE_Subscribed
	}

	@Override
	public boolean equals(Object rhs) {
		if (!(rhs instanceof Contact)) return false;
		Contact o = (Contact)rhs;
		// Every String and list field is dereferenced and must be non-null. List comparison is
		// order-sensitive and uses ContactProperty.equals element by element.
		return department.equals(o.department)
			&&	emails.equals(o.emails)
			&&	groups.equals(o.groups)
			&&	handle.equals(o.handle)
			&&	id.equals(o.id)
			&&	name.equals(o.name)
			&&	nickname.equals(o.nickname)
			&&	photo.equals(o.photo)
			&&	presenceState == o.presenceState
			&&	presenceStatus.equals(o.presenceStatus)
			&&	publicationState == o.publicationState
			&&	subscriptionState == o.subscriptionState
			&&	telephones.equals(o.telephones)
			&&	timestamp == o.timestamp
			&&	title.equals(o.title);
	}

	/** Represents contact information */
	public class ContactProperty
	{
		/**
		 * This is an inner, non-static class, so each instance needs an enclosing Contact, for
		 * example contact.new ContactProperty().
		 */
		public ArrayList<String>		types;
		public String					value;

		@Override
		public boolean equals(Object rhs) {
			if (!(rhs instanceof ContactProperty)) return false;
			ContactProperty o = (ContactProperty)rhs;
			// Both fields must be non-null. types is compared in order.
			return types.equals(o.types)
				&&	value.equals(o.value);
		}

		/** Consructs the new object and init all members with default values */
		public ContactProperty() {
			types = new ArrayList<String>();
			value = new String();
		}
	}
	
	public String					department;
	public ArrayList<ContactProperty>	emails;
	/** a contact's group IDs */
	public ArrayList<String>		groups;
	public String					handle;
	public String					id;
	public String					name;
	public String					nickname;
	/** a contact's photo */
	public String					photo;
	public ContactPresenceState		presenceState;
	public String					presenceStatus;
	public ContactSubscriptionState	publicationState;
	public ContactSubscriptionState	subscriptionState;
	public ArrayList<ContactProperty>	telephones;
	public long						timestamp;
	public String					title;

	/** Consructs the new object and 
	init all fields with default values */
	public Contact() {
		department = new String();
		emails = new ArrayList<ContactProperty>();
		groups = new ArrayList<String>();
		handle = new String();
		id = new String();
		name = new String();
		nickname = new String();
		photo = new String();
		// All three state fields default to the first constant, Unavailable. timestamp is left at
		// 0.
		presenceState = ContactPresenceState.values()[0];
		presenceStatus = new String();
		publicationState = ContactSubscriptionState.values()[0];
		subscriptionState = ContactSubscriptionState.values()[0];
		telephones = new ArrayList<Contact.ContactProperty>();
		title = new String();
	}
}
