/*
 * Asks the server for the channel number of a game id. toRequest builds the message from the name
 * or alias plus gameId. parseResponse decodes a single int and passes it to the subclass's
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.netEngine.request.StringUtil;

//请求 获取渠道号
public abstract class GetChannelRequest extends ClientBaseRequest
{
	private String gameId;
	public GetChannelRequest(String gameId) {
		super();
		this.gameId = gameId;
	}
	@Override
	public void parseResponse(String data) throws Exception
	{
		// Errors from resolver propagate to the caller; only a bad cast or an exception from
		// responseHandle is caught below.
		Object[] objects = StringUtil.resolver(data, Integer.TYPE);
		
		try {
			responseHandle((Integer)objects[0]);
		} 
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public String toRequest()
	{
		// With useAlias set, the request uses "c" instead of "GetChannel".
		return StringUtil.build( useAlias ? getAlias() : getName(), gameId );
	}

	
	public String getAlias()
	{
		return "c";
	}
	
	public String getName()
	{
		return "GetChannel";
	}

	public abstract void responseHandle(int id);
}
