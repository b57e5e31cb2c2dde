/*
 * Holds one log entry from the native client library in public fields, with value equality over
 * all nine of them. The constructor gives each string field an empty string and sets the level, so
 * equals can call methods on this object's fields without a null check.
 */
package com.mibevo.MibevoClient.Endpoint;

/** Represents a library internal client log wrecord */
public class LogRecord
{
	/** A log level */
	public enum LogLevel
	{
		MIBEVO_LOGLEVEL_FATAL,
		MIBEVO_LOGLEVEL_ERROR,
		MIBEVO_LOGLEVEL_WARNING,
		MIBEVO_LOGLEVEL_INFO,
		MIBEVO_LOGLEVEL_DEBUG,
		MIBEVO_LOGLEVEL_SENT,
		MIBEVO_LOGLEVEL_RECEIVED,
		MIBEVO_LOGLEVEL_ENTER,
		MIBEVO_LOGLEVEL_LEAVE,
		MIBEVO_LOGLEVEL_INVALID,
	}

	@Override
	public boolean equals(Object rhs) {
		if (!(rhs instanceof LogRecord)) return false;
		LogRecord o = (LogRecord)rhs;
		return categoryName == o.categoryName
			&&	eventTime == o.eventTime
			&&	file.equals(o.file)
			&&	functionName.equals(o.functionName)
			&&	level == o.level
			&&	line == o.line
			&&	message.equals(o.message)
			&&	name.equals(o.name)
			&&	threadName.equals(o.threadName);
	}

	public long		categoryName;
	public long		eventTime;
	public String	file;
	public String	functionName;
	public LogLevel	level;
	public int		line;
	public String	message;
	public String	name;
	public String	threadName;

	/** Consructs the new object and 
	init all fields with default values */
	public LogRecord() {
		file = new String();
		functionName = new String();
		// Defaults to the first constant, MIBEVO_LOGLEVEL_FATAL, while the numeric fields stay 0.
		level = LogLevel.values()[0];
		message = new String();
		name = new String();
		threadName = new String();
	}
}
