/*
 * Contract for a client request: build its request string, parse the reply, report its name and
 * alias, and handle a failure code.
 */
package com.sg.garrobex.request;

public abstract class ClientBaseRequest
{
	/**
	 * Static, so a single setting switches every request between alias and full name.
	 */
	public static boolean useAlias;
	public abstract String toRequest();
	
	public abstract void parseResponse(String data) throws Exception;
	
	public abstract String getName();
	
	public abstract String getAlias();
	
	public abstract void failed(int code);
}
