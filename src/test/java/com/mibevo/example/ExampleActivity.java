/*
 * Builds a conference screen in onCreate: a FrameLayout becomes the video area, and the endpoint
 * package gets the UI context, is initialized, and reports its version. The Connector is built
 * over that frame, and the Activity registers itself for camera and chat events before showing the
 * self-view and joining a room as guest. The same Activity receives the connect outcome through
 * onSuccess, onFailure and onDisconnected. hangUp disconnects and then uninitializes the package,
 * in that order. Every result and callback goes to standard output through print.
 */
package com.mibevo.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorDisconnectReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorFailReason;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Device.Device.DeviceState;
import com.mibevo.MibevoClient.Device.LocalCamera;
import com.mibevo.MibevoClient.Endpoint.ChatMessage;
import com.mibevo.MibevoClient.Endpoint.EndpointPkg;
import com.mibevo.MibevoClient.Endpoint.Participant;

/** A conference screen, written as an app would write it; each step and callback is printed. */
public class ExampleActivity extends Activity implements Connector.IConnect, Connector.IRegisterLocalCameraEventListener,
        Connector.IRegisterMessageEventListener {
    /**
     * Shared by onCreate, which creates it, hangUp and onSuccess, which both read its state.
     */
    private Connector connector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout videoFrame = new FrameLayout(this);
        setContentView(videoFrame);

        // Set before initialize, the order this screen follows.
        EndpointPkg.setApplicationUIContext(this);
        print("initialize: " + EndpointPkg.initialize() + ", version " + EndpointPkg.getVersion());

        connector = new Connector(videoFrame, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 8, "", "", 0);
        print("camera listener: " + connector.registerLocalCameraEventListener(this));
        print("chat listener: " + connector.registerMessageEventListener(this));
        print("self view preview in the video frame: " + connector.showPreview(true));
        print("connector state: " + connector.getState());
        // Passing this as IConnect sends the outcome to onSuccess or onFailure, and a later drop
        // to onDisconnected.
        print("connect: " + connector.connectToRoomAsGuest("meet.example.com", "", "demo-room", "Ann", this));
    }

    /**
     * Package-private so a test can end the call. The connector disconnects before the package is
     * uninitialized.
     */
    void hangUp() {
        print("disconnect: " + connector.disconnect());
        print("connector state: " + connector.getState());
        EndpointPkg.uninitialize();
    }

    @Override
    public void onSuccess() {
        print("onSuccess, state " + connector.getState());
    }

    @Override
    public void onFailure(ConnectorFailReason reason) {
        print("onFailure: " + reason);
    }

    @Override
    public void onDisconnected(ConnectorDisconnectReason reason) {
        print("onDisconnected: " + reason);
    }

    @Override
    public void onLocalCameraAdded(LocalCamera camera) {
        print("onLocalCameraAdded: " + camera.getName() + ", " + camera.getPosition());
    }

    @Override
    public void onLocalCameraSelected(LocalCamera camera) {
        print("onLocalCameraSelected: " + camera.getName());
    }

    @Override
    public void onChatMessageReceived(Participant participant, ChatMessage chatMessage) {
        print("onChatMessageReceived from " + participant.getName() + ": " + chatMessage.body);
    }

    /**
     * Left empty; the camera listener interface requires the method.
     */
    @Override
    public void onLocalCameraRemoved(LocalCamera camera) {
    }

    @Override
    public void onLocalCameraStateUpdated(LocalCamera camera, DeviceState state) {
    }

    /**
     * The prefix marks this screen's lines in the test output.
     */
    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
