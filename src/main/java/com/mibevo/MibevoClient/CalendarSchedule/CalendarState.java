package com.mibevo.MibevoClient.CalendarSchedule;

/**
 * State of a calendar service, read by Calendar.getServiceState; Disconnected is the first
 * constant and the default of Calendar.serviceState.
 */
public enum CalendarState {
    /**
     * Keep this first, since it is the default of Calendar.serviceState.
     */
    MIBEVO_CALENDARSTATE_Disconnected,
    MIBEVO_CALENDARSTATE_Connected,
}
