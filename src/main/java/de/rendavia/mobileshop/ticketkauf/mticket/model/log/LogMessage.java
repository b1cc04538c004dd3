/*
 * Describes one log entry: a formatted timestamp, a message, a message code and key/value
 * parameters, plus bookkeeping fields. The constructor stamps the current time and the active
 * backend's id. Fields marked transient (host, backend key, message id, error count, retry date)
 * are skipped by Java serialization and by serializers that honour that modifier, so only the
 * date, message, code and parameters travel in that case.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.log;

import android.os.Build;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.HostIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.KeyValueParam;
import de.rendavia.mticket.response.StringBuilders;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogMessage implements HostIdentification
{
	/**
	 * One static formatter serves every instance, both for formatting dates and for checking date
	 * strings, so all dates share the yyyy-MM-dd HH:mm:ss form in US locale.
	 */
	private static transient SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	private String date;
	private String message;
	private String message_code;
	private transient String host;
	private transient String backend_key;
	private transient Integer message_id;
	/**
	 * Starts as an empty list, so addParam and addParams never meet null. getParams returns this
	 * same list, so changes made by callers show up in the message.
	 */
	private List<KeyValueParam> params = new ArrayList<KeyValueParam>();
	private transient int errorcount = 0;

	private transient long retrydate;

	/**
	 * BackendRegistry must already have an active backend, because its id is read here on
	 * construction.
	 */
	public LogMessage()
	{
		setDate(new Date());
		setBackendKey(BackendRegistry.getActiveBackend().getBackendId());
	}

	public boolean hasMessageId()
	{
		return this.message_id != null;
	}

	public String getDate()
	{
		return date;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public String getMessageCode()
	{
		return message_code;
	}

	public void setMessageCode(String message_code)
	{
		this.message_code = message_code;
	}

	@Override
	public String getHost()
	{
		return host;
	}

	public Integer getMessageId()
	{
		return message_id;
	}

	public void setDate(String date)
	{
		// The string is stored only if the shared format can parse it. On a ParseException the
		// error is logged and the earlier date stays in place.
		try
		{
			mDateFormat.parse(date);
			this.date = date;
		}
		catch (ParseException e)
		{
			LogCat.e(LogMessage.class.getSimpleName(), e.getClass() + ": " + e.getMessage());
		}
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getBackendKey()
	{
		return backend_key;
	}

	public void setBackendKey(String backendKey)
	{
		this.backend_key = backendKey;
	}

	/**
	 * Sets the message id
	 *
	 * @param message_id
	 */
	public void setMessageId(Integer message_id)
	{
		this.message_id = message_id;
	}

	/**
	 * Always stores a string in the shared format, which keeps the date consistent with what
	 * setDate(String) accepts.
	 */
	public void setDate(Date date)
	{
		this.date = LogMessage.mDateFormat.format(date);
	}

	public void addParam(KeyValueParam param)
	{
		this.params.add(param);
	}

	public boolean addParams(Collection<KeyValueParam> toAdd)
	{
		return this.params.addAll(toAdd);
	}

	public List<KeyValueParam> getParams()
	{
		return params;
	}

	/**
	 * Add device information to be logged
	 */
	public void addDeviceInfo()
	{
		// Adds three parameters in fixed order. device combines manufacturer, model and device
		// name, device_os combines the Android release with the SDK level, and device_os_build
		// holds the display build string. Calling it twice adds duplicate entries.
		this.params.add(new KeyValueParam("device", Build.MANUFACTURER + " " + StringBuilders.concat(Build.MODEL, " (").append(
				Build.DEVICE).append(")").toString()));

		this.params.add(new KeyValueParam("device_os", StringBuilders.concat(StringBuilders.fromString("Android ").append(
				Build.VERSION.RELEASE).toString(), " (SDK: ").append(Build.VERSION.SDK_INT).append(")").toString()));

		this.params.add(new KeyValueParam("device_os_build", Build.DISPLAY));
	}

	public int getErrorCount()
	{
		return errorcount;
	}

	public void setErrorCount(int errorcount)
	{

		this.errorcount = errorcount;
	}

	public long getRetryDate()
	{
		return retrydate;
	}

	public void setRetryDate(long retryDate)
	{
		this.retrydate = retryDate;
	}

}
