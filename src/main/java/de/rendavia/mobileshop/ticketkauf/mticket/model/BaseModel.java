/*
 * Gives subclasses a toString that renders their runtime class as JSON through the shared Gson.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model;

import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;

public class BaseModel
{

	@Override
	public String toString()
	{
		return GsonHolder.getGson().toJson(this, this.getClass());
	}

}
