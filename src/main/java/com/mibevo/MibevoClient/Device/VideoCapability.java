package com.mibevo.MibevoClient.Device;

import com.mibevo.MibevoClient.Endpoint.MediaFormat;

import java.util.ArrayList;
import java.util.Objects;

/**
 * \brief Describes the list of the video capabilities (capture formats) supported by a particular local camera.
 */

public class VideoCapability {
	
	/**
	 * ranges starts empty, never null, so equals can compare lists without a null check.
	 */
	public VideoCapability()
	{
		ranges = new ArrayList <VideoFrameIntervalRange>();
	}
	public boolean equals(Object object) {
		if (object instanceof VideoCapability) {
			VideoCapability other = (VideoCapability)object;
			// Equality is by value over height, ranges and width, the fields hashCode reads.
			if (this.height  != other.height)
			return false;
			// ArrayList.equals is order-sensitive, so the same ranges in another order compare
			// unequal.
			if (!this.ranges.equals(other.ranges))
			return false;
			if (this.width  != other.width)
			return false;
			
			return true;
		}
		else
			return false;
	}
	public int hashCode() {
		return Objects.hash(height, ranges, width);
	}
	/**
	* \brief Describes the video capture formats and their respective duration range supported by a particular local camera.
	*/
	public class  VideoFrameIntervalRange{
		
		  public VideoFrameIntervalRange()
		{
			formats = new ArrayList <MediaFormat>();
			range = new TimeRange();
		}
		  /**
		   * \param VideoFrameIntervalRange object to compare with 
		   * \return Returns if both VideoFrameIntervalRange have same contents. 
		   */
	public boolean equals(Object object) {
		// Inner classes are non-static, so every instance holds a reference to its outer
		// VideoCapability.
		if (object instanceof VideoFrameIntervalRange) {
			VideoFrameIntervalRange other = (VideoFrameIntervalRange)object;
			// Format lists must match element by element, in order.
			if (!this.formats.equals(other.formats))
			return false;
			if (!this.range.equals(other.range))
			return false;
			if (this.step  != other.step)
			return false;
			
			return true;
		}
		else
			return false;
	}
	public int hashCode() {
		return Objects.hash(formats, range, step);
	}

	public  class TimeRange {

			public TimeRange() {
			}
			/**
			   * \param TimeRange object to compare with 
			   * \return Returns if both TimeRange have same contents. 
			   */
	public boolean equals(Object object) {
		if (object instanceof TimeRange) {
			TimeRange other = (TimeRange)object;
			// Both ends must match exactly; overlapping ranges still compare unequal.
			if (this.begin  != other.begin)
			return false;
			if (this.end  != other.end)
			return false;
			
			return true;
		}
		else
			return false;
	}				
	public int hashCode() {
		return Objects.hash(begin, end);
	}
		public long begin;
		public long end;
	}
	;

	// PUBLIC  VARIABLES
	
	// The list of formats of the local camera device that belong to the range  specified by the \b step and \b range.
	public ArrayList <MediaFormat> formats;

	// Time range describing the frame duration range supported by the particular local camera for the range of the particular formats specified by the \b formats. 
	public TimeRange range;

	// The frame duration step for the range of the particular formats specified by the \b formats.

	public  long step;

}
	
	/*!
	* \brief Video frame height.
	*/

	public long height;

	/*!
	* \brief List of VideoFrameIntervalRange values that describe the range and video formats supported by the particular local camera.
	*/
	public ArrayList <VideoFrameIntervalRange> ranges;
	/*!
	* \brief  Video frame width.
	*/
	public long width;

}
