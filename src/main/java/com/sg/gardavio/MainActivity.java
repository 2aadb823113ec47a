/*
 * Android activity that starts the game. It sets the static dialog bridge and its own reference
 * before initializing GMain, then starts the SDK wrapper. Pause and resume are forwarded to
 * analytics and the SDK. Back presses open the SDK exit dialog instead of finishing the activity,
 * and destroy ends the whole process.
 */
package com.sg.gardavio;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.tendcloud.tenddata.TalkingDataGA;

public class MainActivity extends AndroidApplication
{
	public static MainActivity me;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before initialize so that the game's back-key handler can reach the dialog bridge.
		GMain.dialog = new NoticeDilog();
		me = this;
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		initialize(new GMain(), cfg);
		HandleSendSDK.getInstance().init();
	}
	
	@Override
	public void onBackPressed () {
		HandleSendSDK.getInstance().exitDialog();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		// System.exit stops the process here, so super.onDestroy is not reached.
		System.exit(0);
		super.onDestroy(); 
	}
	
	@Override
	protected void onPause()
	{
		super.onPause(); 
		TalkingDataGA.onPause(this);
		HandleSendSDK.getInstance().onPause();
	}
	
	@Override 
	protected void onResume()
	{
		super.onResume();
		TalkingDataGA.onResume(this);
		HandleSendSDK.getInstance().onResume();
	}
}
