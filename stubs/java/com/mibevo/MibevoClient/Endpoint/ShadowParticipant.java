// Stand-in for the native client library (not here): Participant's natives.
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Endpoint.Participant.ParticipantApplicationType;
import com.mibevo.MibevoClient.Endpoint.Participant.ParticipantTrust;
import com.mibevo.MibevoClient.Handles;
import com.mibevo.MibevoClient.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A Participant names a conference member as one client sees it. The member's values
 * "applicationType" and "hidden" are what its client reported; a recorder is recording.
 */
@Implements(Participant.class)
public class ShadowParticipant {

    private static Service.Seen seen(long objPtr) {
        return Handles.get(objPtr, Service.Seen.class);
    }

    private static Object value(long objPtr, String key, Object otherwise) {
        Service.Seen seen = seen(objPtr);
        if (seen == null) return null;
        return seen.member.values.getOrDefault(key, otherwise);
    }

    @Implementation
    protected long constructCopyNative(long ptr) {
        return Handles.copy(ptr);
    }

    @Implementation
    protected void destructNative(long objPtr) {
        Handles.forget(objPtr);
    }

    @Implementation
    protected boolean equalNative(long objPtr, long otherObjPtr) {
        Service.Seen one = seen(objPtr), other = seen(otherObjPtr);
        return one != null && other != null && one.member == other.member;
    }

    @Implementation
    protected boolean isHiddenNative(long objPtr) {
        return Boolean.TRUE.equals(value(objPtr, "hidden", false));
    }

    @Implementation
    protected boolean isLocalNative(long objPtr) {
        Service.Seen seen = seen(objPtr);
        return seen != null && seen.local;
    }

    @Implementation
    protected boolean isRecordingNative(long objPtr) {
        return value(objPtr, "applicationType", null) == ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_Recorder;
    }

    /** Every member that is not hidden can be selected for rendering. */
    @Implementation
    protected boolean isSelectableNative(long objPtr) {
        return seen(objPtr) != null && !isHiddenNative(objPtr);
    }

    /** Fills the caller's Contact with the member's identity. */
    @Implementation
    protected Contact getContactNative(long objPtr, Contact result) {
        Service.Seen seen = seen(objPtr);
        if (seen == null || result == null) return null;
        result.id = seen.member.userId;
        result.handle = seen.member.userId;
        result.name = seen.member.name;
        return result;
    }

    @Implementation
    protected ParticipantApplicationType getApplicationTypeNative(long objPtr) {
        return (ParticipantApplicationType) value(objPtr, "applicationType", ParticipantApplicationType.MIBEVO_PARTICIPANT_APPLICATIONTYPE_None);
    }

    /** Members with a user account are trusted locally; guests are anonymous. */
    @Implementation
    protected ParticipantTrust getTrustNative(long objPtr) {
        Service.Seen seen = seen(objPtr);
        if (seen == null) return null;
        return seen.member.userId.isEmpty() ? ParticipantTrust.MIBEVO_PARTICIPANTTRUST_Anonymous : ParticipantTrust.MIBEVO_PARTICIPANTTRUST_Local;
    }

    @Implementation
    protected String getIdNative(long objPtr) {
        Service.Seen seen = seen(objPtr);
        return seen == null ? null : seen.member.id;
    }

    @Implementation
    protected String getNameNative(long objPtr) {
        Service.Seen seen = seen(objPtr);
        return seen == null ? null : seen.member.name;
    }

    @Implementation
    protected String getUserIdNative(long objPtr) {
        Service.Seen seen = seen(objPtr);
        return seen == null ? null : seen.member.userId;
    }
}
