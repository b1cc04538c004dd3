/*
 * Holds one mutable key and value pair. Both constructors leave the fields as given, without
 * checks, and toString renders them in the form key=a, value=b.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model;

import de.rendavia.mticket.response.StringBuilders;

public class KeyValueParam
{
	private String key;
	private String value;

	public KeyValueParam()
	{
	}

	public KeyValueParam(String key, String value)
	{
		setKey(key);
		setValue(value);
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return StringBuilders.fromString("key=").append(this.key).append(", value=").append(this.value).toString();
	}
}
