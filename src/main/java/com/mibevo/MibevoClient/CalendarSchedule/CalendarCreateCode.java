/*
 * Result codes for creating and connecting a calendar. CalendarFeedback passes one to
 * connectResult as the result and to disconnected as the error.
 */
package com.mibevo.MibevoClient.CalendarSchedule;

public enum CalendarCreateCode {
    /**
     * Ok is the single success value. Each other constant names a failure from service
     * registration through library loading to plugin or calendar construction.
     */
    MIBEVO_CALENDARCREATECODE_Ok,
    MIBEVO_CALENDARCREATECODE_SvcNotRegistered,
    MIBEVO_CALENDARCREATECODE_LibraryLoadFailed,
    MIBEVO_CALENDARCREATECODE_ExistingInstance,
    MIBEVO_CALENDARCREATECODE_CalendarPluginConstructFailure,
    MIBEVO_CALENDARCREATECODE_CalendarPluginInvalidCredentials,
    MIBEVO_CALENDARCREATECODE_CalendarPluginInvalidCalendarId,
    MIBEVO_CALENDARCREATECODE_MibevoCalendarConstructFailure,
    MIBEVO_CALENDARCREATECODE_MibevoCalendarDestroyed,
    MIBEVO_CALENDARCREATECODE_GeneralError,
}
