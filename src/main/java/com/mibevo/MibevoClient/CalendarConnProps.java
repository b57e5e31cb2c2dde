/*
 * Holds one typed calendar connection property as a parameter type and its string value. A new
 * instance has the first type, Unknown, and an empty value, and equals compares both.
 */
package com.mibevo.MibevoClient;

public class CalendarConnProps{
	public CalendarConnectParamType propType;
	public String propValue;
	
	public CalendarConnProps(){
		propType = CalendarConnectParamType.values()[0];
		propValue = new String();
	}
	
	public enum CalendarConnectParamType {		 
		MIBEVO_CALENDARCONNECTPARAMTYPE_Unknown,		 
		MIBEVO_CALENDARCONNECTPARAMTYPE_UserId,		 
		MIBEVO_CALENDARCONNECTPARAMTYPE_PasswordToken,		 
		MIBEVO_CALENDARCONNECTPARAMTYPE_Mailbox,		 
		MIBEVO_CALENDARCONNECTPARAMTYPE_ServerAddress,	 
	}
	@Override
	 public boolean equals(Object obj) {
	  boolean equals = false;
	  if(obj instanceof CalendarConnProps) {
	   CalendarConnProps objToCompare = (CalendarConnProps) obj;
	   // The type is compared by identity, since enum constants are singletons, and the value by
	   // content.
	   equals =(this.propType == objToCompare.propType && this.propValue.equals(objToCompare.propValue)) ;
	  }
	  return equals;
	 }
}
