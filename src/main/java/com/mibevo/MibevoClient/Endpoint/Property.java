package com.mibevo.MibevoClient.Endpoint;

/** Represents a name/value property */
public class Property
{
	@Override
	public boolean equals(Object rhs) {
		if (!(rhs instanceof Property)) return false;
		Property o = (Property)rhs;
		// Both fields must be non-null, which the constructor ensures.
		return name.equals(o.name)
			&&	value.equals(o.value);
	}

	public String name;
	public String value;

	/** Consructs the new object and 
	init all fields with default values */
	public Property() {
		name = new String();
		value = new String();
	}
}
