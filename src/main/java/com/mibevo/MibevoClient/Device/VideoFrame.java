package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

/**
 * Java wrapper around a native video frame; getters read the native object, not the public fields
 * below.
 */
public class VideoFrame {
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Keeps an opaque pointer to the actual c++ object
	//!
	//-------------------------------------------------------------------------
	private long objPtr;
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Returns the opaque pointer to the actual c++ object
	//!
	//-------------------------------------------------------------------------
	public long GetObjectPtr() { return objPtr; }
	
	/// Creates Video frame from video format with External Buffer
	public VideoFrame(MediaFormat format, byte[] data, long size, long width, long height)
	{
		// The data array and size are handed to the native side as an external buffer; size is not
		// checked here against data.length.
		objPtr=constructFromKnownFormatWithExternalBufferNative(format, data, size, width, height);
	}
	
	/// VideoFrame copy constructor
	public VideoFrame(long src)
	{
		// Copy constructor: this wrapper owns its own native copy, separate from src.
		objPtr = constructCopyNative(src);
	}
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Destroys the video frame object by calling the native destructor
	//!
	//-------------------------------------------------------------------------
	public void dispose() {

		//!	Call the native section to destroy the object
		if (objPtr != 0) {
			// Guarded so the native frame is destroyed at most once.
			destructNative(objPtr);
		}
		// Once zeroed, getters pass 0 to the native side.
		objPtr = 0;
	}

	//-------------------------------------------------------------------------
	//!
	//! \brief	Finalizes this object
	//!
	//-------------------------------------------------------------------------
	protected void finalize() throws Throwable {
		try {
			// Frees the native frame at collection only if dispose was not called, which can hold
			// frame memory for a long time.
			dispose();
		} finally {
			// The superclass finalizer is always called, even if dispose throws.
			super.finalize();
		}
	}

	// Retrieves VideoFrame U data offset.
	public long getDataCb() {
		return getDataCbNative(objPtr);
	}
	
	// Retrieves VideoFrame V data offset.
	public long getDataCr() {
		return getDataCrNative(objPtr);
	}	
	
	// Retrieves VideoFrame Y data offset.
	public long getDataY() {
		return getDataYNative(objPtr);
	}
		
	// Retrieves VideoFrame elapsed time since start capture in milliseconds
	public long getElapsedTime() {
			return getElapsedTimeNative(objPtr);
		}
	
	// Retrieves VideoFrame format.
	public String getFormat() {
			return getFormatNative(objPtr);
	};
	
	// Retrieves VideoFrame video height
	public long getHeight() {
		return getHeightNative(objPtr);
	}
	// Retrieves VideoFrame U height
	public long getHeightCb() {
		return getHeightCbNative(objPtr);
	}

	// Retrieves VideoFrame V height
	public long getHeightCr() {
		return getHeightCrNative(objPtr);
	}
	
	// Retrieves VideoFrame Y height
	public long getHeightY() {
		return getHeightYNative(objPtr);
	}
	
	// Retrieves VideoFrame U offset. Offset of the U buffer in the interleaved format
	public long getOffsetCb() {
			return getOffsetCbNative(objPtr);
		}
	
	// Retrieves VideoFrame v offset. Offset of the V buffer in the interleaved format
	public long getOffsetCr() {
			return getOffsetCrNative(objPtr);
		}

	// Retrieves VideoFrame y offset. Offset of the Y buffer in the interleaved format
	public long getOffsetY() {
			return getOffsetYNative(objPtr);
		}

	// Retrieves VideoFrame U pitch: number of bytes per row.
	public long getPitchCb() {
			return getPitchCbNative(objPtr);
	}
	
	// Retrieves VideoFrame V pitch: number of bytes per row.
	public long getPitchCr() {
			return getPitchCrNative(objPtr);
		}
	
	// Retrieves VideoFrame Y pitch: number of bytes per row.
	public long getPitchY() {
			return getPitchYNative(objPtr);
		}
	
	// Retrieves VideoFrame buffer size for the encoded data buffer.
	public long getSize() {
			return getSizeNative(objPtr);
		}
	
	// Retrieves VideoFrame U buffer size for the encoded data buffer.
	public long getSizeCb() {
		return getSizeCbNative(objPtr);
	}
	
	// Retrieves VideoFrame V buffer size for the encoded data buffer.
	public long getSizeCr() {
		return getSizeCrNative(objPtr);
	}
	
	// Retrieves VideoFrame Y buffer size for the encoded data buffer.
	public long getSizeY() {
		return getSizeYNative(objPtr);
	}
	
	// Retrieves VideoFrame timestamp from capture time in milliseconds.
	public long getTimestamp() {
		return getTimestampNative(objPtr);
	}
	
	// Retrieves VideoFrame video width
	public long getWidth() {
		return getWidthNative(objPtr);
	}
	
	// Retrieves VideoFrame U width
	public long getWidthCb() {
		return getWidthCbNative(objPtr);
	}

	// Retrieves VideoFrame V width
	public long getWidthCr() {
		return getWidthCrNative(objPtr);
	}
	
	// Retrieves VideoFrame Y width
	public long getWidthY() {
		return getWidthYNative(objPtr);
	}
	
	// Set VideoFrame elapsed time since start capture in milliseconds and timestamp from capture time in milliseconds.
	public boolean setTimeProperties(long elapsedTimeMsec, long timeStampMsec) {
		// Sets both time values in one native call; elapsed time and timestamp are in
		// milliseconds.
		return setTimePropertiesNative(objPtr, elapsedTimeMsec, timeStampMsec);
		}
			
	
	
	/**
	 * Public fields are separate from the native frame, and the getters never update them.
	 */
	public byte[] data; /// Frame data buffer
	public String format;  ///Of the captured video. \sa MediaFormat 
	public long width;       ///of the captured video.
	public long height;      ///of the captured video.
	public long size;        ///of the captured video.
	public long widthY;     ///of the Y of the captured video.
	public long heightY;    ///of the Y of the captured video.
	public long sizeY;      ///of the Y of the captured video.
	/**
	 * The data fields hold native pointer values as longs, not offsets into the data array.
	 */
	public long dataY;      ///Y pointer for the captured video frame.
	public long offsetY;    ///of the Y of the captured video.
	public long pitchY;     ///of the Y of the captured video.
	public long widthCb;    ///of the Cb of the captured video.
	public long heightCb;   ///of the Cb of the captured video.
	public long sizeCb;     ///of the Cb of the captured video.
	public long dataCb;     ///Cb pointer for the captured video frame.
	public long offsetCb;   ///of the Cb of the captured video.
	public long pitchCb;    ///of the Cb of the captured video.
	public long widthCr;    ///of the Cr of the captured video.
	public long heightCr;   ///of the Cr of the captured video.
	public long sizeCr;     ///of the Cr of the captured video.
	public long dataCr;     ///Cr pointer for the captured video frame.
	public long offsetCr;   ///of the Cr of the captured video.
	public long pitchCr;    ///of the Cr of the captured video.
	public long timestamp; ///Captured video frame timeStamp
	public long elapsedTime; ///The amount of time in [ms] since the start of the capture.

		// VideoFrame PUBLIC  struct constructor
	  {
		  	format = new String();
		  	// An empty array rather than null, so readers can use data.length without a null
		  	// check.
		  	data = new byte[0];
	  }
	  
	 // native interface

	private native long constructCopyNative(long src);
	
	/**
	 * Returns the new native handle stored in objPtr.
	 */
	private native long constructFromKnownFormatWithExternalBufferNative(MediaFormat format, byte[] data, long size, long width, long height);
	
	//-------------------------------------------------------------------------
	//!
	//! \brief	Native destructor
	//!
	//-------------------------------------------------------------------------
	private native void destructNative(long objPtr);

	private native long getDataCbNative(long objPtr);
	private native long getDataCrNative(long objPtr);
	private native long getDataYNative(long objPtr);
	private native long getElapsedTimeNative(long objPtr);
	private native String getFormatNative(long objPtr);
	private native long getHeightNative(long objPtr);
	private native long getHeightCbNative(long objPtr);
	private native long getHeightCrNative(long objPtr);
	private native long getHeightYNative(long objPtr);
	private native long getOffsetCbNative(long objPtr);
	private native long getOffsetCrNative(long objPtr);
	private native long getOffsetYNative(long objPtr);
	private native long getPitchCbNative(long objPtr);
	private native long getPitchCrNative(long objPtr);
	private native long getPitchYNative(long objPtr);
	private native long getSizeNative(long objPtr);
	private native long getSizeCbNative(long objPtr);
	private native long getSizeCrNative(long objPtr);
	private native long getSizeYNative(long objPtr);
	private native long getTimestampNative(long objPtr);
	private native long getWidthNative(long objPtr);
	private native long getWidthCbNative(long objPtr);
	private native long getWidthCrNative(long objPtr);
	private native long getWidthYNative(long objPtr);
	private native boolean setTimePropertiesNative(long objPtr, long elapsedTimeMsec, long timeStampMsec);

}
