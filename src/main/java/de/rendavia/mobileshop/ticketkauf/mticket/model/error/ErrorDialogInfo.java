package de.rendavia.mobileshop.ticketkauf.mticket.model.error;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

/**
 * Holds information about a error dialog that can be displayed (optionally including multiple actions for the
 * dialog).
 */
public class ErrorDialogInfo implements Parcelable
{
	private String message;
	private List<DialogActionInfo> actions;

	/**
	 * @return the message
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * @return the actions or an empty list if none are set
	 */
	public List<DialogActionInfo> getActions()
	{
		// Never returns null, but the stored list itself is returned, so changes to it affect this
		// object.
		return actions == null ? Collections.<DialogActionInfo> emptyList() : actions;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(message);
		// writeList accepts null, and the Parcel constructor then restores null rather than an
		// empty list.
		dest.writeList(actions);
	}

	public static final Creator<ErrorDialogInfo> CREATOR = new Creator<ErrorDialogInfo>()
	{
		@Override
		public ErrorDialogInfo[] newArray(int size)
		{
			return new ErrorDialogInfo[size];
		}

		@Override
		public ErrorDialogInfo createFromParcel(Parcel source)
		{
			return new ErrorDialogInfo(source);
		}
	};

	public ErrorDialogInfo(Parcel in)
	{
		message = in.readString();
		// The DialogActionInfo class loader is needed to rebuild the Parcelable entries of the
		// list.
		actions = in.readArrayList(DialogActionInfo.class.getClassLoader());
	}
}
