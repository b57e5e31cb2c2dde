/*
 * Drives a call between two users who log in through separate Recorders. call() has the first user
 * create a call to the second and keeps both ends. The tests then initiate, accept or reject,
 * chat, change the subject and hang up. Each Recorder turns its listener callbacks into strings,
 * and the tests compare what each side heard with an expected list.
 */
package com.mibevo.MibevoClient.Endpoint;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.mibevo.MibevoClient.Cameras;
import com.mibevo.MibevoClient.Device.RemoteRenderer;
import com.mibevo.MibevoClient.Device.RemoteSpeaker;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * One Recorder per user, so each side's callbacks can be checked apart.
     */
    final Recorder a = new Recorder(), b = new Recorder();
    Call outgoing, incoming;

    @After
    public void tearDown() {
        Service.reset();
    }

    /** Ann calls bob; each holds its end of the call. */
    void call() {
        User ann = a.login("ann"), bob = b.login("bob");
        bob.registerCallEventListener(b.listener(User.IRegisterCallEventListener.class));
        assertTrue(ann.createCall("bob", "Catch-up", a.listener(User.ICreateCall.class)));
        // last gives the arguments of the latest recorded call with that name; the Call is the
        // first of them.
        outgoing = (Call) a.last("onCallCreated")[0];
        incoming = (Call) b.last("onCallCreatedByInvite")[0];
        // Taking the creation callbacks here leaves each Recorder with only what the tests cause
        // later.
        a.take();
        b.take();
    }

    @Test
    public void callsChatsAndHangsUp() {
        // Cameras.start returns an Activity; its content view receives the caller's renderer.
        ViewGroup view = Cameras.start().findViewById(android.R.id.content);
        call();
        Endpoint anns = outgoing.getUser().getEndpoint();
        anns.startLocalSpeakerDetection();
        assertTrue(anns.selectDefaultSpeaker());
        assertTrue(anns.createRendererFromViewId(view, 0, 0, 400, 200));
        outgoing.registerMessageEventListener(a.listener(Call.IRegisterMessageEventListener.class));
        incoming.registerMessageEventListener(b.listener(Call.IRegisterMessageEventListener.class));
        outgoing.registerSubjectEventListener(a.listener(Call.IRegisterSubjectEventListener.class));
        assertEquals("Catch-up", incoming.getSubject());
        assertTrue(outgoing.initiate(a.listener(Call.IAccept.class)));
        // Only the calling end can initiate; the called end must accept instead.
        assertFalse(incoming.initiate(b.listener(Call.IAccept.class)));
        assertTrue(incoming.accept(b.listener(Call.IAccept.class)));
        ArrayList<Participant> participants = new ArrayList<>();
        assertTrue(outgoing.getParticipants(participants));
        assertEquals("[bob]", Recorder.render(participants));
        assertEquals("bob", incoming.getUser().getId());
        ArrayList<RemoteSpeaker> speakers = new ArrayList<>();
        ArrayList<RemoteRenderer> renderers = new ArrayList<>();
        // Both renderer queries fill the same list. The next line expects exactly one renderer in
        // it across the two ends, and a first remote speaker named Speaker.
        assertTrue(incoming.getRemoteSpeakers(speakers) && incoming.getRemoteRenderers(renderers) && outgoing.getRemoteRenderers(renderers));
        assertEquals("Speaker 1", speakers.get(0).getName() + " " + renderers.size());

        assertTrue(outgoing.sendMessage("hi"));
        assertTrue(incoming.setSubject("Plans"));
        assertEquals("Plans", outgoing.getSubject());
        outgoing.hangUp();
        // After hangUp the call refuses messages.
        assertFalse(outgoing.sendMessage("still there?"));
        // Only the caller registered a subject listener, so only it hears onSetSubject. The
        // callee's end reason is ParticipantEnded, while the caller's own is Ended.
        assertEquals(List.of("onInitiated OK bob", "onMessageAcknowledged hi", "onSetSubject Plans", "onEnded ann Ended"), a.take());
        assertEquals(List.of("onInitiated OK ann", "onMessageReceived ann hi", "onEnded ann ParticipantEnded"), b.take());
    }

    @Test
    public void aRejectedCallEndsAtTheCaller() {
        call();
        assertTrue(outgoing.initiate(a.listener(Call.IAccept.class)));
        incoming.reject();
        // A rejected call can no longer be accepted, nor initiated again by the caller.
        assertFalse(incoming.accept(b.listener(Call.IAccept.class)));
        assertFalse(outgoing.initiate(a.listener(Call.IAccept.class)));
        assertEquals(List.of("onInitiated OK bob", "onEnded bob ParticipantRejected"), a.take());
        // Neither the rejection nor the refused accept adds anything to the callee's record.
        assertEquals(List.of(), b.take());
    }
}
