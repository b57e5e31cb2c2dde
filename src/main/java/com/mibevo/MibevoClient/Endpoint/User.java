package com.mibevo.MibevoClient.Endpoint;

import com.mibevo.MibevoClient.EventSchedule;
import com.mibevo.MibevoClient.Stats.UserStats;

import java.util.ArrayList;

/**
 * The User object: exposes methods to call features on Mibevo.io.
 */
public class User
{

    private native long constructNative(Endpoint endpoint);

    private native long constructCopyNative(long ptr);

    private native void destructNative(long ptr);

    /**
     * Handle of the native object this User owns. It is 0 after dispose, and every wrapper passes
     * it to its native method as is, without checking for 0.
     */
    private long objPtr = 0;

    /**
     * Gets the pointer to the JNI object
     */
    public long GetObjectPtr() {
        // Returns 0 once dispose has run. The handle remains owned by this User, which destroys
        // it, so callers must not destroy it themselves.
        return this.objPtr;
    }

    /**
     * The User object: exposes methods to call features on Mibevo.io.
     *
     * @param endpoint  The parent Endpoint object
     */
    public User(Endpoint endpoint){
        // This User owns the handle returned for the endpoint and releases it in dispose or on
        // finalization.
        this.objPtr = constructNative(endpoint);
    }

    /**
     * The User object: exposes methods to call features on Mibevo.io
     *
     * @param ptr  The native pointer
     */
    public User(long ptr){
        // objPtr holds the value constructCopyNative returns, not ptr itself, and dispose destroys
        // only what objPtr holds, never the ptr passed in here.
        this.objPtr = constructCopyNative(ptr);
    }

    /**
     * Releases the native object.
     */
    protected void dispose()
    {
        if(this.objPtr!=0) {
            destructNative(this.objPtr);
        }
        // Resetting to 0 makes dispose idempotent. A second call, such as the one from finalize
        // after an explicit dispose, skips destructNative, so the native object is destroyed at
        // most once.
        this.objPtr=0;
    }

    /**
     * Releases the native object when the User is collected without an explicit dispose. Because
     * dispose zeroes the handle, an earlier explicit dispose turns this into a no-op.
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
     * Removes a contact from the roster
     *
     * @param url  contact Id (e.g. Uid, DisplayName, Email) to be removed from roster
     * @return true if the operation was successful
     */
    private native boolean removeRosterContactNative(long objPtr, String url);

    /**
     * Removes a contact from the roster
     *
     * @param url  contact Id (e.g. Uid, DisplayName, Email) to be removed from roster
     * @return true if the operation was successful
     */
    public boolean removeRosterContact(String url) {
        return removeRosterContactNative(objPtr, url);
    }

    /**
     * Requests the authentication types supported by the tenant.
     *
     * @param webProxyAddress   web proxy address
     * @param webProxyAuthType  web proxy authentication type
     * @param tenantUrl         tenant url
     * @return true if the request was started
     */
    private native boolean getAuthTypesNative(long objPtr, String webProxyAddress, int webProxyAuthType, String tenantUrl);

    public boolean getAuthTypes(String webProxyAddress, int webProxyAuthType, String tenantUrl, IGetAuthTypes notification) {
        // Each request method keeps its listener in one field, so calling getAuthTypes again
        // before the first result arrives replaces the first listener, and both results then reach
        // the second one. The field is written before the native call starts and stays set even
        // when that call returns false.
        this.GetAuthTypes = notification;

        // True means the request was started; the authentication types arrive later through
        // onAuthTypes.
        return getAuthTypesNative(objPtr,webProxyAddress,webProxyAuthType,tenantUrl);
    }

    /**
     * Sets the web proxy transport address.
     *
     * @param ipAddress  The web proxy address
     * @param portNumber The web proxy port
     */
    private native void setWebProxyTransportAddressNative(long objPtr, String ipAddress, int portNumber);

    public void setWebProxyTransportAddress(String ipAddress, int portNumber) {
        setWebProxyTransportAddressNative(objPtr,ipAddress,portNumber);
    }

    /**
     * Get the Endpoint this user belongs to.
     *
     * @return  The Endpoint object
     */
    private native Endpoint getEndpointNative(long objPtr);

    public Endpoint getEndpoint()
    {
        return getEndpointNative(this.objPtr);
    }

    /**
     * Get the internal client ID of the current user.
     *
     * @return  The internal client ID
     */
    private native String getIdNative(long objPtr);

    public String getId()
    {
        return getIdNative(this.objPtr);
    }

    /**
     * Get the web proxy address
     */
    private native String getWebProxyAddressNative(long objPtr);

    public String getWebProxyAddress() {
        return getWebProxyAddressNative(this.objPtr);
    }

    /**
     * Enables or disables the web proxy transport
     *
     * @param enable  set web proxy transport as true or false as value
     */
    private native void setWebProxyTransportNative(long objPtr, boolean enable);

    public void setWebProxyTransport(boolean enable) {
        setWebProxyTransportNative(objPtr,enable);
    }

    /**
     * Enables or disables the UDP transport
     *
     * @param enable  Set the UDP as transport
     */
    private native void setUDPTransportNative(long objPtr, boolean enable);

    public void setUDPTransport(boolean enable) {
        setUDPTransportNative(objPtr,enable);
    }

    /**
     * Enables or disables the TCP transport
     *
     * @param enable  Set the TCP as transport
     */
    private native void setTCPTransportNative(long objPtr, boolean enable);

    public void setTCPTransport(boolean enable) {
        setTCPTransportNative(objPtr,enable);
    }

    /**
     * Sets the certificate authority used by the client.
     *
     * @param file  The full path and file name to the PEM or DER file.
     * @param path  The full path and directory name to a folder containing multiple certificate files.
     * @param name  The name of the entry in the certificate pool for this certificate.
     */
    private native void setCANative(long objPtr, String file, String path, String name);

    public void setCA(String file, String path, String name) {
        setCANative(objPtr,file,path,name);
    }

  /**
   * Sets the credentials for a web proxy.
   *
   * @param webProxyAddress  Credential protection domain for a web proxy
   * @param username Authentication username for a web proxy
   * @param password Authentication password for a web proxy
   */
    private native void setWebProxyAddressCredentialsNative(long objPtr, String webProxyAddress, String username, String password);

    public void setWebProxyAddressCredentials(String webProxyAddress, String username, String password) {
        setWebProxyAddressCredentialsNative(objPtr,webProxyAddress,username,password);
    }

    /**
     * User login
     * Login method accepts username, password, host (portal address), port and proxy (web proxy address)
     *
     * @param user  login user id
     * @param password  login password
     * @param host  portal address
     * @param port  the port
     * @param proxy  web proxy address
     * @return true if the operation was successful
     */
    private native boolean loginNative(long objPtr, String user, String password, String host, int port, String proxy);

    public boolean login(String user, String password, String host, int port, String proxy, ILogin notification) {
        // All login methods write the same Login field. That field also receives token, web proxy
        // credential, logout and connection status events, so starting another login replaces the
        // listener for those events of the current session.
        this.Login = notification;

        return loginNative(objPtr,user,password,host,port,proxy);
    }

    /**
     * User guest login
     *
     * @param user  accessToken
     * @param password  Guest ID e.g. Guest Name
     * @param host  Tenant url
     * @param port  the port
     * @param proxy  web proxy address
     * @return true if the operation was successful
     */
    private native boolean loginAsGuestNative(long objPtr, String user, String password, String host, int port, String proxy);

    public boolean loginAsGuest(String user, String password, String host, int port, String proxy, ILogin notification) {
        this.Login = notification;

        return loginAsGuestNative(objPtr,user,password,host,port,proxy);
    }

    /**
     * Performs single sign on with a refresh token
     *
     * @param tenantName  Tenantname
     * @param host  portal address
     * @param port  the port
     * @param refreshToken  Refresh token
     * @return true if the operation was successful
     */
    private native boolean loginWithRefreshTokenNative(long objPtr, String tenantName, String host, int port, String refreshToken);

    public boolean loginWithRefreshToken(String tenantName, String host, int port, String refreshToken, ILogin notification) {
        this.Login = notification;

        return loginWithRefreshTokenNative(objPtr,tenantName,host,port,refreshToken);
    }

    /**
     * Performs a Single sign on with tenant Token
     *
     * @param tenantName  Tenantname
     * @param host  portal address
     * @param port  the port
     * @param tenantToken  Tenant token
     * @return true if the operation was successful
     */
    private native boolean loginWithTenantTokenNative(long objPtr, String tenantName, String host, int port, String tenantToken);

    public boolean loginWithTenantToken(String tenantName, String host, int port, String tenantToken, ILogin notification) {
        this.Login = notification;

        return loginWithTenantTokenNative(objPtr,tenantName,host,port,tenantToken);
    }

    /**
     * Performs a Single sign on with an access token
     *
     * @param tenantName  Tenantname
     * @param host  portal address
     * @param port  the port
     * @param accessToken  Access token
     * @return true if the operation was successful
     */
    private native boolean loginWithAccessTokenNative(long objPtr, String tenantName, String host, int port, String accessToken);

    public boolean loginWithAccessToken(String tenantName, String host, int port, String accessToken, ILogin notification) {
        this.Login = notification;

        return loginWithAccessTokenNative(objPtr,tenantName,host,port,accessToken);
    }

    /**
     * Performs single sign on with SAML
     *
     * @param tenantName  Tenantname
     * @param host  portal address
     * @param port  the port
     * @param refreshToken  Refresh token
     * @return true if the operation was successful
     */
    private native boolean loginWithSAMLNative(long objPtr, String tenantName, String host, int port, String refreshToken);

    public boolean loginWithSAML(String tenantName, String host, int port, String refreshToken, ILogin notification) {
        this.Login = notification;

        return loginWithSAMLNative(objPtr,tenantName,host,port,refreshToken);
    }

    /**
     * Performs single sign on with CAC
     *
     * @param tenantName  Tenantname
     * @param host  portal address
     * @param port  the port
     * @param refreshToken  Refresh token
     * @return true if the operation was successful
     */
    private native boolean loginWithCACNative(long objPtr, String tenantName, String host, int port, String refreshToken);

    public boolean loginWithCAC(String tenantName, String host, int port, String refreshToken, ILogin notification) {
        this.Login = notification;

        return loginWithCACNative(objPtr,tenantName,host,port,refreshToken);
    }

    /**
     * Logs out the current user
     */
    private native boolean logoutNative(long objPtr);

    /**
     * Logout does not clear Login, so onLoggedOut and later connection status events still reach
     * the listener from the last login call.
     */
    public boolean logout() {
        return logoutNative(objPtr);
    }

    /**
     * Sets whether tokens are invalidated on logout.
     *
     * @param enable Invalidate tokens on logout
     */
    private native boolean invalidateTokenOnLogoutNative(long objPtr, boolean enable);

    public boolean invalidateTokenOnLogout(boolean enable) {
        return invalidateTokenOnLogoutNative(objPtr,enable);
    }

    /**
     * Pause / Resume notification.
     *
     * @param enable Pause or resume the notification propagation
     */
    private native boolean pauseUpdateNotificationNative(long objPtr, boolean enable);

    public boolean pauseUpdateNotification(boolean enable) {
        return pauseUpdateNotificationNative(objPtr,enable);
    }

    /**
     * Requests a contact.
     *
     * @param url  url of the contact
     * @return true if the request was started
     */
    private native boolean getContactNative(long objPtr, String url);

    /**
     * The contact callback carries no url. With overlapping getContact calls, the single stored
     * listener gets every result and cannot tell from the arguments which request it answers.
     */
    public boolean getContact(String url, IGetContact notification) {
        this.GetContact = notification;

        return getContactNative(objPtr, url);
    }

    /**
     * Add a contact to the roster
     *
     * @param url  contact Id (e.g. Uid, DisplayName, Email) to be added to the roster
     * @return true if the operation was successful
     */
    private native boolean addRosterContactNative(long objPtr, String url);

    public boolean addRosterContact(String url) {
        return addRosterContactNative(objPtr, url);
    }

    /**
     * Updates the presence state of the user.
     *
     * @param status    State
     * @param extStatus State description
     * @return true if the operation was successful
     */
    private native boolean updatePresenceNative(long objPtr, Contact.ContactPresenceState status, String extStatus);

    public boolean updatePresence(Contact.ContactPresenceState status, String extStatus) {
        return updatePresenceNative(objPtr, status, extStatus);
    }


    /**
     * Get list of roster contacts from current users .
     *
     * @param contacts             the returned array of contacts
     * @return true if the operation was successful
     */
    private native boolean getCurrentRosterNative(long objPtr, ArrayList<Contact> contacts);

    /**
     * The caller supplies the list that receives the roster; this wrapper neither creates nor
     * clears it.
     */
    public boolean getCurrentRoster(ArrayList<Contact> contacts) {
        return getCurrentRosterNative(objPtr, contacts);
    }

    public enum UserState
    {
        /**
         * Client is Idle
         */
        MIBEVO_USERSTATE_Idle,

        /**
         * Client is Logging In
         */
        MIBEVO_USERSTATE_LoggingIn,

        /**
         * Client is Logged in
         */
        MIBEVO_USERSTATE_LoggedIn,
        /**
         * Client is Reconnecting after disconnection
         */
        MIBEVO_USERSTATE_Reconnecting,
        /**
         * Client is fetching the Authentication Types
         */
        MIBEVO_USERSTATE_RequestingAuthenticationTypes,
        /**
         * A trailing comma before the semicolon is legal, so a constant can be appended without
         * editing the current last one.
         */
        ;
    }

    public enum UserAuthType
    {
        /**
         * Guest Login
         */
        MIBEVO_USERAUTHTYPE_Guest,

        /**
         * Password Login
         */
        MIBEVO_USERAUTHTYPE_Password,

        /**
         * Access Token
         */
        MIBEVO_USERAUTHTYPE_AccessToken,

        /**
         * Refresh Token
         */
        MIBEVO_USERAUTHTYPE_RefreshToken,

        /**
         * Provision Token
         */
        MIBEVO_USERAUTHTYPE_ProvisionToken,

        /**
         * Facebook Login
         */
        MIBEVO_USERAUTHTYPE_Facebook,

        /**
         * SAML single Sign On
         */
        MIBEVO_USERAUTHTYPE_Saml,

        /**
         * CAC single Sign On
         */
        MIBEVO_USERAUTHTYPE_Cac;

        /**
         * The extra semicolon is an empty member declaration, which is legal in an enum body.
         */
        ;
    }

    public enum UserGetAuthTypesResult
    {
        /**
         * OK
         */
        MIBEVO_USERGETAUTHTYPESRESULT_OK,

        /**
         * Connection Failed
         */
        MIBEVO_USERGETAUTHTYPESRESULT_ConnectionFailed,

        /**
         * Connection Lost
         */
        MIBEVO_USERGETAUTHTYPESRESULT_ConnectionLost,

        /**
         * Connection Timeout
         */
        MIBEVO_USERGETAUTHTYPESRESULT_ConnectionTimeout,

        /**
         * No Response
         */
        MIBEVO_USERGETAUTHTYPESRESULT_NoResponse,

        /**
         * WebProxy authentication Failed
         */
        MIBEVO_USERGETAUTHTYPESRESULT_WebProxyAuthenticationFailed,

        /**
         * TLS Failed
         */
        MIBEVO_USERGETAUTHTYPESRESULT_TlsFailed,

        /**
         * Service Unavailable
         */
        MIBEVO_USERGETAUTHTYPESRESULT_ServiceUnavailable,

        /**
         * Misc Local error
         */
        MIBEVO_USERGETAUTHTYPESRESULT_MiscLocalError,

        /**
         * Misc Remote error
         */
        MIBEVO_USERGETAUTHTYPESRESULT_MiscRemoteError,

        /**
         * UnSupported Tenant Version
         */
        MIBEVO_USERGETAUTHTYPESRESULT_UnSupportedTenantVersion,

        /**
         * No valid network interface Found
         */
        MIBEVO_USERGETAUTHTYPESRESULT_NoValidNetworkInterface,

        ;
    }

    public enum UserGetContactResult
    {
        /**
         * OK
         */
        MIBEVO_USERGETCONTACTRESULT_OK,

        /**
         * No Response from the remote host
         */
        MIBEVO_USERGETCONTACTRESULT_NoResponse,

        /**
         * Not Authorized
         */
        MIBEVO_USERGETCONTACTRESULT_Unauthorized,

        /**
         * Misc Local error
         */
        MIBEVO_USERGETCONTACTRESULT_MiscLocalError,

        /**
         * Misc Remote error
         */
        MIBEVO_USERGETCONTACTRESULT_MiscRemoteError,
        ;
    }

    public enum UserConnectionStatusChangedReason
    {
        /**
         * OK
         */
        MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_OK,

        /**
         * Lost contact with server
         */
        MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_LostContactWithServer,

        /**
         * No communication with server
         */
        MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_NoCommunicationWithServer,

        /**
         * No valid network interface found
         */
        MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_NoValidNetworkInterfaces,

        /**
         * Network interface changed
         */
        MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_NetworkInterfaceChanged,

        /**
         * Miscellaneous network error
         */
        MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_MiscNetworkError,

        /**
         * Connection error
         */
        MIBEVO_USERCONNECTIONSTATUSCHANGEDREASON_ConnectionError,

        ;
    }

    public enum UserCallCreateResult
    {
        /**
         * OK
         */
        MIBEVO_USERCALLCREATERESULT_OK,

        /**
         * no Response from the remote host
         */
        MIBEVO_USERCALLCREATERESULT_NoResponse,

        /**
         * Not Allowed
         */
        MIBEVO_USERCALLCREATERESULT_NotAllowed,

        /**
         * Misc Local error
         */
        MIBEVO_USERCALLCREATERESULT_MiscLocalError,

        /**
         * Misc Remote error
         */
        MIBEVO_USERCALLCREATERESULT_MiscRemoteError,

        ;
    }

    public enum UserLoginResult
    {
        /**
         * OK
         */
        MIBEVO_USERLOGINRESULT_OK,

        /**
         * Connection Failed
         */
        MIBEVO_USERLOGINRESULT_ConnectionFailed,

        /**
         * Connection Lost
         */
        MIBEVO_USERLOGINRESULT_ConnectionLost,

        /**
         * Connection Timeout
         */
        MIBEVO_USERLOGINRESULT_ConnectionTimeout,

        /**
         * No Response from the remote host
         */
        MIBEVO_USERLOGINRESULT_NoResponse,

        /**
         * Terminated
         */
        MIBEVO_USERLOGINRESULT_Terminated,

        /**
         * Invalid User
         */
        MIBEVO_USERLOGINRESULT_InvalidUser,

        /**
         * Invalid Password
         */
        MIBEVO_USERLOGINRESULT_InvalidPassword,

        /**
         * Misc Authentication Error
         */
        MIBEVO_USERLOGINRESULT_MiscAuthError,

        /**
         * Cancelled
         */
        MIBEVO_USERLOGINRESULT_Cancelled,

        /**
         * Misc Error
         */
        MIBEVO_USERLOGINRESULT_MiscError,

        /**
         * WebProxyAuthentication Required
         */
        MIBEVO_USERLOGINRESULT_WebProxyAuthenticationRequired,

        /**
         * Service Unavailable
         */
        MIBEVO_USERLOGINRESULT_ServiceUnavailable,

        /**
         * Room is full
         */
        MIBEVO_USERLOGINRESULT_RoomIsFull,

        /**
         * RoomIsDisabled
         */
        MIBEVO_USERLOGINRESULT_RoomIsDisabled,

        /**
         * TLS Failed
         */
        MIBEVO_USERLOGINRESULT_TlsFailed,

        /**
         * Certificate verification Failed
         */
        MIBEVO_USERLOGINRESULT_CertificateVerificationFailed,

        /**
         * UnSupported Tenant Version
         */
        MIBEVO_USERLOGINRESULT_UnsupportedTenantVersion,

        /**
         * No valid network interface
         */
        MIBEVO_USERLOGINRESULT_NoValidNetworkInterface,

        ;
    }

    public enum UserLogoutReason
    {
        /**
         * Logged out
         */
        MIBEVO_USERLOGOUTREASON_LoggedOut,

        /**
         * Connection lost
         */
        MIBEVO_USERLOGOUTREASON_ConnectionLost,

        /**
         * Connection timeout
         */
        MIBEVO_USERLOGOUTREASON_ConnectionTimeout,

        /**
         * No response
         */
        MIBEVO_USERLOGOUTREASON_NoResponse,

        /**
         * Terminated
         */
        MIBEVO_USERLOGOUTREASON_Terminated,

        /**
         * Misc error
         */
        MIBEVO_USERLOGOUTREASON_MiscError,

        /**
         * Logged in elsewhere
         */
        MIBEVO_USERLOGOUTREASON_LoggedInElsewhere,

        /**
         * Network interface changed
         */
        MIBEVO_USERLOGOUTREASON_NetworkInterfaceChanged,

        /**
         * Out of licenses
         */
        MIBEVO_USERLOGOUTREASON_OutOfLicenses,

        /**
         * Ep Client Bad Connection
         */
        MIBEVO_USERLOGOUTREASON_EpClientBadConnection,

        /**
         * Ep Client bad version
         */
        MIBEVO_USERLOGOUTREASON_EpClientBadVersion,

        /**
         * Ep Client bad session id
         */
        MIBEVO_USERLOGOUTREASON_EpClientBadSessionId,

        /**
         * Ep Client communication problem
         */
        MIBEVO_USERLOGOUTREASON_EpClientBadComms,

        /**
         * Ep Client reboot requested
         */
        MIBEVO_USERLOGOUTREASON_EpClientRebootRequested,

        /**
         * Ep Client shutdown requested
         */
        MIBEVO_USERLOGOUTREASON_EpClientShutdownRequested,

        /**
         * Ep Client restart requested
         */
        MIBEVO_USERLOGOUTREASON_EpClientRestartRequested,

        /**
         * Ep Client internal error
         */
        MIBEVO_USERLOGOUTREASON_EpClientInternalError,

        /**
         * Endpoint not bound
         */
        MIBEVO_USERLOGOUTREASON_EndpointNotBound,

        /**
         * Invalid authentication
         */
        MIBEVO_USERLOGOUTREASON_InvalidAuth,

        MIBEVO_USERLOGOUTREASON_EpClientStartFailure;
    }

    public enum RoomSearchField
    {
        /**
         * Rooms owned by the user
         */
        MIBEVO_ROOMSEARCHFIELD_Owner,

        /**
         * All rooms of which the user is an admin
         */
        MIBEVO_ROOMSEARCHFIELD_Admin,

        /**
         * All rooms of which the user is a moderator
         */
        MIBEVO_ROOMSEARCHFIELD_Moderator,

        /**
         * All rooms of which the user is a member
         */
        MIBEVO_ROOMSEARCHFIELD_Member,

        /**
         * All rooms of which the user is a member, admin, moderator
         */
        MIBEVO_ROOMSEARCHFIELD_User,

        /**
         * The room name
         */
        MIBEVO_ROOMSEARCHFIELD_Name,

        /**
         * The room subject
         */
        MIBEVO_ROOMSEARCHFIELD_Subject,

        /**
         * The room type
         */
        MIBEVO_ROOMSEARCHFIELD_Type,

        /**
         * The room is public
         */
        MIBEVO_ROOMSEARCHFIELD_Public,

        /**
         * The participants are not members of the room
         */
        MIBEVO_ROOMSEARCHFIELD_NonMembers,

        ;
    }

    public enum RoomSearchFieldRelation
    {
        /**
         * AND
         */
        MIBEVO_ROOMSEARCHFIELDRELATION_AND,

        /**
         * OR
         */
        MIBEVO_ROOMSEARCHFIELDRELATION_OR,

        ;
    }

    public enum UserRoomCreateResult
    {
        /**
         * OK
         */
        MIBEVO_USERROOMCREATERESULT_OK,

        /**
         * no Response from the remote host
         */
        MIBEVO_USERROOMCREATERESULT_NoResponse,

        /**
         * Not Found
         */
        MIBEVO_USERROOMCREATERESULT_NotFound,

        /**
         * UnAuthorized operation
         */
        MIBEVO_USERROOMCREATERESULT_Unauthorized,

        /**
         * Misc Local error
         */
        MIBEVO_USERROOMCREATERESULT_MiscLocalError,

        /**
         * Misc Remote error
         */
        MIBEVO_USERROOMCREATERESULT_MiscRemoteError,

        /**
         * Duplicate Name
         */
        MIBEVO_USERROOMCREATERESULT_DuplicateName,

        /**
         * Limit Reached
         */
        MIBEVO_USERROOMCREATERESULT_LimitReached,

        /**
         * Not Supported
         */
        MIBEVO_USERROOMCREATERESULT_NotSupported;
    }

    public enum UserSearchField
    {
        /**
         * The user UID
         */
        MIBEVO_USERSEARCHFIELD_UID,

        /**
         * The user E-mail
         */
        MIBEVO_USERSEARCHFIELD_EMAIL,

        /**
         * The user's name
         */
        MIBEVO_USERSEARCHFIELD_NAME,

        /**
         * The user's telephone no.
         */
        MIBEVO_USERSEARCHFIELD_TELNO,

        ;
    }

    public enum UserSearchResult
    {
        /**
         * OK
         */
        MIBEVO_USERSEARCHRESULT_OK,

        /**
         * No Records
         */
        MIBEVO_USERSEARCHRESULT_NoRecords,

        /**
         * No Response
         */
        MIBEVO_USERSEARCHRESULT_NoResponse,

        /**
         * Misc Local Error
         */
        MIBEVO_USERSEARCHRESULT_MiscLocalError,

        /**
         * Misc Remote Error
         */
        MIBEVO_USERSEARCHRESULT_MiscRemoteError,

        ;
    }

    public enum UserTokenType
    {
        /**
         * Refresh token type
         */
        MIBEVO_USERTOKENTYPE_RefreshToken,

        /**
         * Access token type
         */
        MIBEVO_USERTOKENTYPE_AccessToken;
    }

 /**
  * One ILogin receives all five callbacks, and an implementation has to provide each of them
  * because none has a default body.
  */
 public interface ILogin
    {
        /**
         * Called on the result of login.
         *
         * @param result    Login result
         * @param reconnect True if this is a reconnection
         * @param tc        TenantCapabilities structure
         */
        public abstract void onLoginComplete(UserLoginResult result, boolean reconnect, TenantCapabilities tc);
        
        /**
         * Called on receiving the Authentication Token
         *
         * @param accessToken       AccessToken
         * @param tokenType         Type of token
         */
        public abstract void onTokenReceived(String accessToken, UserTokenType tokenType);
        /**
         * Called when web proxy credentials are requested
         *
         * @param webProxyAddress web proxy address
         */
        public abstract void onWebProxyCredentialsRequest(String webProxyAddress);
        /**
         * Called on logout
         *
         * @param logoutReason  The reason for the logout
         */
        public abstract void onLoggedOut(UserLogoutReason logoutReason);

        /**
         * Called on connection status change.
         *
         * @param reason    The reason for the connection status change
         */
        public abstract void onConnectionStatusChanged(UserConnectionStatusChangedReason reason);
    }

    public interface IGetContact
    {
        /**
         * Called on receiving the contact result.
         *
         * @param contact   The returned contact object
         * @param result    The result of the operation
         */
        public abstract void onGetContactResult(Contact contact, UserGetContactResult result);
    }

    /**
     * Both callbacks go to the listener passed to the latest getAuthTypes call.
     */
    public interface IGetAuthTypes
    {
        /**
         * Called on receiving the Authentication types Info
         *
         * @param result   Result of the operation
         * @param authenticationInfo  List of Authentication types
         */
        public abstract void onAuthTypes(UserGetAuthTypesResult result, ArrayList<UserAuthenticationInfo> authenticationInfo);
        /**
         * Called when web proxy credentials are requested
         *
         * @param webProxyAddress web proxy address
         */
        public abstract void onAuthTypesWebProxyCredentialsRequest(String webProxyAddress);
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing User and can only
     * be created through one.
     */
    public class UserAuthenticationInfo
    {
        /**
        * Authentication Type of User request
        */
        public UserAuthType                        authType;
        /**
        * Property of the Authentication Type
        */
        public Property                property;

        /**
         * Equality operator overload
         * @param auth UserAuthenticationInfo object
         * @return true if the two UserAuthenticationInfo are equal
         */
        @Override
        public boolean equals(Object auth) {
            // instanceof is false for null and for other types, so equals(null) returns false
            // instead of throwing.
            if (!(auth instanceof UserAuthenticationInfo)) {
                return false;
            }

            UserAuthenticationInfo info = (UserAuthenticationInfo) auth;
            // property is dereferenced on this side, so a null property here throws
            // NullPointerException, while a null property on the other side only makes the result
            // false. The constructor sets a non-null one.
            boolean equal = (   (this.authType == info.authType) &&
                                (this.property.equals(info.property))
                            );

            return equal;
        }

        public UserAuthenticationInfo() {
            // Defaults to the first declared constant, MIBEVO_USERAUTHTYPE_Guest, so reordering
            // UserAuthType changes this default.
            this.authType = UserAuthType.values()[0];
            this.property = new Property();
        }

    }

    public interface ICreateCall
    {
        /**
         * Called when the call has been created
         *
         * @param call  Created call object
         * @param result    Result of the operation
         * @param query Original query
         */
        public abstract void onCallCreated(Call call, UserCallCreateResult result, String query);
    }

    public interface ICreateRoomFromId
    {
        /**
         * Called when the room has been created
         *
         * @param room    The created room object
         * @param result    Result of the operation
         * @param token Original token
         */
        public abstract void onRoomCreated(Room room, UserRoomCreateResult result, String token);
    }

    /**
     * contactsOffset is a long, while the request methods take an int offset.
     */
    public interface IAdvancedSearchUsers
    {
        /**
         * Called on receiving user search results
         *
         * @param query originalQuery
         * @param result    result
         * @param contactsInfo  contactsInfo
         * @param contactsOffset    contactsOffset
         */
        public abstract void onUserSearchResults(String query, UserSearchResult result, ArrayList<ContactInfo> contactsInfo, long contactsOffset);
    }

    /**
     * roomsOffset is a long, while the request methods take an int offset.
     */
    public interface IAdvancedSearchRooms
    {
        /**
         * Called on receiving room search results
         *
         * @param originalQuery originalQuery
         * @param result    result
         * @param roomsInfo roomsInfo
         * @param roomsOffset   roomsOffset
         */
        public abstract void onRoomSearchResults(String originalQuery, UserSearchResult result, ArrayList<RoomInfo> roomsInfo, long roomsOffset);
    }

    /**
     * Capabilities of the tenant.
     */
    public class TenantCapabilities
    {
        /**
         * Login attempt information
         */
        public ArrayList<UserLoginInfo>     LoginAttemptInfo;
        public String                       WSGMicroserviceAddress;
        /**
         * Tenant Setting ChangePassword Url
         */
        public String                       changePasswordUrl;
        /**
         * List of property
         */
        public ArrayList<Property>          endpointBehavior;

        public boolean                      isClientSideRoomModerationEnabled;

        public boolean                      isCreatePublicRoomEnabled;
        /**
         * Guest login enabled if true
         */
        public boolean                      isGuestEnabled;
        public boolean                      isLoginBannerEnabled;
        /**
         * Allow Opus Audio
         */
        public boolean                      isOpusAudioEnabled;
        /**
         * Personal room enabled if true
         */
        public boolean                      isPersonalRoomEnabled;
        /**
         * Enable Disable Private chat
         */
        public boolean                      isPrivateChatEnabled;
        /**
         * Enable Disable Public chat
         */
        public boolean                      isPublicChatEnabled;
        public boolean                      isRoomModerationEnabled;
        public boolean                      isScheduledRoomEnabled;
        public boolean                      isSdk220Enabled;
        public boolean                      isTestCallEnabled;
        /**
         * Enable or disable TytoCare
         */
        public boolean                      isTytoCareEnabled;
        public boolean                      isWSGMicroserviceEnabled;
        public boolean                      isWelcomeBannerEnabled;
        public String                       loginBannerData;
        /**
         * The tenant maximum PIN length
         */
        public int                          maximumRoomPinLength;
        /**
         * The tenant minimum PIN length
         */
        public int                          minimumRoomPinLength;
        public String                       welcomeBannerData;

        /**
         * Equality operator overload
         * @param tc TenantCapabilities object
         * @return true if the two TenantCapabilities are equal
         */
        @Override
        public boolean equals(Object tc) {
            if (!(tc instanceof TenantCapabilities)) {
                return false;
            }
            TenantCapabilities tenantCapabilities = (TenantCapabilities) tc;

            // String and list fields are dereferenced on this side only, so a null field here
            // throws NullPointerException and a null field on the other side makes the result
            // false. Lists must hold equal elements in the same order, compared with
            // UserLoginInfo.equals and Property.equals.
            boolean equal = (   (this.LoginAttemptInfo.equals(tenantCapabilities.LoginAttemptInfo)) &&
                                (this.WSGMicroserviceAddress.equals(tenantCapabilities.WSGMicroserviceAddress)) &&
                                (this.changePasswordUrl.equals(tenantCapabilities.changePasswordUrl)) &&
                                (this.endpointBehavior.equals(tenantCapabilities.endpointBehavior)) &&
                                (this.isClientSideRoomModerationEnabled == tenantCapabilities.isClientSideRoomModerationEnabled) &&
                                (this.isCreatePublicRoomEnabled == tenantCapabilities.isCreatePublicRoomEnabled) &&
                                (this.isGuestEnabled == tenantCapabilities.isGuestEnabled) &&
                                (this.isLoginBannerEnabled == tenantCapabilities.isLoginBannerEnabled) &&
                                (this.isOpusAudioEnabled == tenantCapabilities.isOpusAudioEnabled) &&
                                (this.isPersonalRoomEnabled == tenantCapabilities.isPersonalRoomEnabled) &&
                                (this.isPrivateChatEnabled == tenantCapabilities.isPrivateChatEnabled) &&
                                (this.isPublicChatEnabled == tenantCapabilities.isPublicChatEnabled) &&
                                (this.isRoomModerationEnabled == tenantCapabilities.isRoomModerationEnabled) &&
                                (this.isScheduledRoomEnabled == tenantCapabilities.isScheduledRoomEnabled) &&
                                (this.isSdk220Enabled == tenantCapabilities.isSdk220Enabled) &&
                                (this.isTestCallEnabled == tenantCapabilities.isTestCallEnabled) &&
                                (this.isTytoCareEnabled == tenantCapabilities.isTytoCareEnabled) &&
                                (this.isWSGMicroserviceEnabled == tenantCapabilities.isWSGMicroserviceEnabled) &&
                                (this.isWelcomeBannerEnabled == tenantCapabilities.isWelcomeBannerEnabled) &&
                                (this.loginBannerData.equals(tenantCapabilities.loginBannerData)) &&
                                (this.maximumRoomPinLength == tenantCapabilities.maximumRoomPinLength) &&
                                (this.minimumRoomPinLength == tenantCapabilities.minimumRoomPinLength) &&
                                (this.welcomeBannerData.equals(tenantCapabilities.welcomeBannerData))
                            );

            return equal;
        }

        /**
         * Reference fields start as empty strings and empty lists so equals meets no null after
         * plain construction. Booleans start false and both PIN lengths start at 0, so a fresh
         * instance reports every feature off.
         */
        public TenantCapabilities()
        {
            this.LoginAttemptInfo = new ArrayList<UserLoginInfo>();
            this.WSGMicroserviceAddress = new String();
            this.changePasswordUrl = new String();
            this.endpointBehavior = new ArrayList<Property>();
            this.loginBannerData = new String();
            this.welcomeBannerData = new String();
        }

    }

    /**
     * Information about a login attempt.
     */
    public class UserLoginInfo
    {
        /**
         * Login result
         */
        public String                   result;
        /**
         * Login Source IP address
         */
        public String                   sourceIp;
        /**
         * Login Time stamp
         */
        public String                   timestamp;

        /**
         * Equality operator overload
         * @param auth UserLoginInfo object
         * @return true if the two UserLoginInfo are equal
         */
        @Override
        public boolean equals(Object auth) {
            if (!(auth instanceof UserLoginInfo)) {
                return false;
            }

            UserLoginInfo info = (UserLoginInfo) auth;
            // All three strings are dereferenced on this side, so a null here throws
            // NullPointerException, while a null on the other side yields false.
            boolean equal = (   (this.result.equals(info.result)) &&
                                (this.sourceIp.equals(info.sourceIp)) &&
                                (this.timestamp.equals(info.timestamp))
                            );

            return equal;
        }

        public UserLoginInfo()
        {
            // Empty strings keep equals from meeting a null after plain construction.
            this.result = new String();
            this.sourceIp = new String();
            this.timestamp = new String();
        }
    }

     // ------------------------------------------------------------------
     // Notifications
     // ------------------------------------------------------------------


    /**
     * Contact event listener
     */
    public interface IRegisterContactEventListener
    {
        /**
         * Roster contact updated
         */
       public abstract void onUpdateRosterContact(Contact contact);

        /**
         * Roster contact removed
         */
       public abstract void onRemoveRosterContact(String url);

        /**
         * Own contact updated
         */
        public abstract void onUpdateSelf(Contact contact);

    }
    /**
     * Call event listener
     */
    public interface IRegisterCallEventListener
    {
        /**
         * Call created by invite
         */
        public abstract void onCallCreatedByInvite(Call call, Contact contact);
    }

    /**
     * License event listener
     */
    public interface IRegisterLicenseEventListener
    {
        /**
         * License received
         */
        public abstract void onLicenseReceived(String licenseKey);

        /**
         * License key requested
         */
        public abstract void onGetLicenseKey(String licenseKey);
    }

    /**
     * Room event listener
     */
    public interface IRegisterRoomEventListener
    {
        /**
         * Room created  by invite
         */
        public abstract void onRoomCreatedByInvite(Room room, Contact contact, String roomKey);
        /**
         * Room Invite cancelled
         */
        public abstract void onRoomInviteCancelled(RoomInfo info, String roomKey);
    }

    /**
     * Like every dispatch method below, this forwards to the stored listener and silently drops
     * the event when the field is null.
     */
    public void onAuthTypes(UserGetAuthTypesResult result, ArrayList<UserAuthenticationInfo> authenticationInfo) {
        if (this.GetAuthTypes != null) {
            this.GetAuthTypes.onAuthTypes(result, authenticationInfo);
        }
    }

    /**
     * Goes to the getAuthTypes listener. Web proxy credential requests during a login arrive
     * through onWebProxyCredentialsRequest and the login listener instead.
     */
    public void onAuthTypesWebProxyCredentialsRequest(String webProxyAddress) {
        if (this.GetAuthTypes != null) {
            this.GetAuthTypes.onAuthTypesWebProxyCredentialsRequest(webProxyAddress);
        }
    }

    /**
     * Reaches the listener of the most recent login call, whichever login method made it, for both
     * first logins and reconnects.
     */
    public void onLoginComplete(UserLoginResult result, boolean reconnect, TenantCapabilities tc){
        if (this.Login != null) {
            this.Login.onLoginComplete(result, reconnect, tc);
        }
    }

    public void onTokenReceived(String accessToken, UserTokenType tokenType) {
       if (this.Login != null) {
           this.Login.onTokenReceived(accessToken, tokenType);
       }
    }

    public void onWebProxyCredentialsRequest(String webProxyAddress) {
       if (this.Login != null) {
           this.Login.onWebProxyCredentialsRequest(webProxyAddress);
       }
    }

    /**
     * Logout and connection status events come through the listener stored by the last login call.
     */
    public void onLoggedOut(UserLogoutReason logoutReason){
        if (this.Login != null) {
            this.Login.onLoggedOut(logoutReason);
        }
    }

    public void onConnectionStatusChanged(UserConnectionStatusChangedReason reason){
        if (this.Login != null) {
            this.Login.onConnectionStatusChanged(reason);
        }
    }

    /**
     * CreateCall is set only by createCall, so this goes to the listener of its latest call.
     */
    public void onCallCreated(Call call, UserCallCreateResult result, String query) {
        if (this.CreateCall != null) {
            this.CreateCall.onCallCreated(call, result, query);
        }
    }

    public void onCallCreatedByInvite(Call call, Contact contact) {
        if (this.RegisterCallEventListener != null) {
            this.RegisterCallEventListener.onCallCreatedByInvite(call, contact);
        }
    }

    public void onGetLicenseKey(String licenseKey) {
        if (this.RegisterLicenseEventListener != null) {
            this.RegisterLicenseEventListener.onGetLicenseKey(licenseKey);
        }
    }

    public void onLicenseReceived(String licenseKey) {
        if (this.RegisterLicenseEventListener != null) {
            this.RegisterLicenseEventListener.onLicenseReceived(licenseKey);
        }
    }

    public void onRemoveRosterContact(String url) {
        if (this.RegisterContactEventListener != null) {
            this.RegisterContactEventListener.onRemoveRosterContact(url);
        }
    }

    /**
     * Reaches whichever of the seven room-creating methods stored CreateRoomFromId last.
     */
    public void onRoomCreated(Room room, UserRoomCreateResult result, String token) {
        if (this.CreateRoomFromId != null) {
            this.CreateRoomFromId.onRoomCreated(room, result, token);
        }
    }

    public void onRoomCreatedByInvite(Room room, Contact contact, String roomKey) {
        if (this.RegisterRoomEventListener != null) {
            this.RegisterRoomEventListener.onRoomCreatedByInvite(room, contact, roomKey);
        }
    }

    public void onRoomInviteCancelled(RoomInfo info, String roomKey) {
        if (this.RegisterRoomEventListener != null) {
            this.RegisterRoomEventListener.onRoomInviteCancelled(info, roomKey);
        }
    }

    /**
     * Reaches whichever of the seven room search methods stored AdvancedSearchRooms last.
     */
    public void onRoomSearchResults(String originalQuery, UserSearchResult result, ArrayList<RoomInfo> roomsInfo, long roomsOffset) {
        if (this.AdvancedSearchRooms != null) {
            this.AdvancedSearchRooms.onRoomSearchResults(originalQuery, result, roomsInfo, roomsOffset);
        }
    }

    public void onUpdateRosterContact(Contact contact) {
        if (this.RegisterContactEventListener != null) {
            this.RegisterContactEventListener.onUpdateRosterContact(contact);
        }
    }

    public void onUpdateSelf(Contact contact) {
        if (this.RegisterContactEventListener != null) {
            this.RegisterContactEventListener.onUpdateSelf(contact);
        }
    }

    /**
     * Reaches the listener from the later of advancedSearchUsers and searchUsers.
     */
    public void onUserSearchResults(String query, UserSearchResult result, ArrayList<ContactInfo> contactsInfo, long contactsOffset) {
        if (this.AdvancedSearchUsers != null) {
            this.AdvancedSearchUsers.onUserSearchResults(query, result, contactsInfo, contactsOffset);
        }
    }

    /**
     * Listener fields hold only the most recent listener for their request kind and stay null
     * until the matching request or registration method runs.
     */
    private ILogin              Login;
    private IGetContact         GetContact;
    private IGetAuthTypes       GetAuthTypes;
    private IRegisterContactEventListener RegisterContactEventListener;
    private IRegisterLicenseEventListener RegisterLicenseEventListener;
    private IRegisterCallEventListener    RegisterCallEventListener;
    private IRegisterRoomEventListener    RegisterRoomEventListener;

    /**
     * Set only by getFavoriteRooms.
     */
    private IGetFavoriteRooms   GetFavoriteRooms;

    /**
     * Set only by getRecentRooms.
     */
    private IGetRecentRooms     GetRecentRooms;

    /**
     * Reaches the listener from the latest getContact call; dropped when none was given.
     */
    public void onGetContactResult(Contact contact, UserGetContactResult result){
        if (this.GetContact != null) {
            this.GetContact.onGetContactResult(contact, result);
        }
    }

    /**
     * Registers the contact event listener
     *
     * @return True if the operation was successful
     */
    private native boolean registerContactEventListenerNative(long objPtr);

    public boolean registerContactEventListener(IRegisterContactEventListener listener) {


        // The listener is stored even when the native registration fails. Passing null clears the
        // field, after which the contact dispatch methods drop every event.
        this.RegisterContactEventListener = listener;
        return registerContactEventListenerNative(objPtr);
    }

    /**
     * Registers the license event listener
     *
     * @return True if the operation was successful
     */
    private native boolean registerLicenseEventListenerNative(long objPtr);

    public boolean registerLicenseEventListener(IRegisterLicenseEventListener listener) {
        // Stored before the native call and kept on failure; null makes both license dispatch
        // methods drop their events.
        this.RegisterLicenseEventListener = listener;
        return registerLicenseEventListenerNative(objPtr);
    }

    /**
     * Registers the call event listener
     *
     * @return True if the operation was successful
     */
    private native boolean registerCallEventListenerNative(long objPtr);

    public boolean registerCallEventListener(IRegisterCallEventListener listener) {

        // Stored before the native call and kept on failure; null makes onCallCreatedByInvite drop
        // its events.
        this.RegisterCallEventListener = listener;
        return registerCallEventListenerNative(objPtr);
    }

    /**
     * Registers the room event listener
     *
     * @return True if the operation was successful
     */
    private native boolean registerRoomEventListenerNative(long objPtr);


    public boolean registerRoomEventListener(IRegisterRoomEventListener listener)  {

        // Stored before the native call and kept on failure; null makes both room event dispatch
        // methods drop their events.
        this.RegisterRoomEventListener = listener;
        return registerRoomEventListenerNative(objPtr);
    }

    /**
     * Unregisters the contact event listener
     *
     * @return True if the operation was successful
     */
    private native boolean unregisterContactEventListenerNative(long objPtr);

    /**
     * Only the native registration is undone here. RegisterContactEventListener keeps its
     * listener, so the contact dispatch methods still forward to it if they are called.
     */
    public boolean unregisterContactEventListener() {
        return unregisterContactEventListenerNative(objPtr);
    }

    /**
     * Unregisters the call event listener
     *
     * @return True if the operation was successful
     */
    private native boolean unregisterCallEventListenerNative(long objPtr);

    /**
     * Leaves RegisterCallEventListener set; only the native registration is removed.
     */
    public boolean unregisterCallEventListener() {
        return unregisterCallEventListenerNative(objPtr);
    }

    /**
     * Unregisters the license event listener
     *
     * @return True if the operation was successful
     */
    private native boolean unregisterLicenseEventListenerNative(long objPtr);

    /**
     * Leaves RegisterLicenseEventListener set; only the native registration is removed.
     */
    public boolean unregisterLicenseEventListener() {
        return unregisterLicenseEventListenerNative(objPtr);
    }

    /**
     * Unregisters the room event listener
     *
     * @return True if the operation was successful
     */
    private native boolean unregisterRoomEventListenerNative(long objPtr);

    /**
     * Leaves RegisterRoomEventListener set; only the native registration is removed.
     */
    public boolean unregisterRoomEventListener() {

        return unregisterRoomEventListenerNative(objPtr);
    }

    /**
     * Requests the password reset url.
     *
     * @return Function success as bool
     */
    private native boolean getPasswordResetUrlNative(long objPtr);

    /**
     * The stored listener is replaced by the next getPasswordResetUrl call, even when this native
     * call returns false.
     */
    public boolean getPasswordResetUrl(IGetPasswordResetUrl listener)
    {
        this.GetPasswordResetUrl = listener;
        return getPasswordResetUrlNative(objPtr);
    }

    /**
     * Sets the user's display name.
     *
     * @param displayName - The name of the user as it will appear to all other peers.
     * @return Function success as bool
     */
    private native boolean setDisplayNameNative(long objPtr, String displayName);

    public boolean setDisplayName(String displayName) {
        return setDisplayNameNative(objPtr, displayName);

    }

    /**
     * Allows this subscriber
     *
     * @param userId username
     * @return Function success as bool
     */
    private native boolean allowSubscriberNative(long objPtr, String userId);

    public boolean allowSubscriber(String userId)
    {
        return allowSubscriberNative(objPtr, userId);
    }

    /**
     * Blocks this subscriber
     *
     * @param userId username
     * @return Function success as bool
     */
    private native boolean blockSubscriberNative(long objPtr, String userId);

    public boolean blockSubscriber(String userId)
    {
        return blockSubscriberNative(objPtr, userId);
    }

    /**
     * Creates a room from a resource id.
     *
     * @param resourceId    Resource ID of the room
     * @param defaultDisplayName    Display name of the room
     * @param createRoomCallback    Callback functions to handle results of room create operation
     * @return Function success as bool
     */
    private native boolean createRoomFromIdNative(long objPtr, String resourceId, String defaultDisplayName);

    public boolean createRoomFromId(String resourceId, String defaultDisplayName, ICreateRoomFromId createRoomCallback)
    {
        // CreateRoomFromId is shared by createRoomFromId, createTopicRoom, createTestCallRoom,
        // createScheduledRoom, createRoomFromKey, createRoomWithId and getConversationRoom, so
        // every onRoomCreated goes to whichever of these ran last.
        this.CreateRoomFromId = createRoomCallback;
        return createRoomFromIdNative(objPtr, resourceId, defaultDisplayName);
    }

    /**
     * Create a topic room
     *
     * @param topicName Topic name
     * @param description Topic description
     * @param roomCallback Third topic room parameter
     * @param roomCallbackResult Callback functions to handle results of room create operation
     * @return Function success as bool
     */
    private native boolean createTopicRoomNative(long objPtr, String topicName, String description, String roomCallback);

    /**
     * roomCallback is a String handed to the native call. The listener for the result is
     * roomCallbackResult, which is stored in CreateRoomFromId.
     */
    public boolean createTopicRoom(String topicName, String description, String roomCallback, ICreateRoomFromId roomCallbackResult)
    {
        CreateRoomFromId = roomCallbackResult;

        return createTopicRoomNative(objPtr,topicName, description, roomCallback);
    }

    /**
     * Create a test call room
     *
     * @param sipEndpoint sip end point
     * @param roomCallResult Callback functions to handle results of room create operation
     * @return Function success as bool
     */
    private native boolean createTestCallRoomNative(long objPtr, String sipEndpoint);

    public boolean createTestCallRoom(String sipEndpoint, ICreateRoomFromId roomCallResult)
    {
        CreateRoomFromId = roomCallResult;
        return createTestCallRoomNative(objPtr,sipEndpoint);
    }

    /**
     * Create a scheduled room
     *
     * @param eventSchedule - Event Schedule
     * @param defaultDisplayName Default display name for the room
     * @return Function success as bool
     */
    private native boolean createScheduledRoomNative(long objPtr, EventSchedule eventSchedule, String defaultDisplayName);

    public boolean createScheduledRoom(EventSchedule eventSchedule, String defaultDisplayName, ICreateRoomFromId roomCreateResult)
    {
        CreateRoomFromId = roomCreateResult;

        return createScheduledRoomNative(objPtr, eventSchedule, defaultDisplayName );
    }

    /**
     * Creates a room from a room key.
     *
     * @param roomKey Room key
     * @param defaultDisplayName Default display name for the room
     * @param roomCreateResult Callback function to return the result of the room create operation
     * @return Function success as bool
     */
    private native boolean createRoomFromKeyNative(long objPtr, String roomKey, String defaultDisplayName);

    public boolean createRoomFromKey(String roomKey, String defaultDisplayName, ICreateRoomFromId roomCreateResult)
    {
        CreateRoomFromId = roomCreateResult;

        return createRoomFromKeyNative(objPtr, roomKey, defaultDisplayName);
    }

    /**
     * Create room with a given resource ID
     *
     * @param resourceId Resource ID for room
     * @param defaultDisplayName Default display name for room
     * @param roomCreateResult Callback function to return the result of the room create operation
     * @return Function success as bool
     */
    private native boolean createRoomWithIdNative(long objPtr, String resourceId, String defaultDisplayName);

    public boolean createRoomWithId(String resourceId, String defaultDisplayName, ICreateRoomFromId roomCreateResult)
    {
        this.CreateRoomFromId = roomCreateResult;
        return createRoomWithIdNative(objPtr, resourceId, defaultDisplayName);
    }

    /**
     * Create a call
     *
     * @param callId id of the call
     * @param defaultDisplayName Display name of the call
     * @param callCreateResult Callback function to return result of call creation operation
     * @return Function success as bool
     */
    private native boolean createCallNative(long objPtr, String callId, String defaultDisplayName);

    /**
     * The stored listener is replaced by the next createCall, even when this native call returns
     * false.
     */
    public boolean createCall(String callId, String defaultDisplayName, ICreateCall callCreateResult)
    {
        this.CreateCall = callCreateResult;
        return createCallNative(objPtr, callId, defaultDisplayName);
    }

    /**
     * Get list of favorite rooms.
     *
     * @param offset   The given listing offset
     * @param limit    The listing limit (maximum returned array size)
     * @param favoriteRooms  Callback function to return the result of the room listing operation
     * @return Function success as bool
     */
    private native boolean getFavoriteRoomsNative(long objPtr, int offset, int limit);

    /**
     * offset and limit go to the native call unchanged, with no range check here; results arrive
     * through onFavoriteRoomResults.
     */
    public boolean getFavoriteRooms(int offset, int limit, IGetFavoriteRooms favoriteRooms)
    {
        this.GetFavoriteRooms = favoriteRooms;
        return getFavoriteRoomsNative(objPtr, offset, limit);
    }

    /**
     * Get list of recent rooms.
     *
     * @param offset   The given listing offset
     * @param limit    The listing limit (maximum returned array size)
     * @param recentRooms  Callback function to return the room list result
     * @return Function success as bool
     */
    private native boolean getRecentRoomsNative(long objPtr, int offset, int limit);

    /**
     * The parameter recentRooms carries the recent-rooms listener and is stored in
     * GetRecentRooms, not GetFavoriteRooms.
     */
    public boolean getRecentRooms(int offset, int limit, IGetRecentRooms recentRooms)
    {
        this.GetRecentRooms = recentRooms;
        return getRecentRoomsNative(objPtr, offset, limit);
    }

    /**
     * Create or get existing conversation room
     *
     * @param callId Call ID
     * @param defaultDisplayName Default display name for call
     * @param createRoomFromId Callback function to return the room create result
     * @return Function success as bool
     */
    private native boolean getConversationRoomNative(long objPtr, ArrayList<String> callId, String defaultDisplayName);

    /**
     * callId is a list here, unlike in createCall. The result arrives through onRoomCreated like
     * the other room-creating methods.
     */
    public boolean getConversationRoom(ArrayList<String> callId, String defaultDisplayName, ICreateRoomFromId createRoomFromId)
    {
        this.CreateRoomFromId = createRoomFromId;
        return getConversationRoomNative(objPtr, callId, defaultDisplayName);
    }

    /**
     * Retrieve the latest statistics snapshot.
     * @param userStat Statistics Snapshot
     * @return Function success as bool
     */
    private native boolean getStatsNative(long objPtr, UserStats userStat);
    /**
     * The caller supplies the UserStats object that receives the snapshot; the return value only
     * reports success.
     */
    public boolean getStats(UserStats userStat)
    {
        return getStatsNative(objPtr, userStat);
    }

    /**
     * Advanced room search
     *
     * @param fieldCriteria Search criteria
     * @param fieldRelations Search criteria
     * @param valueCriteria Search value
     * @param tag Tag
     * @param offset   The given listing offset
     * @param limit    The listing limit (maximum returned array size)
     * @param advancedSearchRooms  Callback function to return the result of the room listing operation
     * @return Function success as bool
     */
    private native boolean advancedSearchRoomsNative(long objPtr, ArrayList<RoomSearchField> fieldCriteria, ArrayList<RoomSearchFieldRelation> fieldRelations, ArrayList<String> valueCriteria, String tag, int offset, int limit);

    /**
     * The three lists, tag, offset and limit go to the native call as given, with no length or
     * null check here.
     */
    public boolean advancedSearchRooms(ArrayList<RoomSearchField> fieldCriteria, ArrayList<RoomSearchFieldRelation> fieldRelations, ArrayList<String> valueCriteria, String tag, int offset, int limit, IAdvancedSearchRooms advancedSearchRooms)
    {
        // AdvancedSearchRooms is shared with searchConversationRooms, searchRooms,
        // searchRoomsWithName, searchRoomsWithOwner, searchRoomsWithSubject and searchTopicRooms,
        // so overlapping room searches all report to the listener of the last call.
        this.AdvancedSearchRooms = advancedSearchRooms;
        return advancedSearchRoomsNative(objPtr, fieldCriteria, fieldRelations, valueCriteria, tag, offset, limit);
    }

    /**
     * Advanced user search
     *
     * @param fieldCriteria Search criteria
     * @param valueCriteria Search value
     * @param tag Search tag
     * @param offset   The given listing offset
     * @param limit    The listing limit (maximum returned array size)
     * @param advancedSearchUsers  Callback function to return the result of the user search operation
     * @return Function success as bool
     */
    private native boolean advancedSearchUsersNative(long objPtr, ArrayList<UserSearchField> fieldCriteria, ArrayList<String> valueCriteria, String tag, int offset, int limit);
    /**
     * offset is an int here, while onUserSearchResults reports contactsOffset as a long.
     */
    public boolean advancedSearchUsers(ArrayList<UserSearchField> fieldCriteria, ArrayList<String> valueCriteria, String tag, int offset, int limit, IAdvancedSearchUsers advancedSearchUsers)
    {
        // AdvancedSearchUsers is shared with searchUsers, so the later of two overlapping user
        // searches takes over both results.
        this.AdvancedSearchUsers = advancedSearchUsers;

        return advancedSearchUsersNative(objPtr, fieldCriteria, valueCriteria, tag, offset, limit);
    }

    /**
     * Search for conversation room
     *
     * @param patternSearch Criteria to search
     * @param offset   The given listing offset
     * @param limit    The given listing limit (maximum size)
     * @param roomSearchResult Room search result
     * @return Function success as bool
     */
    private native boolean searchConversationRoomsNative(long objPtr, String patternSearch, int offset, int limit);
    public boolean searchConversationRooms(String patternSearch, int offset, int limit, IAdvancedSearchRooms roomSearchResult)
    {
        this.AdvancedSearchRooms = roomSearchResult;
        return searchConversationRoomsNative(objPtr, patternSearch, offset, limit);
    }

    /**
     * Search for rooms with given criteria
     *
     * @param patternSearch Criteria to search
     * @param offset   The given listing offset
     * @param limit    The given listing limit (maximum size)
     * @param roomSearchResult Room search result
     * @return Function success as bool
     */
    private native boolean searchRoomsNative(long objPtr, String patternSearch, int offset, int limit);
    public boolean searchRooms(String patternSearch, int offset, int limit, IAdvancedSearchRooms roomSearchResult)
    {
        this.AdvancedSearchRooms = roomSearchResult;
        return searchRoomsNative(objPtr, patternSearch, offset, limit);
    }

    /**
     * Search for room with room name
     *
     * @param roomName Room name
     * @param offset   The given listing offset
     * @param limit    The given listing limit (maximum size)
     * @param roomSearchResult Room search result
     * @return Function success as bool
     */
    private native boolean searchRoomsWithNameNative(long objPtr, String roomName, int offset, int limit);
    public boolean searchRoomsWithName(String roomName, int offset, int limit, IAdvancedSearchRooms roomSearchResult)
    {
        this.AdvancedSearchRooms = roomSearchResult;

        return searchRoomsWithNameNative(objPtr, roomName, offset, limit);
    }

    /**
     * Search for rooms by owner name
     *
     * @param ownerName Name of the owner
     * @param offset   The given listing offset
     * @param limit   The given listing limit (maximum size)
     * @param roomSearchResult Room search result
     * @return Function success as bool
     */
    private native boolean searchRoomsWithOwnerNative(long objPtr, String ownerName, int offset, int limit);
    public boolean searchRoomsWithOwner(String ownerName, int offset, int limit, IAdvancedSearchRooms roomSearchResult)
    {
        this.AdvancedSearchRooms = roomSearchResult;
        return searchRoomsWithOwnerNative(objPtr, ownerName, offset, limit);
    }

    /**
     * Room search by subject
     *
     * @param subject Room subject
     * @param offset Given list offset
     * @param limit  Given list limit
     * @param roomSearchResult Room search result
     * @return Function success as bool
     */
    private native boolean searchRoomsWithSubjectNative(long objPtr, String subject, int offset, int limit);
    public boolean searchRoomsWithSubject(String subject, int offset, int limit, IAdvancedSearchRooms roomSearchResult)
    {
        this.AdvancedSearchRooms = roomSearchResult;
        return searchRoomsWithSubjectNative(objPtr, subject, offset, limit);
    }

    /**
     * Search for topic room
     *
     * @param topicName Topic name
     * @param offset Given list offset
     * @param limit  Given limit
     * @param roomSearchResult Room search result
     * @return Function success as bool
     */
    private native boolean searchTopicRoomsNative(long objPtr, String topicName, int offset, int limit);
    public boolean searchTopicRooms(String topicName, int offset, int limit, IAdvancedSearchRooms roomSearchResult)
    {
        this.AdvancedSearchRooms = roomSearchResult;

        return searchTopicRoomsNative(objPtr, topicName, offset, limit);
    }

    /**
     * Search for users by given criteria
     *
     * @param patternSearch Search criteria
     * @param offset Given list offset
     * @param limit  Given limit
     * @param userSearchResult User search result
     * @return Function success as bool
     */
    private native boolean searchUsersNative(long objPtr, String patternSearch, int offset, int limit);
    public boolean searchUsers(String patternSearch, int offset, int limit, IAdvancedSearchUsers userSearchResult)
    {
        this.AdvancedSearchUsers = userSearchResult;
        return searchUsersNative(objPtr, patternSearch, offset, limit);
    }

    /**
     * Like the other listener fields, each of these holds only the latest request's listener.
     */
    private IAdvancedSearchUsers AdvancedSearchUsers;
    private IAdvancedSearchRooms AdvancedSearchRooms;

    private ICreateCall CreateCall;

    private ICreateRoomFromId CreateRoomFromId;

    private IGetPasswordResetUrl GetPasswordResetUrl;

    public interface IGetFavoriteRooms
    {
        /**
         * Called on receiving the favorite rooms
         *
         * @param result    Result of the operation
         * @param favoriteRoomsInfo    List of favorite rooms
         */
        public abstract void onFavoriteRoomResults(UserSearchResult result, ArrayList<RoomInfo> favoriteRoomsInfo);
    }

    public interface IGetRecentRooms
    {
        /**
         * Called on receiving the recent rooms
         *
         * @param result    Result of the operation
         * @param recentRoomsInfo    List of recent rooms
         */
        public abstract void onRecentRoomResults(UserSearchResult result, ArrayList<RoomInfo> recentRoomsInfo);
    }

    /**
     * Reaches the listener from the latest getFavoriteRooms call; dropped when none was given.
     */
    public void onFavoriteRoomResults(UserSearchResult result, ArrayList<RoomInfo> favoriteRoomsInfo) {
        if (this.GetFavoriteRooms != null) {
            this.GetFavoriteRooms.onFavoriteRoomResults(result, favoriteRoomsInfo);
        }

    }

    /**
     * Reaches the listener from the latest getRecentRooms call; dropped when none was given.
     */
    public void onRecentRoomResults(UserSearchResult result, ArrayList<RoomInfo> recentRoomsInfo){
        if (this.GetRecentRooms != null) {
            this.GetRecentRooms.onRecentRoomResults(result, recentRoomsInfo);
        }
    }

    /**
     * Password reset url listener
     */
    public interface IGetPasswordResetUrl
    {
        /**
         * Called on receiving the password reset url
         *
         * @param passwordResetUrl    Password reset url
         */
        public abstract void onPasswordResetUrl(String passwordResetUrl);

    }

    /**
     * Reaches the listener from the latest getPasswordResetUrl call; dropped when none was given.
     */
    public void onPasswordResetUrl(String passwordResetUrl){
        if (this.GetPasswordResetUrl != null) {
            this.GetPasswordResetUrl.onPasswordResetUrl(passwordResetUrl);
        }
    }

}
