/*
 * Holds one plane of a video frame as a byte buffer plus its width, height, pitch, offset and
 * size.
 */
package com.mibevo.MibevoClient.Endpoint;

public class VideoPlane {
    public byte[] buffer  = new byte[0];
    public long   height;
    public long   offset;
    public long   pitch;
    public long   size;
    public long   width;

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof VideoPlane) {
            VideoPlane videoPlane = (VideoPlane)obj;
            // The buffer bytes are not compared, so planes with equal geometry but different
            // pixels are equal.
            result = (height == videoPlane.height) &&
                    (offset == videoPlane.offset) &&
                    (pitch == videoPlane.pitch) &&
                    (size == videoPlane.size) &&
                    (width == videoPlane.width);
        }
        return result;
    }
}
