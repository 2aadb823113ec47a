package com.qihoo.order;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

/** The order parameters of each mode, through the plain RadixCodec tables. */
public class ParamBuilderTest {

	@Test
	public void eachModeBuildsItsOrderParameters() {
		Map ss = ParamBuilder.buildParams("ss", "12345");
		assertEquals("100345", ss.get("channelid"));
		String cpDefine = (String) ss.get("cpDefine");
		assertEquals(16, cpDefine.length());
		assertTrue(cpDefine, cpDefine.startsWith("C_"));
		assertEquals("100005", ParamBuilder.buildParams("ss", "5").get("channelid"));

		String orderId = (String) ParamBuilder.buildParams("wo", "61").get("orderid");
		assertEquals(24, orderId.length());
		assertTrue(orderId, orderId.startsWith("000000000000000z"));

		assertEquals("42", ParamBuilder.buildParams("lt", "42").get("channelid"));
		assertEquals(Map.of("mode", "xx"), ParamBuilder.buildParams("xx", "1"));
	}

	@Test
	public void aBadDateIsZeroSeconds() {
		assertEquals(0, ParamBuilder.parseDateSeconds("2011/01/01"));
		assertEquals(86400, ParamBuilder.parseDateSeconds("2011-01-02") - ParamBuilder.parseDateSeconds("2011-01-01"));
	}
}
