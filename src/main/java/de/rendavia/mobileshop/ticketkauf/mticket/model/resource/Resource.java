/*
 * Describes a downloadable resource by identifier, hash, MIME type, size and URL. Its JSON form
 * comes from BaseModel's toString. Only the hash and the URL have getters.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.resource;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mobileshop.ticketkauf.mticket.model.BaseModel;

public class Resource extends BaseModel implements Parcelable
{
	private String identifier;
	private String hash;
	private String mime_type;
	private int size;
	private String url;

	public Resource()
	{
		super();
	}

	public String getHash()
	{
		return hash;
	}

	public String getUrl()
	{
		return url;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The Parcel constructor reads these five fields back in exactly this order: identifier,
		// hash, MIME type, size, URL. Any change here must be mirrored there, or every later field
		// is read from the wrong position.
		dest.writeString(this.identifier);
		dest.writeString(this.hash);
		dest.writeString(this.mime_type);
		dest.writeInt(this.size);
		dest.writeString(this.url);
	}

	public static final Creator<Resource> CREATOR = new Creator<Resource>()
	{

		@Override
		public Resource[] newArray(int size)
		{
			return new Resource[size];
		}

		@Override
		public Resource createFromParcel(Parcel in)
		{
			return new Resource(in);
		}
	};

	public Resource(Parcel in)
	{
		identifier = in.readString();
		hash = in.readString();
		mime_type = in.readString();
		size = in.readInt();
		url = in.readString();
	}
}
