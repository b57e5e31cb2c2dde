/*
 * Checks the frame objects that media listeners receive. One test covers a VideoFrame built from a
 * format and the app's bytes, with its plane layout. The other covers the AudioFrames a
 * Connector's microphone delivers as simulated time advances. planes flattens a frame's layout
 * into one string, so that a single comparison covers every plane.
 */
package com.mibevo.MibevoClient.Device;

import static org.junit.Assert.*;

import com.mibevo.MibevoClient.Connector.Connector;
import com.mibevo.MibevoClient.Connector.Connector.ConnectorViewStyle;
import com.mibevo.MibevoClient.Connector.ConnectorMediaTest;
import com.mibevo.MibevoClient.Connector.DeviceEvents;
import com.mibevo.MibevoClient.Endpoint.MediaFormat;
import com.mibevo.MibevoClient.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    @After
    public void tearDown() {
        Service.reset();
    }

    /**
     * Gives the format, size and total bytes, then each plane's dimensions, pitch and start; Cr
     * gives its byte size instead of its dimensions.
     */
    private static String planes(VideoFrame f) {
        return f.getFormat() + " " + f.getWidth() + "x" + f.getHeight() + " " + f.getSize()
                + " Y " + f.getWidthY() + "x" + f.getHeightY() + "/" + f.getPitchY() + "@" + f.getDataY()
                + " Cb " + f.getWidthCb() + "x" + f.getHeightCb() + "/" + f.getPitchCb() + "@" + f.getOffsetCb()
                + " Cr " + f.getSizeCr() + "/" + f.getPitchCr() + "@" + f.getDataCr();
    }

    /** A frame built from a format and the app's bytes describes its planes; a buffer too short is refused. */
    @Test
    public void videoFrameFromFormatAndBytes() {
        VideoFrame i420 = new VideoFrame(MediaFormat.MIBEVO_MEDIAFORMAT_I420, new byte[36], 36, 6, 4);
        // For 6x4 I420, Y is 24 bytes at 0, Cb is 3x2 = 6 bytes at 24 and Cr is 6 bytes at 30,
        // which makes 36 in total.
        assertEquals("I420 6x4 36 Y 6x4/6@0 Cb 3x2/3@24 Cr 6/3@30", planes(i420));
        VideoFrame nv21 = new VideoFrame(MediaFormat.MIBEVO_MEDIAFORMAT_NV21, new byte[12], 12, 4, 2);
        // For 4x2 NV21, Y is 8 bytes, followed by one interleaved chroma plane of pitch 4 with Cr
        // at 8 and Cb at 9.
        assertEquals("NV21 4x2 12 Y 4x2/4@0 Cb 2x1/4@9 Cr 4/4@8", planes(nv21));
        // For JPEG the size is the length argument, 80, not the length of the 100-byte array.
        assertEquals(80, new VideoFrame(MediaFormat.MIBEVO_MEDIAFORMAT_JPEG, new byte[100], 80, 640, 480).getSize());
        // 35 bytes is one short of the 36 a 6x4 I420 frame needs, so no native frame is made and
        // the handle is 0. A null format gives 0 as well.
        assertEquals(0, new VideoFrame(MediaFormat.MIBEVO_MEDIAFORMAT_I420, new byte[35], 35, 6, 4).GetObjectPtr());
        assertEquals(0, new VideoFrame(null, new byte[36], 36, 6, 4).GetObjectPtr());
        assertTrue(i420.setTimeProperties(5, 1000));
        assertEquals("5 1000", i420.getElapsedTime() + " " + i420.getTimestamp());
        // A frame built from another frame's handle reports the same format.
        assertEquals("I420 6x4", new VideoFrame(i420.GetObjectPtr()).getFormat() + " 6x4");
    }

    /** The stand-in microphone's frames are 20 ms of silence, its energy nil, the first one starting the stream. */
    @Test
    public void audioFramesOfTheMicrophone() {
        Connector connector = new Connector(null, ConnectorViewStyle.MIBEVO_CONNECTORVIEWSTYLE_Default, 4, "", "", 0);
        DeviceEvents devices = new DeviceEvents(connector);
        List<AudioFrame> frames = new ArrayList<>();
        connector.registerLocalMicrophoneFrameListener((microphone, frame) -> frames.add(frame), devices.microphone);
        ConnectorMediaTest.idle(40);
        AudioFrame first = frames.get(0), second = frames.get(1);
        // 20 ms at 48000 Hz is 960 samples, and one 16-bit channel makes 960 × 2 = 1920 bytes.
        assertEquals("PCM16 48000 1 16 960 1920", first.getFormat() + " " + first.getSampleRate() + " " + first.getNumberOfChannels() + " "
                + first.getBitsPerSample() + " " + first.getNumberOfSamples() + " " + first.getSize());
        assertEquals(0, first.getEnergy());
        assertTrue(first.getEnergyBitPresent() && first.getSpeechBitPresent() && first.getDiscontinuityBitPresent());
        assertFalse(first.getSpeech());
        // Only the first frame marks a discontinuity.
        assertTrue(first.getDiscontinuity());
        assertFalse(second.getDiscontinuity());
        // Elapsed time and timestamp both advance by 20 per frame.
        assertEquals(20, second.getElapsedTime() - first.getElapsedTime());
        assertEquals(20, second.getTimestamp() - first.getTimestamp());
    }
}
