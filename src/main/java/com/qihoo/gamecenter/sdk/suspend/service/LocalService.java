/*
 * Process-wide singleton that turns message broadcasts into per-package flags and a small
 * in-memory state map. start registers a stat receiver and a message receiver, adds a one-shot
 * state listener, and then initializes the float window and MessageState. The message receiver
 * wraps each intent's action and packagename extra in a ServiceMessage for handleMessage.
 * handleMessage updates the map, MessageFlags and the last package held by MessageState. When
 * StateNotifier reports a change, reset clears MessageState, restores floatState to -2 and calls
 * destroy, which unregisters both receivers.
 */
package com.qihoo.gamecenter.sdk.suspend.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.StateNotifier;
import com.qihoo.gamecenter.sdk.common.info.AppInfo;
import com.qihoo.gamecenter.sdk.suspend.base.SuspendLog;
import com.qihoo.gamecenter.sdk.suspend.base.startup.FloatInitializer;
import com.qihoo.gamecenter.sdk.suspend.flag.MessageFlags;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.FloatWindowManager;
import com.qihoo.stat.QHStatDo;

import java.util.HashMap;
import java.util.Map;

public class LocalService {
	private static LocalService instance = null;
	private final Context appContext;
	/**
	 * Raw map of Boolean values keyed by "float_service" or "float_msg" plus the device id, or by
	 * "float_guides" alone.
	 */
	private final Map stateMap = new HashMap();
	private StateNotifier.Listener stateListener;
	public static int floatState = -2;
	public static String lastPackage = null;

	private LocalService(Context ctx) {
		// Keeping the application context means the long-lived singleton holds no reference to a
		// caller's Activity or Service.
		this.appContext = ctx.getApplicationContext();
	}

	/**
	 * The context matters only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static synchronized LocalService getInstance(Context ctx) {
		if (instance == null) {
			instance = new LocalService(ctx);
		}
		return instance;
	}

	/**
	 * Records only five actions; a benefit action or any other string leaves the map unchanged.
	 */
	private void recordAction(String pkg, String action) {
		if ((!(TextUtils.isEmpty(pkg))) && (!(TextUtils.isEmpty(action)))) {
			if ("action_receive_new_service_message".equals(action))
				stateMap.put("float_service" + getDeviceId(), Boolean.valueOf(true));
			else if ("action_receive_new_system_message".equals(action))
				stateMap.put("float_msg" + getDeviceId(), Boolean.valueOf(true));
			else if ("action_receive_new_strategy_message".equals(action))
				stateMap.put("float_guides", Boolean.valueOf(true));
			else if ("action_no_new_service_message".equals(action))
				stateMap.put("float_service" + getDeviceId(), Boolean.valueOf(false));
			else
				if ("action_no_new_system_message".equals(action))
					stateMap.put("float_msg" + getDeviceId(), Boolean.valueOf(false));
		}
	}

	private void registerReceiver() {
		FloatWindowManager.addReceiver(this.appContext, this.messageReceiver);
	}

	private void registerStateListener() {
		// The null check prevents a second registration while a listener is still pending.
		if (this.stateListener == null) {
			this.stateListener = new StateNotifier.Listener() {
				@Override
				public void onStateChanged() {
					// Clearing the field before reset lets a later start register a fresh
					// listener.
					LocalService.this.stateListener = null;
					LocalService.this.reset();
				}
			};
			StateNotifier.getInstance().addListener(this.stateListener);
		}
	}

	private void unregisterReceiver() {
		FloatWindowManager.removeReceiver(this.appContext, this.messageReceiver);
	}

	/**
	 * MessageState is cleared and floatState restored before destroy unregisters the receivers.
	 */
	public void reset() {
		MessageState.getInstance().reset();
		floatState = -2;
		destroy();
	}

	public void handleMessage(ServiceMessage msg) {
		// A null message or an empty action or package name is ignored entirely.
		if ((msg != null) && (!(TextUtils.isEmpty(msg.getAction())))
				&& (!(TextUtils.isEmpty(msg.getPackageName())))) {
			// The in-memory map is updated before the persistent flags, for the same package and
			// action.
			recordAction(msg.getPackageName(), msg.getAction());
			try {
				// nothing below declares RemoteException; this keeps its handler legal
				if (false) {
					throw (RemoteException) null;
				}
				if ("action_receive_new_service_message".equals(msg
						.getAction())) {
					MessageFlags.setServiceFlag(this.appContext,
							msg.getPackageName(), true);
					MessageFlags.setBenefitFlag(this.appContext,
							msg.getPackageName(), true);
					// The global flag goes on the previously remembered package, before
					// lastPackage moves on. With last package "a" and a message for "b", "a" gets
					// the global flag and "b" becomes the last package.
					MessageFlags.setGlobalFlag(
							this.appContext,
							MessageState.getInstance().getLastPackage(),
							true);
					MessageState.getInstance().setLastPackage(
							msg.getPackageName());
				} else if ("action_receive_new_system_message".equals(msg
						.getAction())) {
					MessageFlags.setSystemFlag(this.appContext,
							msg.getPackageName(), true);
					MessageFlags.setBenefitFlag(this.appContext,
							msg.getPackageName(), true);
					MessageFlags.setGlobalFlag(
							this.appContext,
							MessageState.getInstance().getLastPackage(),
							true);
					MessageState.getInstance().setLastPackage(
							msg.getPackageName());
				} else if ("action_receive_new_benefit_message".equals(msg
						.getAction())) {
					MessageFlags.setBenefitFlag(this.appContext,
							msg.getPackageName(), true);
					MessageFlags.setGlobalFlag(
							this.appContext,
							MessageState.getInstance().getLastPackage(),
							true);
					MessageState.getInstance().setLastPackage(
							msg.getPackageName());
				} else if ("action_no_new_service_message".equals(msg
						.getAction())) {
					MessageFlags.setServiceFlag(this.appContext,
							msg.getPackageName(), false);
					// Clearing service news drops the benefit and global flags only when the
					// package has neither a system nor a guide flag left.
					if ((!(MessageFlags.hasSystemFlag(this.appContext,
							msg.getPackageName())))
							&& (!(MessageFlags.hasGuideFlag(this.appContext,
									msg.getPackageName())))) {
						MessageFlags.setBenefitFlag(this.appContext,
								msg.getPackageName(), false);
						MessageFlags.setGlobalFlag(
								this.appContext,
								MessageState.getInstance().getLastPackage(),
								false);
					}
					MessageState.getInstance().refresh();
				} else if ("action_no_new_system_message".equals(msg
						.getAction())) {
					MessageFlags.setSystemFlag(this.appContext,
							msg.getPackageName(), false);
					// Mirror of the service case: benefit and global flags stay while a service or
					// guide flag remains.
					if ((!(MessageFlags.hasServiceFlag(this.appContext,
							msg.getPackageName())))
							&& (!(MessageFlags.hasGuideFlag(this.appContext,
									msg.getPackageName())))) {
						MessageFlags.setBenefitFlag(this.appContext,
								msg.getPackageName(), false);
						MessageFlags.setGlobalFlag(
								this.appContext,
								MessageState.getInstance().getLastPackage(),
								false);
					}
					MessageState.getInstance().refresh();
				}
			} catch (RemoteException ex) {
				ex.printStackTrace();
				SuspendLog.log("QLocalService", ex);
			}
		}
	}

	/**
	 * Undoes start's receiver registrations and MessageState, but leaves stateMap and floatState
	 * as they are.
	 */
	public void destroy() {
		SuspendLog.log("QLocalService", "destroy().");
		MessageState.getInstance().destroy();
		ReceiverRegistry.unregister(this.appContext, this.statReceiver);
		unregisterReceiver();
	}

	public String getDeviceId() {
		return AppInfo.getDeviceId();
	}

	public String getChannelId() {
		return AppInfo.getChannelId();
	}

	/**
	 * False when no entry exists; the key uses the current device id, so entries stored under
	 * another id are not seen.
	 */
	public boolean hasSystemMessage() {
		return ((stateMap != null) && (stateMap.containsKey("float_msg"
				+ getDeviceId()))) ? ((Boolean) stateMap.get("float_msg"
						+ getDeviceId())).booleanValue() : false;
	}

	public boolean hasServiceMessage() {
		return ((stateMap != null) && (stateMap.containsKey("float_service"
				+ getDeviceId()))) ? ((Boolean) stateMap.get("float_service"
						+ getDeviceId())).booleanValue() : false;
	}

	/**
	 * Forwards a stat event only when the broadcast names this app's own package; other packages
	 * are logged and dropped.
	 */
	private final BroadcastReceiver statReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			String pkgname = intent
					.getStringExtra("360floatsdk.stat.action.param.pkgname");
			String event = intent
					.getStringExtra("360floatsdk.stat.action.param.event");
			if ((TextUtils.isEmpty(pkgname)) || (TextUtils.isEmpty(event)))
				return;
			SuspendLog.log("QLocalService", "pkgname:" + pkgname
					+ " ---- event:" + event);
			if (context.getApplicationContext().getPackageName()
					.equals(pkgname))
				QHStatDo.event(context.getApplicationContext(), event, null);
		}
	};

	/**
	 * Drops intents without an action or packagename extra, then hands the rest to handleMessage
	 * as a ServiceMessage.
	 */
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if ((intent == null) || (context == null))
				return;
			String action = intent.getAction();
			if (TextUtils.isEmpty(action))
				return;
			String packname = intent.getStringExtra("packagename");
			SuspendLog.log("QLocalService", "packname:" + packname
					+ "  ------action-----  " + action);
			if ((packname == null) || (TextUtils.isEmpty(packname)))
				return;
			ServiceMessage msg = new ServiceMessage();
			msg.setAction(action);
			msg.setPackageName(packname);
			LocalService.this.handleMessage(msg);
		}
	};

	/**
	 * Registration order is receivers, then state listener, then initializers. A Throwable partway
	 * is only logged, so earlier registrations stay active.
	 */
	public void start() {
		try {
			SuspendLog.log("QLocalService", " come to  onCreate.");
			ReceiverRegistry.register(this.appContext, this.statReceiver);

			registerReceiver();

			registerStateListener();

			FloatInitializer.init(this.appContext);

			MessageState.getInstance().init(this.appContext);

			return;
		} catch (Throwable throwable) {
			SuspendLog.log("QLocalService", throwable);
		}
	}
}
