/*
 * Wraps one native room object, held as a long handle, so Java code can enter and leave the room,
 * manage media and devices, chat, moderate, invite and edit room properties. Each public operation
 * passes the handle, read through GetObjectPtr, to a matching private native method. Operations
 * that finish later first store the caller's listener in a private field, and the native side then
 * calls the public on* methods, which forward to that stored listener. The nested enums and value
 * classes (RoomProperties, RoleAuthorization, GenerationDiff) are the result codes and data shapes
 * that cross this boundary. The handle comes from the constructor and is released by dispose,
 * which finalize calls as a fallback; after release every wrapper passes 0 to native code.
 */
package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Device.LocalMicrophone;
import com.mibevo.MibevoClient.Device.LocalMonitor;
import com.mibevo.MibevoClient.Device.LocalRenderer;
import com.mibevo.MibevoClient.Device.LocalSpeaker;
import com.mibevo.MibevoClient.Device.LocalWindowShare;
import com.mibevo.MibevoClient.Device.VirtualVideoSource;
import com.mibevo.MibevoClient.Device.VirtualWindowShare;
import com.mibevo.MibevoClient.EventSchedule;
import com.mibevo.MibevoClient.Stats.RoomStats;

import java.util.ArrayList;

/**
 * Besides the handle, a Room keeps one listener slot per asynchronous operation or event group, so
 * native callbacks can reach the matching Java listener on this same Room instance.
 */
public class Room
{
	/**
	 * Native handle used as the first argument of every native call; 0 means no native object,
	 * which is the value after dispose.
	 */
	private long		objPtr = 0;
	
	/**
	 * Returns whatever the field holds right now, so after dispose it returns 0, not the earlier
	 * handle; every wrapper but setDynamicGenerationPosition reads the handle here.
	 */
	public long GetObjectPtr()
	{
		return objPtr;
	}
	
	/**
	 * Does not keep ptr itself: it stores the handle that constructCopyNative returns, so the
	 * handle dispose later destroys is that returned value, and ptr is left to its caller.
	 */
	public Room(long ptr)
	{
		objPtr = constructCopyNative(ptr);
	}

	/**
	 * Destroys the native object at most once: the nonzero check skips destructNative when there
	 * is nothing to release, and clearing the field afterwards turns repeat calls, including the
	 * one from finalize, into no-ops.
	 */
	protected void dispose() {
        if(objPtr != 0)
            destructNative(objPtr);
        // Cleared whether or not destructNative ran, so any later wrapper call passes 0 instead of
        // a handle that has already been destroyed.
        objPtr = 0;
    }

    /**
     * Calls dispose when the garbage collector finalizes a Room that was never disposed; the
     * finally block makes sure the superclass finalizer still runs if dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally { 
            super.finalize(); 
        }
    }

	
	
	/**
	 * Kinds reported by getType; the first constant, Unknown, is also the starting value of the
	 * public type field.
	 */
	public enum RoomType
	{
		MIBEVO_ROOMTYPE_Unknown,
		MIBEVO_ROOMTYPE_Conversation,
		MIBEVO_ROOMTYPE_Topic,
		MIBEVO_ROOMTYPE_Scheduled,
		MIBEVO_ROOMTYPE_Personal,
		MIBEVO_ROOMTYPE_TestCall,
		MIBEVO_ROOMTYPE_Legacy
	}
	
	/**
	 * Lifecycle stages from creation to exit, mostly in pairs of an in-progress value and a done
	 * value (Entering and Entered, MediaEnabling and MediaEnabled, and so on); no method in this
	 * class takes or returns it.
	 */
	public enum RoomState
	{
		MIBEVO_ROOMSTATE_Creating,
		MIBEVO_ROOMSTATE_Created,
		MIBEVO_ROOMSTATE_Entering,
		MIBEVO_ROOMSTATE_Entered,
		MIBEVO_ROOMSTATE_MediaRouteAcquiring,
		MIBEVO_ROOMSTATE_MediaRouteAcquired,
		MIBEVO_ROOMSTATE_MediaEnabling,
		MIBEVO_ROOMSTATE_MediaEnabled,
		MIBEVO_ROOMSTATE_MediaDisabling,
		MIBEVO_ROOMSTATE_MediaDisabled,
		MIBEVO_ROOMSTATE_Exiting,
		MIBEVO_ROOMSTATE_Exited
	}
	
	/**
	 * Pairs a participant with an old index and a new index. Because it is a non-static inner
	 * class, creating one requires an enclosing Room, for example room.new GenerationDiff().
	 */
	public class GenerationDiff
	{
		/**
		 * A null or non-GenerationDiff argument returns false, because instanceof is false for
		 * null. The int indices are checked first, so a pair with indices 2 and 1 compared with
		 * one holding 2 and 3 returns false without calling participant.equals. If the indices
		 * match and this object's participant is null, the call throws NullPointerException.
		 */
		public boolean equals(Object gD)
		{
			if (gD instanceof GenerationDiff)
			{
				GenerationDiff imp = (GenerationDiff) gD;
				return (newIndex == imp.newIndex &&
						oldIndex == imp.oldIndex &&
						participant.equals(imp.participant));
			}
			else
			{
				return false;
			}
		}
		public Participant participant;
		public int newIndex;
		public int oldIndex;
	}
	
	/**
	 * Role argument taken by requestRoleChange, setRoleChangeAuthorization and
	 * removeRoleChangeAuthorization.
	 */
	public enum Role
	{
		MIBEVO_ROLE_Moderator,
		MIBEVO_ROLE_None
	}
	
	/**
	 * Value set by setShowThrottle and read by getShowThrottle; the timer interval and the
	 * window-size threshold are set and read through their own separate methods.
	 */
	public enum RoomShowThrottle
	{
		MIBEVO_ROOMSHOWTHROTTLE_NONE,
		MIBEVO_ROOMSHOWTHROTTLE_TIMED,
		MIBEVO_ROOMSHOWTHROTTLE_WINDOWSIZE
	}
	
	/**
	 * Pass-code data passed to requestRoleChange and setRoleChangeAuthorization; also a non-static
	 * inner class, so it needs an enclosing Room to create.
	 */
	public class RoleAuthorization
	{
		/**
		 * The flag is compared before the code, so objects that differ only in hasPassCode are
		 * unequal even when both codes are empty. passCode.equals throws NullPointerException if
		 * this object's passCode has been set to null.
		 */
		public boolean equals(Object rA)
		{
			if (rA instanceof RoleAuthorization)
			{
				RoleAuthorization imp = (RoleAuthorization) rA;
				return (hasPassCode == imp.hasPassCode &&
						passCode.equals(imp.passCode));
			}
			else
			{
				return false;
			}
		}
		
		public boolean hasPassCode;
		/**
		 * Starts as an empty string rather than null, so equals can dereference it on a newly
		 * created object.
		 */
		public String passCode = new String();
	}
	
	/**
	 * Result code delivered through onSetRoleChangeAuthorizationResult to the listener last given
	 * to setRoleChangeAuthorization.
	 */
	public enum RoomSetRoleChangeAuthorizationResult
	{
		MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_OK,
		MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_NoResponse,
		MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_Unauthorized,
		MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_InvalidInput,
		MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_MiscLocalError,
		MIBEVO_ROOMSETROLECHANGEAUTHORIZATIONRESULT_MiscRemoteError
	}
	
	/**
	 * Result code delivered through onSetRoomPropertiesResult to the listener last given to
	 * setRoomProperties.
	 */
	public enum RoomSetPropertiesResult
	{
		MIBEVO_ROOMSETPROPERTIESRESULT_OK,
		MIBEVO_ROOMSETPROPERTIESRESULT_NoResponse,
		MIBEVO_ROOMSETPROPERTIESRESULT_Conflict,
		MIBEVO_ROOMSETPROPERTIESRESULT_Unauthorized,
		MIBEVO_ROOMSETPROPERTIESRESULT_NotAcceptable,
		MIBEVO_ROOMSETPROPERTIESRESULT_NotAllowed,
		MIBEVO_ROOMSETPROPERTIESRESULT_MiscLocalError,
		MIBEVO_ROOMSETPROPERTIESRESULT_MiscRemoteError
	}
	
	/**
	 * Delivered through onSetFavoriteResult next to a separate boolean, so a listener receives
	 * both values on each result.
	 */
	public enum RoomSetFavoriteResult
	{
		MIBEVO_ROOMSETFAVORITERESULT_OK,
		MIBEVO_ROOMSETFAVORITERESULT_NoResponse,
		MIBEVO_ROOMSETFAVORITERESULT_Conflict,
		MIBEVO_ROOMSETFAVORITERESULT_Unauthorized,
		MIBEVO_ROOMSETFAVORITERESULT_NotAcceptable,
		MIBEVO_ROOMSETFAVORITERESULT_NotAllowed,
		MIBEVO_ROOMSETFAVORITERESULT_MiscLocalError,
		MIBEVO_ROOMSETFAVORITERESULT_MiscRemoteError
	}
	
	/**
	 * Used by two callback paths: onGetHistoryResults for the three getHistory variants and
	 * onMessageSearchResults for messageSearch.
	 */
	public enum RoomSearchResult
	{
		MIBEVO_ROOMSEARCHRESULT_OK,
		MIBEVO_ROOMSEARCHRESULT_NoRecords,
		MIBEVO_ROOMSEARCHRESULT_NoResponse,
		MIBEVO_ROOMSEARCHRESULT_Unauthorized,
		MIBEVO_ROOMSEARCHRESULT_MiscLocalError,
		MIBEVO_ROOMSEARCHRESULT_MiscRemoteError
	}
	
	/**
	 * Result code delivered through onRequestRoleChangeResult together with an id string.
	 */
	public enum RoomRequestRoleChangeResult
	{
		MIBEVO_ROOMREQUESTROLECHANGERESULT_OK,
		MIBEVO_ROOMREQUESTROLECHANGERESULT_NoResponse,
		MIBEVO_ROOMREQUESTROLECHANGERESULT_Unauthorized,
		MIBEVO_ROOMREQUESTROLECHANGERESULT_MiscLocalError,
		MIBEVO_ROOMREQUESTROLECHANGERESULT_MiscRemoteError
	}
	
	/**
	 * Result code delivered through onRemoveRoleChangeAuthorizationResult together with an id
	 * string.
	 */
	public enum RoomRemoveRoleChangeAuthorizationResult
	{
		MIBEVO_ROOMREMOVEROLECHANGEAUTHORIZATIONRESULT_OK,
		MIBEVO_ROOMREMOVEROLECHANGEAUTHORIZATIONRESULT_NoResponse,
		MIBEVO_ROOMREMOVEROLECHANGEAUTHORIZATIONRESULT_Unauthorized,
		MIBEVO_ROOMREMOVEROLECHANGEAUTHORIZATIONRESULT_MiscLocalError,
		MIBEVO_ROOMREMOVEROLECHANGEAUTHORIZATIONRESULT_MiscRemoteError
	}
	
	/**
	 * Control mode for each field of RoomParticipantProfile; AlwaysOn is declared first, so the
	 * profile's values()[0] defaults select it.
	 */
	public enum RoomProfileControlMode
	{
		MIBEVO_ROOMPROFILECONTROLMODE_AlwaysOn,
		MIBEVO_ROOMPROFILECONTROLMODE_AlwaysOff,
		MIBEVO_ROOMPROFILECONTROLMODE_Default
	}
	
	/**
	 * Result code for onModerationResult, which goes to the registered moderation listener rather
	 * than to a per-call listener, because the boot, silence and revoke methods take no listener.
	 */
	public enum RoomModerationResult
	{
		MIBEVO_ROOMMODERATIONRESULT_OK,
		MIBEVO_ROOMMODERATIONRESULT_NoResponse,
		MIBEVO_ROOMMODERATIONRESULT_Unauthorized,
		MIBEVO_ROOMMODERATIONRESULT_MiscLocalError,
		MIBEVO_ROOMMODERATIONRESULT_MiscRemoteError
	}
	
	/**
	 * Used by two callbacks: onMediaRouteAcquireFailed for acquireMediaRoute and onMediaFailed for
	 * enableMedia.
	 */
	public enum RoomMediaFailReason
	{
		MIBEVO_ROOMMEDIAFAILREASON_Cancelled,
		MIBEVO_ROOMMEDIAFAILREASON_NoConference,
		MIBEVO_ROOMMEDIAFAILREASON_SignalingConnectionLost,
		MIBEVO_ROOMMEDIAFAILREASON_MediaConnectionLost,
		MIBEVO_ROOMMEDIAFAILREASON_NoResponse,
		MIBEVO_ROOMMEDIAFAILREASON_InvalidPassword,
		MIBEVO_ROOMMEDIAFAILREASON_RoomIsFull,
		MIBEVO_ROOMMEDIAFAILREASON_InvalidRoomKey,
		MIBEVO_ROOMMEDIAFAILREASON_RoomDisabled,
		MIBEVO_ROOMMEDIAFAILREASON_AllLinesInUse,
		MIBEVO_ROOMMEDIAFAILREASON_ConnectionError,
		MIBEVO_ROOMMEDIAFAILREASON_InvalidRoom,
		MIBEVO_ROOMMEDIAFAILREASON_ConferenceLocked,
		MIBEVO_ROOMMEDIAFAILREASON_SeatLicenseExpired,
		MIBEVO_ROOMMEDIAFAILREASON_NotLicensed,
		MIBEVO_ROOMMEDIAFAILREASON_Rejected,
		MIBEVO_ROOMMEDIAFAILREASON_UnknownError,
		MIBEVO_ROOMMEDIAFAILREASON_MiscLocalError,
		MIBEVO_ROOMMEDIAFAILREASON_MiscRemoteError
	}
	
	/**
	 * Reason passed to onMediaDisabled; the call reaches the listener last given to enableMedia,
	 * because disableMedia takes no listener of its own.
	 */
	public enum RoomMediaDisableReason
	{
		MIBEVO_ROOMMEDIADISABLEREASON_Disabled,
		MIBEVO_ROOMMEDIADISABLEREASON_SignalingConnectionLost,
		MIBEVO_ROOMMEDIADISABLEREASON_MediaConnectionLost,
		MIBEVO_ROOMMEDIADISABLEREASON_Booted,
		MIBEVO_ROOMMEDIADISABLEREASON_SessionTerminated,
		MIBEVO_ROOMMEDIADISABLEREASON_ServerShuttingDown,
		MIBEVO_ROOMMEDIADISABLEREASON_ConferenceDestroyed,
		MIBEVO_ROOMMEDIADISABLEREASON_MiscLocalError,
		MIBEVO_ROOMMEDIADISABLEREASON_MiscRemoteError
	}
	
	/**
	 * Result code for onInviteResult, which invite, inviteN and inviteAll all share.
	 */
	public enum RoomInviteResult
	{
		MIBEVO_ROOMINVITERESULT_OK,
		MIBEVO_ROOMINVITERESULT_NoResponse,
		MIBEVO_ROOMINVITERESULT_Unauthorized,
		MIBEVO_ROOMINVITERESULT_OutOfResources,
		MIBEVO_ROOMINVITERESULT_MiscError,
		MIBEVO_ROOMINVITERESULT_UserIsOffline,
		MIBEVO_ROOMINVITERESULT_ServerError
	}
	
	/**
	 * Result code passed with the properties object in onGetRoomPropertiesResult.
	 */
	public enum RoomGetPropertiesResult
	{
		MIBEVO_ROOMGETPROPERTIESRESULT_OK,
		MIBEVO_ROOMGETPROPERTIESRESULT_NoResponse,
		MIBEVO_ROOMGETPROPERTIESRESULT_Unauthorized,
		MIBEVO_ROOMGETPROPERTIESRESULT_MiscLocalError,
		MIBEVO_ROOMGETPROPERTIESRESULT_MiscRemoteError
	}
	
	/**
	 * Carried by both onExited, through the enter listener, and onIncomingExited, through the
	 * accept-incoming listener.
	 */
	public enum RoomExitReason
	{
		MIBEVO_ROOMEXITREASON_Left,
		MIBEVO_ROOMEXITREASON_ConnectionLost,
		MIBEVO_ROOMEXITREASON_SessionConnectionLost,
		MIBEVO_ROOMEXITREASON_MembershipConnectionLost,
		MIBEVO_ROOMEXITREASON_NoResponse,
		MIBEVO_ROOMEXITREASON_ProtocolViolation,
		MIBEVO_ROOMEXITREASON_Booted,
		MIBEVO_ROOMEXITREASON_ShuttingDown,
		MIBEVO_ROOMEXITREASON_MiscLocalError,
		MIBEVO_ROOMEXITREASON_MiscRemoteError
	}
	
	/**
	 * Carried by both onEntered and onIncomingEntered; the callback parameter that holds it is
	 * named reason.
	 */
	public enum RoomEnterResult
	{
		MIBEVO_ROOMENTERRESULT_OK,
		MIBEVO_ROOMENTERRESULT_Cancelled,
		MIBEVO_ROOMENTERRESULT_NoResponse,
		MIBEVO_ROOMENTERRESULT_InvalidPassword,
		MIBEVO_ROOMENTERRESULT_UnknownRoom,
		MIBEVO_ROOMENTERRESULT_RoomFull,
		MIBEVO_ROOMENTERRESULT_NotMember,
		MIBEVO_ROOMENTERRESULT_Banned,
		MIBEVO_ROOMENTERRESULT_MiscLocalError,
		MIBEVO_ROOMENTERRESULT_MiscRemoteError
	}
	
	/**
	 * Mutable set of room settings: passed to setRoomProperties and received through
	 * onGetRoomPropertiesResult and onRoomPropertiesChanged. Every reference field starts non-null
	 * (empty strings, empty lists, a new profile and a new schedule), so equals can dereference
	 * each field on a newly made object. As a non-static inner class of Room, it is created with
	 * room.new RoomProperties().
	 */
	public class RoomProperties
	{
		public ArrayList<String> administrators	= new ArrayList<String>();
		public String calendarInviteBody 		= new String();
		public String calendarInviteHTMLBody	= new String();
		public String calendarInviteSubject 	= new String();
		public long creationTime;
		/**
		 * Created with this RoomProperties as its enclosing instance, because
		 * RoomParticipantProfile is an inner class of RoomProperties; its four control modes start
		 * at AlwaysOn.
		 */
		public RoomParticipantProfile defaultProfile	= new RoomParticipantProfile();
		public String description 						= new String();
		public String designatedPresenter 				= new String();
		public boolean hasCalendarInviteText;
		public boolean hasPassword;
		public boolean isBroadcastingEnabled;
		public boolean isLoggingEnabled;
		public boolean isLoggingPaused;
		public boolean isLoggingSupported;
		public boolean isMembersOnly;
		public boolean isModerated;
		public boolean isPasswordProtected;
		public boolean isPeertoPeerCallWithLegacy;
		public boolean isPublic;
		public boolean isRoleChangeAllowed;
		public boolean isSecure;
		public boolean isWaitingRoomEnabled;
		public String language 										= new String();
		public String loggingLocation 								= new String();
		public int maxParticipants;
		public ArrayList<String> members 							= new ArrayList<String>();
		public String moderatorUrl 									= new String();
		public ArrayList<String> moderators 						= new ArrayList<String>();
		public String name 											= new String();
		public ArrayList<String> outcasts							= new ArrayList<String>();
		public ArrayList<String> owners 							= new ArrayList<String>();
		/**
		 * Per-user profiles, each holding its own userId; equals compares them element by element,
		 * in order.
		 */
		public ArrayList<RoomParticipantProfile> participantProfiles= new ArrayList<RoomParticipantProfile>();
		public String password 										= new String();
		public EventSchedule schedule 								= new EventSchedule();
		public String webLink 										= new String();
		
		/**
		 * Compares field by field, and && stops at the first mismatch. The list fields use
		 * ArrayList.equals, which depends on order: members [a, b] and [b, a] are unequal even
		 * though they hold the same users. A reference field on this object set to null throws
		 * NullPointerException when it is reached, and whether schedules match depends on
		 * EventSchedule.equals.
		 */
		public boolean equals(Object rP)
		{
			if (rP instanceof RoomProperties)
			{
				RoomProperties imp = (RoomProperties) rP;
				return (administrators.equals(imp.administrators)&&
				calendarInviteBody.equals(imp.calendarInviteBody)&&
				calendarInviteHTMLBody.equals(imp.calendarInviteHTMLBody)&&
				calendarInviteSubject.equals(imp.calendarInviteSubject)&&
				creationTime == imp.creationTime &&
				defaultProfile.equals(imp.defaultProfile)&&
				description.equals(imp.description)&&
				designatedPresenter.equals(imp.designatedPresenter)&&
				hasCalendarInviteText == imp.hasCalendarInviteText &&
				hasPassword == imp.hasPassword &&
				isBroadcastingEnabled == imp.isBroadcastingEnabled &&
				isLoggingEnabled == imp.isLoggingEnabled &&
				isLoggingPaused == imp.isLoggingPaused &&
				isLoggingSupported == imp.isLoggingSupported &&
				isMembersOnly == imp.isMembersOnly &&
				isModerated == imp.isModerated &&
				isPasswordProtected == imp.isPasswordProtected &&
				isPeertoPeerCallWithLegacy == imp.isPeertoPeerCallWithLegacy &&
				isPublic == imp.isPublic &&
				isRoleChangeAllowed == imp.isRoleChangeAllowed &&
				isSecure == imp.isSecure &&
				isWaitingRoomEnabled == imp.isWaitingRoomEnabled &&
				language.equals(imp.language)&&
				loggingLocation.equals(imp.loggingLocation)&&
				maxParticipants == imp.maxParticipants &&
				members.equals(imp.members)&&
				moderatorUrl.equals(imp.moderatorUrl)&&
				moderators.equals(imp.moderators)&&
				name.equals(imp.name)&&
				outcasts.equals(imp.outcasts)&&
				owners.equals(imp.owners)&&
				participantProfiles.equals(imp.participantProfiles)&&
				password.equals(imp.password)&&
				schedule.equals(imp.schedule)&&
				webLink.equals(imp.webLink));
			}
			else
			{
				return false;
			}
		}
		
		/**
		 * Per-user control of camera, chat, microphone and window share, keyed by userId; nested
		 * in RoomProperties, so it is created through a RoomProperties instance.
		 */
		public class RoomParticipantProfile
		{
			/**
			 * The enum modes are compared with ==, which is exact for enum constants; userId is
			 * compared by content and must not be null on this object.
			 */
			public boolean equals(Object rPP)
			{
				if (rPP instanceof RoomParticipantProfile)
				{
					RoomParticipantProfile imp = (RoomParticipantProfile) rPP;
					return (camera == imp.camera &&
							chat == imp.chat &&
							microphone == imp.microphone &&
							userId.equals(imp.userId) &&
							windowShare == imp.windowShare);
				}
				else
				{
					return false;
				}
			}
			
			/**
			 * values()[0] resolves to MIBEVO_ROOMPROFILECONTROLMODE_AlwaysOn, the first declared
			 * constant; reordering RoomProfileControlMode would change this default and the ones
			 * below it.
			 */
			public RoomProfileControlMode camera	= RoomProfileControlMode.values()[0];
			public RoomProfileControlMode chat		= RoomProfileControlMode.values()[0];
			public RoomProfileControlMode microphone= RoomProfileControlMode.values()[0];
			public String userId 					= new String();
			public RoomProfileControlMode windowShare = RoomProfileControlMode.values()[0];
		}
	}
	
	/**
	 * Result code passed to onDeleteResult, the only way delete reports its outcome, because
	 * delete returns void.
	 */
	public enum RoomDeleteResult
	{
		MIBEVO_ROOMDELETERESULT_OK,
		MIBEVO_ROOMDELETERESULT_NoResponse,
		MIBEVO_ROOMDELETERESULT_Unauthorized,
		MIBEVO_ROOMDELETERESULT_OutOfResources,
		MIBEVO_ROOMDELETERESULT_MiscError
	}
	
	/**
	 * Public field that starts empty and is never written in this class; getId asks native code on
	 * each call instead of reading it.
	 */
	public String id = new String();
	/**
	 * values()[0] is MIBEVO_ROOMTYPE_Unknown; like id, this field is never updated here, and
	 * getType goes to native code instead.
	 */
	public RoomType type = RoomType.values()[0];
	
	/**
	 * Listener stored by acceptIncoming; onIncomingEntered and onIncomingExited forward to it.
	 */
	public interface IAcceptIncoming
	{
		void onIncomingEntered(RoomEnterResult reason);
		void onIncomingExited(RoomExitReason reason);
	}
	/**
	 * Each listener slot holds one reference, and each call that takes a listener overwrites it,
	 * so only the most recent listener receives later callbacks for that operation.
	 */
	private IAcceptIncoming AcceptIncoming;
	
	/**
	 * Listener stored by acquireMediaRoute for its success or failure outcome.
	 */
	public interface IAcquireMediaRoute
	{
		void onMediaRouteAcquireFailed(RoomMediaFailReason reason);
		void onMediaRouteAcquired();
	}
	private IAcquireMediaRoute AcquireMediaRoute;
	
	/**
	 * Listener stored by delete; receives the only report of the delete outcome.
	 */
	public interface IDelete
	{
		void onDeleteResult(RoomDeleteResult result);
	}
	private IDelete Delete;
	
	/**
	 * Stored by enableMedia. It also receives disabled events, so the outcome of disableMedia,
	 * which takes no listener, arrives here.
	 */
	public interface IEnableMedia
	{
		void onMediaDisabled(RoomMediaDisableReason reason);
		void onMediaEnabled();
		void onMediaFailed(RoomMediaFailReason reason);
	}
	private IEnableMedia EnableMedia;
	
	/**
	 * Stored by enter. onExited is routed here as well, so an exit after leave, which takes no
	 * listener, reaches the listener last passed to enter.
	 */
	public interface IEnter
	{
		void onEntered(RoomEnterResult reason);
		void onExited(RoomExitReason reason);
	}
	private IEnter Enter;
	
	/**
	 * One slot shared by getHistory, getHistoryById and getHistoryByTime, so when requests
	 * overlap, every result goes to the listener set last.
	 */
	public interface IGetHistory
	{
		void onGetHistoryResults(ArrayList<ChatMessage> items, long numItemsRetrieved, RoomSearchResult result);
	}
	private IGetHistory GetHistory;
	
	/**
	 * Listener stored by getRoomProperties; receives the result code and the RoomProperties
	 * object.
	 */
	public interface IGetRoomProperties
	{
		void onGetRoomPropertiesResult(RoomGetPropertiesResult result, RoomProperties properties);
	}
	private IGetRoomProperties GetRoomProperties;
	
	/**
	 * One slot shared by invite, inviteN and inviteAll; each result carries an id string together
	 * with its code.
	 */
	public interface IInvite
	{
		void onInviteResult(String id, RoomInviteResult result);
	}
	private IInvite Invite;
	
	/**
	 * Listener stored by messageSearch; results carry a searchId string together with the items.
	 */
	public interface IMessageSearch
	{
		void onMessageSearchResults(String searchId, ArrayList<ChatMessage> items, RoomSearchResult result);
	}
	private IMessageSearch MessageSearch;
	
	/**
	 * Long-lived listener set by registerMessageEventListener, unlike the per-request slots; four
	 * message events forward to it.
	 */
	public interface IRegisterMessageEventListener
	{
		void onMessageAcknowledged(ChatMessage message);
		void onMessageRead(Participant from, long messageId);
		void onMessageReceived(Participant from, ChatMessage message);
		void onMessageTypingIndication(Participant participant, ChatMessage.ChatMessageTypingIndication indication);
	}
	private IRegisterMessageEventListener RegisterMessageEventListener;
	
	/**
	 * Set by registerModerationResultEventListener; receives results of the moderation calls,
	 * which take no listener of their own.
	 */
	public interface IRegisterModerationResultEventListener
	{
		void onModerationResult(RoomModerationResult result, String id);
	}
	private IRegisterModerationResultEventListener RegisterModerationResultEventListener;
	
	/**
	 * Set by registerParticipantEventListener; join, leave, loudest-speaker and dynamic-list
	 * events forward to it.
	 */
	public interface IRegisterParticipantEventListener
	{
		void onDynamicParticipantChanged(ArrayList<Participant> participants);
		void onLoudestParticipantChanged(Participant participant, boolean AudioOnly, boolean audioVideo);
		void onParticipantJoined(Participant participant);
		void onParticipantLeft(Participant participant);
	}
	private IRegisterParticipantEventListener RegisterParticipantEventListener;
	
	/**
	 * Receives a rectangle as x, y, w and h, plus a visibility flag, through onPipLocationChanged.
	 */
	public interface IRegisterPipEventListener
	{
		void onPipLocationChanged(int x, int y, int w, int h, boolean visible);
	}
	private IRegisterPipEventListener RegisterPipEventListener;
	
	/**
	 * Receives the boolean from recorderInCall, the one callback here without an on prefix.
	 */
	public interface IRegisterRecorderInCallEventListener
	{
		void recorderInCall(boolean state);
	}
	private IRegisterRecorderInCallEventListener RegisterRecorderInCallEventListener;
	
	/**
	 * Receives source and stream counts, plus changes to the maximum remote source count.
	 */
	public interface IRegisterResourceManagerEventListener
	{
		void onAvailableResourcesChanged(int videoSources, int audioSources, int videoCompositeStreams, int videoTiledStreams);
		void onMaxRemoteSourcesChanged(int maxSources);
	}
	private IRegisterResourceManagerEventListener RegisterResourceManagerEventListener;
	
	/**
	 * Receives the full RoomProperties object on each change, not a diff.
	 */
	public interface IRegisterRoomPropertiesEventListener
	{
		void onRoomPropertiesChanged(RoomProperties properties);
	}
	private IRegisterRoomPropertiesEventListener RegisterRoomPropertiesEventListener;
	
	/**
	 * Receives subject strings; setSubject has no listener of its own.
	 */
	public interface IRegisterSubjectEventListener
	{
		void onSetSubject(String subject);
	}
	private IRegisterSubjectEventListener RegisterSubjectEventListener;
	
	/**
	 * Receives two independent flags: whether unprocessed audio started and whether support for it
	 * changed.
	 */
	public interface IRegisterUnprocessedAudioEventListener
	{
		void onUnprocessedAudioStarted(boolean started);
		void onUnprocessedAudioSupportChanged(boolean enable);
	}
	private IRegisterUnprocessedAudioEventListener RegisterUnprocessedAudioEventListener;
	
	/**
	 * Listener stored by removeRoleChangeAuthorization.
	 */
	public interface IRemoveRoleChangeAuthorization
	{
		void onRemoveRoleChangeAuthorizationResult(RoomRemoveRoleChangeAuthorizationResult result, String id);
	}
	private IRemoveRoleChangeAuthorization RemoveRoleChangeAuthorization;
	
	/**
	 * Listener stored by requestRoleChange.
	 */
	public interface IRequestRoleChange
	{
		void onRequestRoleChangeResult(RoomRequestRoleChangeResult result, String id);
	}
	private IRequestRoleChange RequestRoleChange;
	
	/**
	 * Listener stored by setFavorite; it is the only outcome report, because setFavorite returns
	 * void.
	 */
	public interface ISetFavorite
	{
		void onSetFavoriteResult(boolean result, RoomSetFavoriteResult favoriteResult);
	}
	private ISetFavorite SetFavorite;
	
	/**
	 * Listener stored by setRoleChangeAuthorization.
	 */
	public interface ISetRoleChangeAuthorization
	{
		void onSetRoleChangeAuthorizationResult(RoomSetRoleChangeAuthorizationResult result, String id);
	}
	private ISetRoleChangeAuthorization SetRoleChangeAuthorization;
	
	/**
	 * Listener stored by setRoomProperties.
	 */
	public interface ISetRoomProperties
	{
		void onSetRoomPropertiesResult(RoomSetPropertiesResult result);
	}
	private ISetRoomProperties SetRoomProperties;

	/**
	 * Entry point for native code. Like every on* method below, it forwards only when the matching
	 * slot holds a listener and drops the event otherwise, so callbacks before registration are
	 * lost rather than queued.
	 */
	public void onAvailableResourcesChanged(int videoSources, int audioSources,	int videoCompositeStreams, int videoTiledStreams)
	{
		if (RegisterResourceManagerEventListener != null)
		{
			RegisterResourceManagerEventListener.onAvailableResourcesChanged(videoSources, audioSources, videoCompositeStreams, videoTiledStreams);
		}
	}

	/**
	 * Forwards to the listener from the latest delete call, if any.
	 */
	public void onDeleteResult(RoomDeleteResult result)
	{
		if (Delete != null)
		{
			Delete.onDeleteResult(result);
		}
	}

	/**
	 * The list is passed through as received, so the listener sees the same ArrayList instance.
	 */
	public void onDynamicParticipantChanged(ArrayList<Participant> participants)
	{
		if (RegisterParticipantEventListener != null)
		{
			RegisterParticipantEventListener.onDynamicParticipantChanged(participants);
		}
	}

	/**
	 * Goes to the enter listener; an incoming-call entry uses onIncomingEntered instead.
	 */
	public void onEntered(RoomEnterResult reason)
	{
		if (Enter != null)
		{
			Enter.onEntered(reason);
		}
	}

	/**
	 * Shares the enter slot with onEntered, so the listener given to enter also learns of later
	 * exits.
	 */
	public void onExited(RoomExitReason reason)
	{
		if (Enter != null)
		{
			Enter.onExited(reason);
		}
	}

	/**
	 * Goes to the shared history slot, whichever of the three getHistory variants set it last.
	 */
	public void onGetHistoryResults(ArrayList<ChatMessage> items, long numItemsRetrieved, RoomSearchResult result)
	{
		if (GetHistory != null)
		{
			GetHistory.onGetHistoryResults(items, numItemsRetrieved, result);
		}
	}

	/**
	 * Forwards the result code and the properties object as received.
	 */
	public void onGetRoomPropertiesResult(RoomGetPropertiesResult result, RoomProperties properties)
	{
		if (GetRoomProperties != null)
		{
			GetRoomProperties.onGetRoomPropertiesResult(result, properties);
		}
	}

	/**
	 * Entry counterpart for the accept-incoming path, kept apart from the enter slot.
	 */
	public void onIncomingEntered(RoomEnterResult reason)
	{
		if (AcceptIncoming != null)
		{
			AcceptIncoming.onIncomingEntered(reason);
		}
	}

	/**
	 * Exit counterpart for the accept-incoming path.
	 */
	public void onIncomingExited(RoomExitReason reason)
	{
		if (AcceptIncoming != null)
		{
			AcceptIncoming.onIncomingExited(reason);
		}
	}

	/**
	 * Goes to the invite slot shared by invite, inviteN and inviteAll.
	 */
	public void onInviteResult(String id, RoomInviteResult result)
	{
		if (Invite != null)
		{
			Invite.onInviteResult(id, result);
		}
	}

	/**
	 * Shares the participant slot with joined, left and dynamic-list events; the two flags are
	 * passed through as received.
	 */
	public void onLoudestParticipantChanged(Participant participant, boolean AudioOnly, boolean audioVideo)
	{
		if (RegisterParticipantEventListener != null)
		{
			RegisterParticipantEventListener.onLoudestParticipantChanged(participant, AudioOnly, audioVideo);
		}
	}

	/**
	 * Shares the resource-manager slot with onAvailableResourcesChanged.
	 */
	public void onMaxRemoteSourcesChanged(int maxSources)
	{
		if (RegisterResourceManagerEventListener != null)
		{
			RegisterResourceManagerEventListener.onMaxRemoteSourcesChanged(maxSources);
		}
	}

	/**
	 * Goes to the enableMedia listener, which also covers disableMedia outcomes.
	 */
	public void onMediaDisabled(RoomMediaDisableReason reason)
	{
		if (EnableMedia != null)
		{
			EnableMedia.onMediaDisabled(reason);
		}
	}

	/**
	 * Success callback for enableMedia.
	 */
	public void onMediaEnabled()
	{
		if (EnableMedia != null)
		{
			EnableMedia.onMediaEnabled();
		}
	}

	/**
	 * Failure callback for enableMedia, using the same reason enum as media-route failures.
	 */
	public void onMediaFailed(RoomMediaFailReason reason)
	{
		if (EnableMedia != null)
		{
			EnableMedia.onMediaFailed(reason);
		}
	}

	/**
	 * Failure callback for acquireMediaRoute.
	 */
	public void onMediaRouteAcquireFailed(RoomMediaFailReason reason)
	{
		if (AcquireMediaRoute != null)
		{
			AcquireMediaRoute.onMediaRouteAcquireFailed(reason);
		}
	}

	/**
	 * Success callback for acquireMediaRoute.
	 */
	public void onMediaRouteAcquired()
	{
		if (AcquireMediaRoute != null)
		{
			AcquireMediaRoute.onMediaRouteAcquired();
		}
	}

	/**
	 * First of four message events that share the RegisterMessageEventListener slot.
	 */
	public void onMessageAcknowledged(ChatMessage message)
	{
		
		if (RegisterMessageEventListener != null)
		{
			RegisterMessageEventListener.onMessageAcknowledged(message);
		}
	}

	/**
	 * Receives only a message id, not a ChatMessage.
	 */
	public void onMessageRead(Participant from, long messageId)
	{
		if (RegisterMessageEventListener != null)
		{
			RegisterMessageEventListener.onMessageRead(from, messageId);
		}
	}

	/**
	 * Passes on the sender and the message as received.
	 */
	public void onMessageReceived(Participant from, ChatMessage message)
	{
		if (RegisterMessageEventListener != null)
		{
			RegisterMessageEventListener.onMessageReceived(from, message);
		}
	}

	/**
	 * The searchId comes from native code; this method only forwards it.
	 */
	public void onMessageSearchResults(String searchId, ArrayList<ChatMessage> items, RoomSearchResult result)
	{
		if (MessageSearch != null)
		{
			MessageSearch.onMessageSearchResults(searchId, items, result);
		}
	}

	/**
	 * Typing state uses the enum nested in ChatMessage.
	 */
	public void onMessageTypingIndication(Participant participant, ChatMessage.ChatMessageTypingIndication indication)
	{
		if (RegisterMessageEventListener != null)
		{
			RegisterMessageEventListener.onMessageTypingIndication(participant, indication);
		}
	}

	/**
	 * Goes to the registered moderation listener.
	 */
	public void onModerationResult(RoomModerationResult result, String id)
	{
		if (RegisterModerationResultEventListener != null)
		{
			RegisterModerationResultEventListener.onModerationResult(result, id);
		}
	}

	/**
	 * Goes to the registered participant listener.
	 */
	public void onParticipantJoined(Participant participant)
	{
		if (RegisterParticipantEventListener != null)
		{
			RegisterParticipantEventListener.onParticipantJoined(participant);
		}
	}

	/**
	 * Goes to the registered participant listener.
	 */
	public void onParticipantLeft(Participant participant)
	{
		if (RegisterParticipantEventListener != null)
		{
			RegisterParticipantEventListener.onParticipantLeft(participant);
		}
	}

	/**
	 * Rectangle and visibility are passed through as received, with no checks.
	 */
	public void onPipLocationChanged(int x, int y, int w, int h, boolean visible)
	{
		if (RegisterPipEventListener != null)
		{
			RegisterPipEventListener.onPipLocationChanged(x, y, w, h, visible);
		}
	}

	/**
	 * Goes to the listener from the latest removeRoleChangeAuthorization call.
	 */
	public void onRemoveRoleChangeAuthorizationResult(RoomRemoveRoleChangeAuthorizationResult result, String id)
	{
		if (RemoveRoleChangeAuthorization != null)
		{
			RemoveRoleChangeAuthorization.onRemoveRoleChangeAuthorizationResult(result, id);
		}
	}

	/**
	 * Goes to the listener from the latest requestRoleChange call.
	 */
	public void onRequestRoleChangeResult(RoomRequestRoleChangeResult result, String id)
	{
		if (RequestRoleChange != null)
		{
			RequestRoleChange.onRequestRoleChangeResult(result, id);
		}
	}

	/**
	 * Goes to the registered room-properties listener.
	 */
	public void onRoomPropertiesChanged(RoomProperties properties)
	{
		if (RegisterRoomPropertiesEventListener != null)
		{
			RegisterRoomPropertiesEventListener.onRoomPropertiesChanged(properties);
		}
	}

	/**
	 * Goes to the listener from the latest setFavorite call.
	 */
	public void onSetFavoriteResult(boolean result, RoomSetFavoriteResult favoriteResult)
	{
		if (SetFavorite != null)
		{
			SetFavorite.onSetFavoriteResult(result, favoriteResult);
		}
	}

	/**
	 * Goes to the listener from the latest setRoleChangeAuthorization call.
	 */
	public void onSetRoleChangeAuthorizationResult(RoomSetRoleChangeAuthorizationResult result, String id)
	{
		if (SetRoleChangeAuthorization != null)
		{
			SetRoleChangeAuthorization.onSetRoleChangeAuthorizationResult(result, id);
		}
	}

	/**
	 * Goes to the listener from the latest setRoomProperties call.
	 */
	public void onSetRoomPropertiesResult(RoomSetPropertiesResult result)
	{
		if (SetRoomProperties != null)
		{
			SetRoomProperties.onSetRoomPropertiesResult(result);
		}
	}

	/**
	 * Goes to the registered subject listener.
	 */
	public void onSetSubject(String subject)
	{
		if (RegisterSubjectEventListener != null)
		{
			RegisterSubjectEventListener.onSetSubject(subject);
		}
	}

	/**
	 * Shares its slot with onUnprocessedAudioSupportChanged.
	 */
	public void onUnprocessedAudioStarted(boolean started)
	{
		if (RegisterUnprocessedAudioEventListener != null)
		{
			RegisterUnprocessedAudioEventListener.onUnprocessedAudioStarted(started);
		}	
	}

	/**
	 * Second callback for the unprocessed-audio slot.
	 */
	public void onUnprocessedAudioSupportChanged(boolean enable)
	{
		if (RegisterUnprocessedAudioEventListener != null)
		{
			RegisterUnprocessedAudioEventListener.onUnprocessedAudioSupportChanged(enable);
		}
	}

	/**
	 * Named like the interface method it forwards to, without the on prefix used elsewhere.
	 */
	public void recorderInCall(boolean state)
	{
		if (RegisterRecorderInCallEventListener != null)
		{
			RegisterRecorderInCallEventListener.recorderInCall(state);
		}
	}

	/**
	 * Every xNative method takes the handle as its first argument; each public wrapper supplies
	 * it, so callers never handle raw handles.
	 */
	private native void addLocalCameraNative(long objPtr, LocalCamera camera, boolean selected);
	/**
	 * The selected flag is passed to native code unchanged, as in the other add methods.
	 */
	public void addLocalCamera(LocalCamera camera, boolean selected)
	{
		addLocalCameraNative(GetObjectPtr(), camera, selected);
	}
	
	private native void addLocalMicrophoneNative(long objPtr, LocalMicrophone microphone, boolean selected, boolean fixedRoute);
	/**
	 * Microphones and speakers take an extra fixedRoute flag that the other device adds do not.
	 */
	public void addLocalMicrophone(LocalMicrophone microphone, boolean selected, boolean fixedRoute)
	{
		addLocalMicrophoneNative(GetObjectPtr(), microphone, selected, fixedRoute);
	}
	
	private native void addLocalMonitorNative(long objPtr, LocalMonitor monitor, boolean selected);
	public void addLocalMonitor(LocalMonitor monitor, boolean selected)
	{
		addLocalMonitorNative(GetObjectPtr(), monitor, selected);
	}
	
	private native void addLocalRendererNative(long objPtr, LocalRenderer renderer, boolean selected);
	public void addLocalRenderer(LocalRenderer renderer, boolean selected)
	{
		addLocalRendererNative(GetObjectPtr(), renderer, selected);
	}
	
	private native void addLocalSpeakerNative(long objPtr, LocalSpeaker speaker, boolean selected, boolean fixedRoute);
	public void addLocalSpeaker(LocalSpeaker speaker, boolean selected, boolean fixedRoute)
	{
		addLocalSpeakerNative(GetObjectPtr(), speaker, selected, fixedRoute);
	}
	
	private native void addLocalWindowShareNative(long objPtr, LocalWindowShare windowShare, boolean selected);
	public void addLocalWindowShare(LocalWindowShare windowShare, boolean selected)
	{
		addLocalWindowShareNative(GetObjectPtr(), windowShare, selected);
	}
	
	private native void addVirtualVideoSourceNative(long objPtr, VirtualVideoSource source, boolean selected);
	public void addVirtualVideoSource(VirtualVideoSource source, boolean selected)
	{
		addVirtualVideoSourceNative(GetObjectPtr(), source, selected);
	}
	
	private native void addVirtualWindowShareNative(long objPtr, VirtualWindowShare windowShare, boolean selected);
	public void addVirtualWindowShare(VirtualWindowShare windowShare, boolean selected)
	{
		addVirtualWindowShareNative(GetObjectPtr(), windowShare, selected);
	}
	
	/**
	 * Returns the native boolean at once and sets no listener slot, like the other boot, silence
	 * and revoke calls.
	 */
	private native boolean bootAllParticipantsNative(long objPtr, String adminUserId);
	public boolean bootAllParticipants(String adminUserId)
	{
		return bootAllParticipantsNative(GetObjectPtr(), adminUserId);
	}
	
	private native boolean bootParticipantNative(long objPtr, String userId, String adminUserId);
	/**
	 * The target userId comes before adminUserId, both passed unchanged.
	 */
	public boolean bootParticipant(String userId, String adminUserId)
	{
		return bootParticipantNative(GetObjectPtr(), userId, adminUserId);
	}
	
	private native boolean cancelInviteNative(long objPtr, String id);
	/**
	 * Passes only the id to native code; the invite listener slot is left as it is.
	 */
	public boolean cancelInvite(String id)
	{
		return cancelInviteNative(GetObjectPtr(), id);
	}
	
	/**
	 * Called only by the constructor; its return value becomes objPtr.
	 */
	private native long constructCopyNative(long ptr);

	private native void deleteNative(long objPtr);
	/**
	 * Stores the listener before the native call, so a result delivered during deleteNative
	 * already finds it. The method returns nothing, so the outcome is known only through
	 * onDeleteResult.
	 */
	public void delete(IDelete listener)
	{
		Delete = listener;
		deleteNative(GetObjectPtr());
	}
	
	/**
	 * Called only from dispose, and only with a nonzero handle.
	 */
	private native void destructNative(long objPtr);
	
	private native boolean disableMediaNative(long objPtr);
	/**
	 * Takes no listener; disable events go to the slot last set by enableMedia.
	 */
	public boolean disableMedia()
	{
		return disableMediaNative(GetObjectPtr());
	}
	
	private native boolean enableMediaNative(long objPtr);
	/**
	 * The listener is stored even when the native call returns false, and it stays until the next
	 * enableMedia call.
	 */
	public boolean enableMedia(IEnableMedia listener)
	{
		EnableMedia = listener;
		return enableMediaNative(GetObjectPtr());
	}
	
	/**
	 * Sets the enter slot first, and the same listener also receives onExited.
	 */
	private native boolean enterNative(long objPtr, String password);
	public boolean enter(String password, IEnter listener)
	{
		Enter = listener;
		return enterNative(GetObjectPtr(), password);
	}
	
	/**
	 * Takes counts before and after the message with the given id; the result goes to the shared
	 * history slot.
	 */
	private native boolean getHistoryByIdNative(long objPtr, long messageId, int numItemsBefore, int numItemsAfter);
	public boolean getHistoryById(long messageId, int numItemsBefore, int numItemsAfter, IGetHistory listener)
	{
		GetHistory = listener;
		return getHistoryByIdNative(GetObjectPtr(), messageId, numItemsBefore, numItemsAfter);
	}
	
	private native boolean getHistoryNative(long objPtr, int numItems);
	/**
	 * Replaces any listener set by the other two history variants.
	 */
	public boolean getHistory(int numItems, IGetHistory listener)
	{
		GetHistory = listener;
		return getHistoryNative(GetObjectPtr(), numItems);
	}
	
	private native boolean getHistoryByTimeNative(long objPtr, long dateTime, int numItemsBefore, int numItemsAfter);
	/**
	 * Counts before and after a point in time; the unit of dateTime is defined by native code.
	 */
	public boolean getHistoryByTime(long dateTime, int numItemsBefore, int numItemsAfter, IGetHistory listener)
	{
		GetHistory = listener;
		return getHistoryByTimeNative(GetObjectPtr(), dateTime, numItemsBefore, numItemsAfter);
	}
	
	private native String getIdNative(long objPtr);
	/**
	 * Asks native code on each call rather than reading the public id field.
	 */
	public String getId()
	{
		return getIdNative(GetObjectPtr());
	}
	
	private native boolean getRoomPropertiesNative(long objPtr);
	/**
	 * The properties arrive later through onGetRoomPropertiesResult; the boolean is only the
	 * native return value.
	 */
	public boolean getRoomProperties(IGetRoomProperties listener)
	{
		GetRoomProperties = listener;
		return getRoomPropertiesNative(GetObjectPtr());
	}
	
	private native void getSelectedLocalCamerasNative(long objPtr, ArrayList<LocalCamera> cameras);
	/**
	 * The caller's list is the only output, since the method returns void; the same pattern
	 * applies to the other getSelected methods.
	 */
	public void getSelectedLocalCameras(ArrayList<LocalCamera> cameras)
	{
		getSelectedLocalCamerasNative(GetObjectPtr(), cameras);
	}
	
	private native void getSelectedLocalMicrophonesNative(long objPtr, ArrayList<LocalMicrophone> microphones);
	public void getSelectedLocalMicrophones(ArrayList<LocalMicrophone> microphones)
	{
		getSelectedLocalMicrophonesNative(GetObjectPtr(), microphones);
	}
	
	private native void getSelectedLocalMonitorsNative(long objPtr, ArrayList<LocalMonitor> monitors);
	public void getSelectedLocalMonitors(ArrayList<LocalMonitor> monitors)
	{
		getSelectedLocalMonitorsNative(GetObjectPtr(), monitors);
	}
	
	private native void getSelectedLocalRenderersNative(long objPtr, ArrayList<LocalRenderer> renderers);
	public void getSelectedLocalRenderers(ArrayList<LocalRenderer> renderers)
	{
		getSelectedLocalRenderersNative(GetObjectPtr(), renderers);
	}
	
	private native void getSelectedLocalSpeakersNative(long objPtr, ArrayList<LocalSpeaker> speakers);
	public void getSelectedLocalSpeakers(ArrayList<LocalSpeaker> speakers)
	{
		getSelectedLocalSpeakersNative(GetObjectPtr(), speakers);
	}
	
	private native void getSelectedLocalWindowSharesNative(long objPtr, ArrayList<LocalWindowShare> windowShares);
	public void getSelectedLocalWindowShares(ArrayList<LocalWindowShare> windowShares)
	{
		getSelectedLocalWindowSharesNative(GetObjectPtr(), windowShares);
	}
	
	private native RoomShowThrottle getShowThrottleNative(long objPtr);
	/**
	 * Native code returns the enum constant directly.
	 */
	public RoomShowThrottle getShowThrottle()
	{
		return getShowThrottleNative(GetObjectPtr());
	}
	
	private native int getShowThrottleTimerIntervalNative(long objPtr);
	public int getShowThrottleTimerInterval()
	{
		return getShowThrottleTimerIntervalNative(GetObjectPtr());
	}
	
	private native int getShowThrottleWindowSizeChangeThresholdNative(long objPtr);
	public int getShowThrottleWindowSizeChangeThreshold()
	{
		return getShowThrottleWindowSizeChangeThresholdNative(GetObjectPtr());
	}
	
	private native boolean getStatsNative(long objPtr, RoomStats stats);
	/**
	 * Fills the caller-supplied RoomStats object; the boolean is the native return value.
	 */
	public boolean getStats(RoomStats stats)
	{
		return getStatsNative(GetObjectPtr(), stats);
	}
	
	private native RoomType getTypeNative(long objPtr);
	/**
	 * Native code returns the enum directly; the public type field is not updated.
	 */
	public RoomType getType()
	{
		return getTypeNative(GetObjectPtr());
	}
	
	private native User getUserNative(long objPtr);
	/**
	 * Returns whatever User object native code creates.
	 */
	public User getUser()
	{
		return getUserNative(GetObjectPtr());
	}
	
	private native void hideStatisticsDialogNative(long objPtr);
	/**
	 * Paired with showStatisticsDialog and resizeStatisticsDialog; none of them takes a listener.
	 */
	public void hideStatisticsDialog()
	{
		hideStatisticsDialogNative(GetObjectPtr());
	}
	
	private native boolean inviteAllNative(long objPtr, String displayName);
	/**
	 * Sets the shared invite slot, replacing the listener from any earlier invite or inviteN call.
	 */
	public boolean inviteAll(String displayName, IInvite listener)
	{
		Invite = listener;
		return inviteAllNative(GetObjectPtr(), displayName);
	}

	private native boolean inviteNNative(long objPtr, ArrayList<String> userIds, String displayName);
	/**
	 * Passes the whole list of ids in one native call; results come back through the shared invite
	 * slot.
	 */
	public boolean inviteN(ArrayList<String> userIds, String displayName, IInvite listener)
	{
		Invite = listener;
		return inviteNNative(GetObjectPtr(),userIds,displayName);
	}

	private native boolean inviteNative(long objPtr, String userId, String displayName);
	/**
	 * Single-user form of the invite call; it shares the same listener slot.
	 */
	public boolean invite(String userId, String displayName, IInvite listener)
	{
		Invite = listener;
		return inviteNative(GetObjectPtr(),userId,displayName);
	}

	private native boolean leaveNative(long objPtr);
	/**
	 * Takes no listener; an exit reaches the listener last given to enter.
	 */
	public boolean leave()
	{
		return leaveNative(GetObjectPtr());
	}
	
	private native boolean messageSearchNative(long objPtr, String filter, int offset, int count);
	/**
	 * offset and count page through matching messages; results carry a searchId.
	 */
	public boolean messageSearch(String filter, int offset, int count, IMessageSearch listener) 
	{
		MessageSearch = listener;
		return messageSearchNative(GetObjectPtr(), filter, offset, count);
	}
	
	private native boolean registerMessageEventListenerNative(long objPtr);
	/**
	 * Stores the listener before registering with native code, and keeps it stored even if the
	 * native call returns false; each register method below follows this pattern.
	 */
	public boolean registerMessageEventListener(IRegisterMessageEventListener listener) 
	{
		RegisterMessageEventListener = listener;
		return registerMessageEventListenerNative(GetObjectPtr());
	}
	
	private native boolean registerModerationResultEventListenerNative(long objPtr);
	public boolean registerModerationResultEventListener(IRegisterModerationResultEventListener listener) 
	{
		RegisterModerationResultEventListener = listener;
		return registerModerationResultEventListenerNative(GetObjectPtr());
	}
	
	private native boolean registerParticipantEventListenerNative(long objPtr);
	public boolean registerParticipantEventListener(IRegisterParticipantEventListener listener) 
	{
		RegisterParticipantEventListener = listener;
		return registerParticipantEventListenerNative(GetObjectPtr());
	}
	
	private native boolean registerPipEventListenerNative(long objPtr);
	public boolean registerPipEventListener(IRegisterPipEventListener listener) 
	{
		RegisterPipEventListener = listener;
		return registerPipEventListenerNative(GetObjectPtr());
	}
	
	private native boolean registerRecorderInCallEventListenerNative(long objPtr);
	public boolean registerRecorderInCallEventListener(IRegisterRecorderInCallEventListener listener) 
	{
		RegisterRecorderInCallEventListener = listener;
		return registerRecorderInCallEventListenerNative(GetObjectPtr());
	}
	
	private native boolean registerResourceManagerEventListenerNative(long objPtr);
	public boolean registerResourceManagerEventListener(IRegisterResourceManagerEventListener listener) 
	{
		RegisterResourceManagerEventListener = listener;
		return registerResourceManagerEventListenerNative(GetObjectPtr());
	}
	
	private native boolean registerRoomPropertiesEventListenerNative(long objPtr);
	public boolean registerRoomPropertiesEventListener(IRegisterRoomPropertiesEventListener listener) 
	{
		RegisterRoomPropertiesEventListener = listener;
		return registerRoomPropertiesEventListenerNative(GetObjectPtr());
	}
	
	private native boolean registerSubjectEventListenerNative(long objPtr);
	public boolean registerSubjectEventListener(IRegisterSubjectEventListener listener) 
	{
		RegisterSubjectEventListener = listener;
		return registerSubjectEventListenerNative(GetObjectPtr());
	}
	
	private native boolean registerUnprocessedAudioEventListenerNative(long objPtr);
	public boolean registerUnprocessedAudioEventListener(IRegisterUnprocessedAudioEventListener listener) 
	{
		RegisterUnprocessedAudioEventListener = listener;
		return registerUnprocessedAudioEventListenerNative(GetObjectPtr());
	}
	
	private native boolean removeRoleChangeAuthorizationNative(long objPtr, Role role, String userId);
	/**
	 * The Java parameter order (role, listener, userId) differs from the native order (role,
	 * userId); the wrapper reorders the arguments.
	 */
	public boolean removeRoleChangeAuthorization(Role role, IRemoveRoleChangeAuthorization listener, String userId) 
	{
		RemoveRoleChangeAuthorization = listener;
		return removeRoleChangeAuthorizationNative(GetObjectPtr(), role, userId);
	}
	
	private native void removeLocalCameraNative(long objPtr, LocalCamera camera);
	/**
	 * Takes no selected flag, unlike addLocalCamera; the remove methods below follow the same
	 * shape.
	 */
	public void removeLocalCamera(LocalCamera camera) 
	{
		removeLocalCameraNative(GetObjectPtr(), camera);
	}
	
	private native void removeLocalMicrophoneNative(long objPtr, LocalMicrophone microphone);
	public void removeLocalMicrophone(LocalMicrophone microphone) {
		removeLocalMicrophoneNative(GetObjectPtr(), microphone);
	}
	
	private native void removeLocalMonitorNative(long objPtr, LocalMonitor monitor);
	public void removeLocalMonitor(LocalMonitor monitor) 
	{
		removeLocalMonitorNative(GetObjectPtr(), monitor);
	}

	private native void removeLocalRendererNative(long objPtr, LocalRenderer renderer);
	public void removeLocalRenderer(LocalRenderer renderer) 
	{
		removeLocalRendererNative(GetObjectPtr(), renderer);
	}
	
	private native void removeLocalSpeakerNative(long objPtr, LocalSpeaker speaker);
	public void removeLocalSpeaker(LocalSpeaker speaker) 
	{
		removeLocalSpeakerNative(GetObjectPtr(), speaker);
	}
	
	private native void removeLocalWindowShareNative(long objPtr, LocalWindowShare windowShare);
	public void removeLocalWindowShare(LocalWindowShare windowShare) 
	{
		removeLocalWindowShareNative(GetObjectPtr(), windowShare);
	}

	private native void removeVirtualVideoSourceNative(long objPtr, VirtualVideoSource source);
	public void removeVirtualVideoSource(VirtualVideoSource source) 
	{
		removeVirtualVideoSourceNative(GetObjectPtr(),source);
	}
	
	private native void removeVirtualWindowShareNative(long objPtr, VirtualWindowShare windowShare);
	public void removeVirtualWindowShare(VirtualWindowShare windowShare) 
	{
		removeVirtualWindowShareNative(GetObjectPtr(), windowShare);
	}

	private native boolean reportLocalParticipantOnJoinedNative(long objPtr, boolean enable);
	/**
	 * Sends the flag to native code and returns the native boolean; no listener is involved.
	 */
	public boolean reportLocalParticipantOnJoined(boolean enable) 
	{
		return reportLocalParticipantOnJoinedNative(GetObjectPtr(), enable);
	}
	
	private native boolean requestAudioSilenceForAllNative(long objPtr, String adminId);
	/**
	 * Admin-scoped call returning the native boolean; any asynchronous moderation outcome would
	 * reach the registered moderation listener, not a per-call one.
	 */
	public boolean requestAudioSilenceForAll(String adminId) 
	{
		return requestAudioSilenceForAllNative(GetObjectPtr(), adminId);
	}
	
	private native boolean requestAudioSilenceForParticipantNative(long objPtr, String id, String adminId);
	public boolean requestAudioSilenceForParticipant(String id, String adminId) {
		return requestAudioSilenceForParticipantNative(GetObjectPtr(), id, adminId);
	}
	
	private native boolean requestRoleChangeNative(long objPtr, Role role, RoleAuthorization auth, String adminId);
	/**
	 * Like removeRoleChangeAuthorization, the listener sits before adminId in the Java signature
	 * but is not passed to native code.
	 */
	public boolean requestRoleChange(Role role, RoleAuthorization auth, IRequestRoleChange listener, String adminId) 
	{
		RequestRoleChange = listener;
		return requestRoleChangeNative(GetObjectPtr(), role, auth, adminId);
	}
	
	private native boolean requestVideoSilenceForAllNative(long objPtr, String adminId);
	public boolean requestVideoSilenceForAll(String adminId) {
		return requestVideoSilenceForAllNative(GetObjectPtr(), adminId);
	}

	private native boolean requestVideoSilenceForParticipantNative(long objPtr, String id, String adminId);
	public boolean requestVideoSilenceForParticipant(String id, String adminId) 
	{
		return requestVideoSilenceForParticipantNative(GetObjectPtr(), id, adminId);
	}
	
	private native void resizeStatisticsDialogNative(long objPtr, int mibevoAppWidth, int mibevoAppHeight);
	/**
	 * Sends the given width and height to native code as they are.
	 */
	public void resizeStatisticsDialog(int mibevoAppWidth, int mibevoAppHeight) 
	{
		resizeStatisticsDialogNative(GetObjectPtr(), mibevoAppWidth, mibevoAppHeight);
	}
	
	private native boolean revokeAudioForAllNative(long objPtr, boolean revoke, String adminId);
	/**
	 * The revoke flag goes to native code unchanged; the same holds for the per-participant and
	 * video variants.
	 */
	public boolean revokeAudioForAll(boolean revoke, String adminId) {
		return revokeAudioForAllNative(GetObjectPtr(), revoke, adminId);
	}
	
	private native boolean revokeAudioForParticipantNative(long objPtr, String id, boolean revoke, String adminId);
	public boolean revokeAudioForParticipant(String id, boolean revoke, String adminId) 
	{
		return revokeAudioForParticipantNative(GetObjectPtr(), id, revoke, adminId);
	}
	
	private native boolean revokeVideoForAllNative(long objPtr, boolean revoke, String adminId);
	public boolean revokeVideoForAll(boolean revoke, String adminId) 
	{
		return revokeVideoForAllNative(GetObjectPtr(), revoke, adminId);
	}
	
	private native boolean revokeVideoForParticipantNative(long objPtr, String id, boolean revoke, String adminId);
	public boolean revokeVideoForParticipant(String id, boolean revoke, String adminId) 
	{
		return revokeVideoForParticipantNative(GetObjectPtr(), id, revoke, adminId);
	}

	private native boolean sendMessageAcknowledgedNative(long objPtr, long messageId);
	/**
	 * Takes only a message id; onMessageAcknowledged is a separate incoming event.
	 */
	public boolean sendMessageAcknowledged(long messageId) 
	{
		return sendMessageAcknowledgedNative(GetObjectPtr(), messageId);
	}
	
	private native boolean sendMessageNative(long objPtr, String body);
	/**
	 * Returns the native boolean; no per-call listener, and incoming messages reach the registered
	 * message listener.
	 */
	public boolean sendMessage(String body) 
	{
		return sendMessageNative(GetObjectPtr(), body);
	}
	
	private native boolean sendMessageTypingIndicationNative(long objPtr, ChatMessage.ChatMessageTypingIndication indication);
	/**
	 * Outgoing counterpart of onMessageTypingIndication.
	 */
	public boolean sendMessageTypingIndication(ChatMessage.ChatMessageTypingIndication indication) 
	{
		return sendMessageTypingIndicationNative(GetObjectPtr(), indication);
	}
	
	private native boolean setDynamicGenerationPositionNative(long objPtr, int x, int y, int w, int h, int generation, long windowHandle);
	/**
	 * Reads objPtr directly instead of calling GetObjectPtr; the two give the same value, so this
	 * call behaves like the others.
	 */
	public boolean setDynamicGenerationPosition(int x, int y, int w, int h, int generation, long windowHandle) {
		return setDynamicGenerationPositionNative(objPtr,x,y,w,h,generation,windowHandle);
	}
	
	private native boolean setDynamicLocalRendererNative(long objPtr, LocalRenderer renderer);
	/**
	 * Returns the native boolean; no listener slot is set.
	 */
	public boolean setDynamicLocalRenderer(LocalRenderer renderer) 
	{
		return setDynamicLocalRendererNative(GetObjectPtr(), renderer);
	}

	private native void setFavoriteNative(long objPtr, boolean favorite);
	/**
	 * Returns void, so the result is known only through the listener stored here.
	 */
	public void setFavorite(boolean favorite, ISetFavorite listener) 
	{
		SetFavorite = listener;
		setFavoriteNative(GetObjectPtr(), favorite);
	}
	
	private native boolean setMaxAudioSourcesNative(long objPtr, int max);
	/**
	 * The limit goes to native code unchanged; there is no range check in Java.
	 */
	public boolean setMaxAudioSources(int max) 
	{
		return setMaxAudioSourcesNative(GetObjectPtr(), max);
	}
	
	private native void setMaxReceiveBitRateNative(long objPtr, int maxReceiveBitRateKbps);
	/**
	 * The value is passed to native code unchanged; the parameter name gives kilobits per second
	 * as the unit.
	 */
	public void setMaxReceiveBitRate(int maxReceiveBitRateKbps) {
		setMaxReceiveBitRateNative(GetObjectPtr(), maxReceiveBitRateKbps);
	}
	
	private native void setMaxSendBitRateNative(long objPtr, int maxSendBitRateKbps);
	/**
	 * Send-side counterpart of setMaxReceiveBitRate, also passed through unchanged.
	 */
	public void setMaxSendBitRate(int maxSendBitRateKbps) 
	{
		setMaxSendBitRateNative(GetObjectPtr(), maxSendBitRateKbps);
	}
	
	private native boolean setMaxVideoSourcesNative(long objPtr, int max);
	/**
	 * Video counterpart of setMaxAudioSources.
	 */
	public boolean setMaxVideoSources(int max) 
	{
		return setMaxVideoSourcesNative(GetObjectPtr(), max);
	}
	
	private native boolean setRoleChangeAuthorizationNative(long objPtr, Role role, RoleAuthorization roleAuthorization, String adminId);
	/**
	 * Sets the listener slot before the native call; the listener itself is not passed to native
	 * code.
	 */
	public boolean setRoleChangeAuthorization(Role role, RoleAuthorization roleAuthorization, ISetRoleChangeAuthorization listener, String adminId) 
	{
		SetRoleChangeAuthorization = listener;
		return setRoleChangeAuthorizationNative(GetObjectPtr(), role, roleAuthorization, adminId);
	}
	
	private native boolean setRoomPropertiesNative(long objPtr, RoomProperties properties);
	/**
	 * The RoomProperties object is handed to native code; its result arrives through
	 * onSetRoomPropertiesResult.
	 */
	public boolean setRoomProperties(RoomProperties properties, ISetRoomProperties listener) 
	{
		SetRoomProperties = listener;
		return setRoomPropertiesNative(GetObjectPtr(), properties);
	}
	
	private native void setShowThrottleNative(long objPtr, RoomShowThrottle type);
	/**
	 * Setter paired with getShowThrottle.
	 */
	public void setShowThrottle(RoomShowThrottle type) 
	{
		setShowThrottleNative(GetObjectPtr(), type);
	}
	
	private native void setShowThrottleTimerIntervalNative(long objPtr, int interval);
	public void setShowThrottleTimerInterval(int interval) 
	{
		setShowThrottleTimerIntervalNative(GetObjectPtr(), interval);
	}
	
	private native void setShowThrottleWindowSizeChangeThresholdNative(long objPtr, int threshold);
	public void setShowThrottleWindowSizeChangeThreshold(int threshold) 
	{
		setShowThrottleWindowSizeChangeThresholdNative(GetObjectPtr(), threshold);
	}

	private native boolean setSubjectNative(long objPtr, String subject);
	public boolean setSubject(String subject) 
	{
		return setSubjectNative(GetObjectPtr(), subject);
	}
	
	private native void showStatisticsDialogNative(long objPtr);
	public void showStatisticsDialog() 
	{
		showStatisticsDialogNative(GetObjectPtr());
	}

	private native boolean unRegisterModerationResultEventListenerNative(long objPtr);
	/**
	 * Changes only the native registration; the Java slot keeps its last listener. The other
	 * unregister methods below behave the same way.
	 */
	public boolean unRegisterModerationResultEventListener() 
	{
		return unRegisterModerationResultEventListenerNative(GetObjectPtr());
	}
	
	private native boolean unregisterMessageEventListenerNative(long objPtr);
	public boolean unregisterMessageEventListener() 
	{
		return unregisterMessageEventListenerNative(GetObjectPtr());
	}
	
	private native boolean unregisterParticipantEventListenerNative(long objPtr);
	public boolean unregisterParticipantEventListener() 
	{
		return unregisterParticipantEventListenerNative(GetObjectPtr());
	}
	
	private native boolean unregisterPipEventListenerNative(long objPtr);
	public boolean unregisterPipEventListener() 
	{
		return unregisterPipEventListenerNative(GetObjectPtr());
	}
	
	private native boolean unregisterRecorderInCallEventListenerNative(long objPtr);
	public boolean unregisterRecorderInCallEventListener() 
	{
		return unregisterRecorderInCallEventListenerNative(GetObjectPtr());
	}

	private native boolean unregisterResourceManagerEventListenerNative(long objPtr);
	public boolean unregisterResourceManagerEventListener() 
	{
		return unregisterResourceManagerEventListenerNative(GetObjectPtr());
	}
	
	private native boolean unregisterRoomPropertiesEventListenerNative(long objPtr);
	public boolean unregisterRoomPropertiesEventListener() 
	{
		return unregisterRoomPropertiesEventListenerNative(GetObjectPtr());
	}
	
	private native boolean unregisterSubjectEventListenerNative(long objPtr);
	public boolean unregisterSubjectEventListener() 
	{
		return unregisterSubjectEventListenerNative(GetObjectPtr());
	}
	
	private native boolean unregisterUnprocessedAudioEventListenerNative(long objPtr);
	public boolean unregisterUnprocessedAudioEventListener() 
	{
		return unregisterUnprocessedAudioEventListenerNative(GetObjectPtr());
	}

	private native boolean acceptIncomingNative(long objPtr);
	/**
	 * Sets the accept-incoming slot, kept apart from the enter slot used by enter.
	 */
	public boolean acceptIncoming(IAcceptIncoming listener)
	{
		AcceptIncoming = listener;
		return acceptIncomingNative(GetObjectPtr());
	}

	private native boolean acquireMediaRouteNative(long objPtr);
	/**
	 * The listener receives either onMediaRouteAcquired or onMediaRouteAcquireFailed.
	 */
	public boolean acquireMediaRoute(IAcquireMediaRoute listener)
	{
		AcquireMediaRoute = listener;
		return acquireMediaRouteNative(GetObjectPtr());
	}

	private native boolean rejectIncomingNative(long objPtr);
	/**
	 * Takes no listener and leaves the accept-incoming slot unchanged.
	 */
	public boolean rejectIncoming()
	{
		return rejectIncomingNative(GetObjectPtr());
	}
	
}
