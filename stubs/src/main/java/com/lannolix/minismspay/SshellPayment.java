/*
 * Stand-in for the Sshell mini-SMS pay SDK's entry class (not published): the state that the pay
 * steps read. A caller fills it and sends step 1 to messageHandler, which runs PaymentStepHandler.
 */
package com.lannolix.minismspay;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

public class SshellPayment {
	public static String phoneNum = "";
	public static Handler messageHandler = new PaymentStepHandler();
	public static Activity payActivity;
	public static Map orderParams;
	public static String topActivityName;
	public static SshellPayListener payListener;
	/** 1: the channel ids 100000 and 100001 go out as 100002. */
	public static int pay_type;
	/** 0 Unicom, 1 Telecom, 2 China Mobile (MM). */
	public static int simType;
}
