/*
 * Carries one action of an error dialog, made of a label, a type and optional extra content, and
 * passes it between Android components as a Parcel. writeToParcel and the Parcel constructor,
 * which CREATOR calls, must keep the same field order: label, type, a count marker, then the map.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.error;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mobileshop.ticketkauf.mticket.model.JsonValueMap;

import java.util.HashMap;

/**
 * Holds information about the available actions in an error dialog.
 *
 */
public class DialogActionInfo implements Parcelable
{
	public static final String TYPE_CANCEL = "cancel";
	public static final String TYPE_ACTION = "action";

	public static final String ID_RESUBMIT_REG_MAIL = "resubmit-registration-mail";

	private String label;
	private String type;
	private JsonValueMap content;

	public DialogActionInfo()
	{
	}

	/**
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * The type of this action
	 *
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Additional content (if given)
	 *
	 * @return the content
	 */
	public HashMap<String, Object> getContent()
	{
		// The stored JsonValueMap itself is returned, so callers share and can change it, and the
		// result is null when no content was set.
		return content;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(label);
		dest.writeString(type);

		if (content == null)
		{
			// -1 marks absent content. The reader treats any negative count as null, so a null map
			// comes back null rather than as an empty map.
			dest.writeInt(-1);
		}
		else
		{
			dest.writeInt(content.size());
			dest.writeMap(content);
		}
	}

	public static final Creator<DialogActionInfo> CREATOR = new Creator<DialogActionInfo>()
	{
		@Override
		public DialogActionInfo[] newArray(int size)
		{
			return new DialogActionInfo[size];
		}

		@Override
		public DialogActionInfo createFromParcel(Parcel source)
		{
			return new DialogActionInfo(source);
		}
	};

	public DialogActionInfo(Parcel in)
	{
		label = in.readString();
		type = in.readString();

		// The count only tells null apart from present content. readMap itself decides how many
		// entries to read.
		int size = in.readInt();
		if (size < 0)
		{
			content = null;
		}
		else
		{
			content = new JsonValueMap();
			in.readMap(content, DialogActionInfo.class.getClassLoader());
		}
	}

}
