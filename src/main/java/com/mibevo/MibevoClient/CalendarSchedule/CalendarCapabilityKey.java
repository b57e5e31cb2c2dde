package com.mibevo.MibevoClient.CalendarSchedule;

/**
 * Keys asked for by Calendar.getCapabilities; CalendarFeedback.getCapabilitiesResult reports one
 * value per key.
 */
public enum CalendarCapabilityKey {
    /**
     * Its value is the service type, mibevo in the tests.
     */
    MIBEVO_CALENDARCAPABILITYKEY_ServiceType,
    MIBEVO_CALENDARCAPABILITYKEY_SingleSignOn,
    MIBEVO_CALENDARCAPABILITYKEY_MeetingSearch,
}
