/*
 * Carries one video frame between capturer and renderer, either as a raw byte buffer with
 * caller-given size and format or as a camera Image whose size, format and timestamp are read from
 * the image. Orientation, mirroring, timestamp and an attached object are set afterwards through
 * setters, and getters hand back the stored references and values as they are.
 */
package com.mibevo.LmiDeviceManager;

import android.annotation.TargetApi;
import android.media.Image;

public class LmiVideoFrame
{
    // only one of these is set, depending on the constructor used
    private byte[] buffer;
    @TargetApi(19)
    private Image image;

    // always required
    private int width;
    private int height;
    private String format;

    // optional information between capturer and renderer
    private long timestamp = Long.MAX_VALUE;
    private int orientation = 0;
    private int orientationRelativeToInterface = 0;
    private boolean mirrored = false;

    // optional object attached to the frame
    private Object obj = null;

    public LmiVideoFrame (String _format, byte[] _buffer, int _width, int _height)
    {
        format = _format;
        buffer = _buffer;
        width = _width;
        height = _height;
    }

    @TargetApi(19)
    public LmiVideoFrame (Image img)
    {
        image = img;
        width = img.getWidth();
        height = img.getHeight();
        // The name comes from the capturer's pixel-format mapping, so both constructors leave a
        // format string.
        format = LmiVideoCapturerCamera2.pixelFormatToString(img.getFormat());
        timestamp = img.getTimestamp();
    }

    /**
     * Accepts degrees in [0, 360): 0 and 270 are stored, while 360 or -90 throw
     * IllegalArgumentException and keep the old value; any value in range passes, not only
     * multiples of 90.
     */
    public void setOrientation (int o)
    {
        if (o < 0 || o >= 360)
            throw new IllegalArgumentException("Invalid orientation " + o);
        orientation = o;
    }
    public void setOrientationRelativeToInterface (int o)
    {
        if (o < 0 || o >= 360)
            throw new IllegalArgumentException("Invalid orientation " + o + " relative to app.");
        orientationRelativeToInterface = o;
    }
    public void setMirrored (boolean m)
    {
        mirrored = m;
    }
    public void setTimestamp (long t)
    {
        timestamp = t;
    }

    public byte[] getBuffer ()
    {
        return buffer;
    }
    @TargetApi(19)
    public Image getImage ()
    {
        return image;
    }
    public String getFormat ()
    {
        return format;
    }
    public int getWidth ()
    {
        return width;
    }
    public int getHeight ()
    {
        return height;
    }
    public int getOrientation ()
    {
        return orientation;
    }
    public int getOrientationRelativeToInterface ()
    {
        return orientationRelativeToInterface;
    }
    public boolean getMirrored ()
    {
        return mirrored;
    }
    public long getTimestamp ()
    {
        return timestamp;
    }

    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    public void setObject (Object o)
    {
        obj = o;
    }
    public Object getObject ()
    {
        return obj;
    }
}
