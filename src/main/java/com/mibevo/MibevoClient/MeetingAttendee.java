/*
 * Describes one meeting attendee by name, email, role and participation status, with equality over
 * all four.
 */
package com.mibevo.MibevoClient;

public class MeetingAttendee {
	public AttendeeParticipationRole role;
	public AttendeeParticipationStatus status;
	public String name;
	public String email;

	public MeetingAttendee(){
	  // values()[0] picks the first declared constant, so a new attendee defaults to Chair and
	  // NeedsAction, and reordering the enums changes these defaults.
	  role = AttendeeParticipationRole.values()[0];
	  status = AttendeeParticipationStatus.values()[0];
	  name = new String();
	  email = new String();
	 }
	 
	public enum AttendeeParticipationRole{
		MIBEVO_ATTENDEEPARTICIPATIONROLE_Chair,
		MIBEVO_ATTENDEEPARTICIPATIONROLE_Required,
		MIBEVO_ATTENDEEPARTICIPATIONROLE_Optional,
		MIBEVO_ATTENDEEPARTICIPATIONROLE_Informational
	}
	
	public enum AttendeeParticipationStatus{
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_NeedsAction,
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_Organized,
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_Accepted,
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_Declined,
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_Tentative,
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_Delegated,
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_None,
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_Completed,
		MIBEVO_ATTENDEEPARTICIPATIONSTATUS_InProcess
	}
	 @Override
	 public boolean equals(Object obj) {
	  boolean equals = false;
	  if(obj instanceof MeetingAttendee) {
	   MeetingAttendee objToCompare = (MeetingAttendee) obj;
	   // Strings compare by content and enums by identity, so the same person with a different
	   // status is not equal.
	   equals =(this.email.equals(objToCompare.email) && this.name.equals(objToCompare.name) && 
	     this.role == objToCompare.role && this.status == objToCompare.status ) ;
	  }
	  return equals;
	 }
}
