package com.mibevo.MibevoClient.Endpoint;

import java.util.ArrayList;

/** Represents library internal client category */
public class LoggerCategory
{
	public String					description;
	public ArrayList<String>		levels;
	public String					name;

	@Override
	public boolean equals(Object rhs) {
		if (!(rhs instanceof LoggerCategory)) return false;
		LoggerCategory o = (LoggerCategory)rhs;
		// levels is compared in order, so the same levels in a different order are not equal.
		return description.equals(o.description)
			&&	levels.equals(o.levels)
			&&	name.equals(o.name);
	}

	/** Consructs the new object and 
	init all fields with default values */
	public LoggerCategory() {
		description = new String();
		levels = new ArrayList<String>();
		name = new String();
	}
}
