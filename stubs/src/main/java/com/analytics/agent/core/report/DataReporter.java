/*
 * Stand-in for the analytics agent bundled with the MM SMS purchase SDK (publisher unknown, served
 * by no registry): the event goes to logcat instead of an analytics server.
 */
package com.analytics.agent.core.report;

import android.content.Context;
import android.util.Log;

public class DataReporter {

	public static void reportEvent(Context context, String event, String record) {
		Log.i("DataReporter", event + " " + record);
	}
}
