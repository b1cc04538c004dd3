/*
 * Pairs a list of log messages with an HTTP response status. Both fields stay null until their
 * setters run, and getLogs returns the stored list itself.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.log;

import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;

import java.util.List;

public class LogResponse
{
	private List<LogMessage> logs;
	private HttpResponseStatus status;

	public void setLogs(List<LogMessage> logs)
	{
		this.logs = logs;
	}

	public List<LogMessage> getLogs()
	{
		return logs;
	}

	public HttpResponseStatus getStatus()
	{
		return status;
	}

	public void setStatus(HttpResponseStatus status)
	{
		this.status = status;
	}

}
