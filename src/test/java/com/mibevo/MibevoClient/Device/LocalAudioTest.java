/*
 * Drives the local microphone and speaker that a Connector reports through DeviceEvents. It checks
 * that settings read back, that pause and resume raise state events, that echo reference and local
 * speaker links work, and that debug recording writes to a file. Recorded events are cleared
 * first, so seen holds only the state changes made here.
 */
package com.mibevo.MibevoClient.Device;

import static org.junit.Assert.*;

import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Device.Device.DeviceAudioSignalType;
import com.mibevo.MibevoClient.Device.LocalMicrophone.VoiceProcessingMode;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalAudioTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Service.reset();
    }

    /** The microphone and speaker as the app gets them: settings read back, pause and resume heard, echo reference, debug recording. */
    @Test
    public void setsPausesAndRecordsTheMicrophoneAndSpeaker() {
        DeviceEvents events = new DeviceEvents(new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0));
        LocalMicrophone microphone = events.microphone;
        LocalSpeaker speaker = events.speaker;
        events.seen.clear();

        // 140 is not kept, so the volume read back stays at the 40 set before.
        microphone.setVolume(40);
        microphone.setVolume(140);
        assertEquals(40, microphone.getVolume());
        assertTrue(microphone.setAutoGain(true));
        assertTrue(microphone.getAutoGain());
        assertTrue(microphone.setVoiceProcessing(false, VoiceProcessingMode.MIBEVO_VOICEPROCESSINGMODE_Platform));
        assertFalse(microphone.getVoiceProcessing());
        // Enabling voice processing needs a mode; null is refused.
        assertFalse(microphone.setVoiceProcessing(true, null));
        assertTrue(microphone.setSignalType(DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Unprocessed));
        assertEquals(DeviceAudioSignalType.MIBEVO_DEVICEAUDIOSIGNALTYPE_Unprocessed, microphone.getSignalType());
        assertTrue(microphone.setEchoCancellation(speaker, true));
        // Echo cancellation needs a speaker as its reference.
        assertFalse(microphone.setEchoCancellation(null, true));
        assertTrue(microphone.addToLocalSpeaker(speaker));
        assertTrue(microphone.removeFromLocalSpeaker(speaker));
        // Removing a link that is already gone returns false.
        assertFalse(microphone.removeFromLocalSpeaker(speaker));

        microphone.pause();
        assertTrue(microphone.isPaused());
        // The second pause raises no event, since seen lists only one Paused.
        microphone.pause();
        microphone.resume();
        speaker.setVolume(70);
        assertEquals(70, speaker.getVolume());
        speaker.pause();
        assertTrue(speaker.isPaused());
        speaker.resume();
        assertEquals(List.of("microphone MIBEVO_DEVICESTATE_Paused", "microphone MIBEVO_DEVICESTATE_Resumed",
                "speaker MIBEVO_DEVICESTATE_Paused", "speaker MIBEVO_DEVICESTATE_Resumed"), events.seen);

        File recording = new File(folder.getRoot(), "microphone.raw");
        // Enabling recording creates the file at once.
        assertTrue(microphone.enableDebugRecording(recording.getPath()));
        assertTrue(recording.exists());
        assertTrue(microphone.isDebugRecordingEnabled());
        // A path inside a directory that does not exist is refused, and the earlier recording
        // stays on, as the successful disable shows.
        assertFalse(microphone.enableDebugRecording(new File(folder.getRoot(), "none/mic.raw").getPath()));
        assertTrue(microphone.disableDebugRecording());
        assertFalse(microphone.isDebugRecordingEnabled());
        // With recording already off, disabling again returns false.
        assertFalse(microphone.disableDebugRecording());
    }
}
