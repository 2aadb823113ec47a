/*
 * Shares one piece of content (URL, title, description, icon and picture) through Weixin, SMS, the
 * clipboard or Sina Weibo, and reports each outcome to a single ShareCallback. prepareShare fills
 * the share fields, either from its arguments or by fetching the missing ones over the network,
 * and registers a Weixin response listener. Each share method claims the callback slot and then
 * hands its work to runWhenReady. That method runs the work at once, parks it in pendingAction
 * until the fetch finishes, or starts the fetch. Results normally go through postResult, which
 * delivers them on the handler's thread and then clears callback and shareWay so the instance can
 * start another share.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.net.NetworkUtils;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginUtils;
import com.qihoo.gamecenter.sdk.support.share3rd.ClipboardHelper;
import com.qihoo.gamecenter.sdk.support.share3rd.ShareAvailability;
import com.qihoo.gamecenter.sdk.support.share3rd.ShareInfoHelper;
import com.qihoo.gamecenter.sdk.support.share3rd.ShareInfoRequest;
import com.qihoo.gamecenter.sdk.support.share3rd.SmsSender;
import com.qihoo.gamecenter.sdk.support.share3rd.WeixinApi;
import com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo.SinaWeiboClient;
import com.qihoo.gamecenter.sdk.support.utils.LocationHelper;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;
import com.qihoo.stat.QHStatDo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareLogic {

	private static final String TAG = "ShareLogic";

	/**
	 * Moves from INIT to LOADING and then to LOADED or FAILED inside initShareInfo, and
	 * runWhenReady branches on it; in the shown code FAILED is left only when initShareInfo is
	 * called again.
	 */
	private int state = STATE_INIT;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so
	 * results and timeouts are delivered on that thread.
	 */
	private Handler handler = new Handler();
	private String slot;
	private String shareUrl;
	private String shareTitle;
	private String shareDesc;
	private String shareIconUrl;
	private String sharePicUrl;
	private String shareId;
	private String shareWay;
	/**
	 * Holds at most one waiting action; a second runWhenReady during loading replaces the first.
	 */
	private Runnable pendingAction = null;
	/**
	 * Non-null means a share is in progress, and every share method returns false while it is set;
	 * postResult or a failed fetch clears it.
	 */
	private ShareCallback callback;

	public static interface ShareCallback {
		public void onShareResult(ShareResult result);
	}

	public String getShareWay(){
		return this.shareWay;
	}

	/**
	 * Checks the network first, so with no connection the action never runs and a -1 result is
	 * posted whatever the load state.
	 */
	private void runWhenReady(Context ctx, Runnable run) {
		if (run == null) {
			return;
		}

		if (!LocationHelper.checkNetwork(ctx,
				"无法连接到网络，请检查您的手机网络设置！")) {
			LogUtil.debug(TAG, "net work unavailable return");
			postResult(ShareResult.create(-1, "网络不通", ""));

		} else if (STATE_LOADED == state) {
			run.run();
		} else if (STATE_LOADING == state) {
			pendingAction = run;
		} else if (state == STATE_INIT) {
			// Stored before the fetch starts so the request's completion handler can find it and
			// run it.
			pendingAction = run;
			initShareInfo(ctx, shareUrl, shareTitle, shareDesc, sharePicUrl,
					shareIconUrl, slot, shareId);
		} else {
			postResult(ShareResult.create(-1, "get info failed!", "获取分享信息失败"));
		}
	}

	/**
	 * Posting instead of calling directly means the callback runs after the share method has
	 * returned, so a caller sees true from shareToWeixinTimeline before it is told of an access
	 * error.
	 */
	private void postResult(final ShareResult result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onShareResult(result);
				}
				callback = null;
				shareWay = null;
			}
		});
	}

	private static final int STATE_INIT = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_LOADED = 2;
	private static final int STATE_FAILED = 3;

	/**
	 * Overwrites all seven fields with the arguments, even empty or null ones. When URL, title and
	 * description are all non-empty, it sets LOADED without a request. Otherwise it requests the
	 * missing info only if the network is available; without a network the state is left
	 * unchanged.
	 */
	private void initShareInfo(final Context ctx, String url, String title,
			String desc, String pic, String icon, String slot, String id) {
		LogUtil.debug(TAG, "initShareInfo: url: ", url, " title: ", title,
				" desc: ", desc, " pic: ", pic, " icon: ", icon, " slot: ",
				slot, " id: ", id);
		shareUrl = url;
		shareTitle = title;
		shareDesc = desc;
		sharePicUrl = pic;
		shareIconUrl = icon;
		this.slot = slot;
		shareId = id;

		if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareTitle)
				&& !TextUtils.isEmpty(shareDesc)) {
			LogUtil.debug(TAG, "key info getted from params");
			state = STATE_LOADED;
		} else {
			if (NetworkUtils.isNetworkAvailable(ctx)) {
				state = STATE_LOADING;
				String slotType = parseSlotType(slot);
				ShareInfoRequest netTask = new ShareInfoRequest(slotType, shareId);
				netTask.request(ctx, null, new IDispatcherCallback() {
					@Override
					public void onFinished(String res) {
						try {
							JSONObject jobj = new JSONObject(res);
							// A missing errno defaults to -1 and counts as failure.
							int errno = jobj.optInt("errno", -1);
							if (errno == 0) {
								JSONObject dataObj = jobj
										.getJSONObject("data");
								JSONArray urls = dataObj.getJSONArray("urllist");
								// only the "default" entry fills in missing share info
								for (int i = 0; i < urls.length(); i++) {
									JSONObject infoObj = urls.getJSONObject(i);
									String way = infoObj.optString("way", "");
									if (!"default".equals(way)) {
										continue;
									}

									// Values supplied by the caller are kept and only empty fields
									// are filled. Title and description fall back to
									// ShareInfoHelper defaults, but the URL has no fallback, so an
									// empty URL ends in the failure path below.
									if (TextUtils.isEmpty(shareUrl)) {
										shareUrl = infoObj.optString("url", "");
									}
									if (TextUtils.isEmpty(shareDesc)) {
										shareDesc = infoObj.optString("desc", "");
										if (TextUtils.isEmpty(shareDesc)) {
											shareDesc = ShareInfoHelper
													.getDefaultDesc(ctx);
										}
									}
									if (TextUtils.isEmpty(shareTitle)) {
										shareTitle = infoObj.optString("title", "");
										if (TextUtils.isEmpty(shareTitle)) {
											shareTitle = ShareInfoHelper
													.getDefaultTitle(ctx);
										}
									}
									break;
								}

								// Example: the caller passes only a title, and the default entry
								// gives url "u" with an empty desc. The desc becomes the helper
								// default, the URL is non-empty, and the state becomes LOADED.
								if (!TextUtils.isEmpty(shareUrl)) {
									// The waiting action runs before state is set to LOADED, and
									// it reads the fields just filled in.
									if (pendingAction != null) {
										pendingAction.run();
										pendingAction = null;
									}
									state = STATE_LOADED;
									return;
								}
							}
						} catch (Throwable th) {
							LogUtil.error(TAG, "parse share info error!", th);
						}

						// Reached on a non-zero errno, when no usable URL was found, or on any
						// exception, including the JSONException thrown when "data" or "urllist"
						// is absent.
						state = STATE_FAILED;
						// The caller is notified only if an action was waiting, and here the
						// callback is called directly rather than through postResult.
						if (pendingAction != null) {
							if (callback != null) {
								callback.onShareResult(ShareResult.create(-1,
										"get info failed", "获取分享信息失败"));
							}
							callback = null;
							pendingAction = null;
						}
					}
				});
			}
		}
	}

	/**
	 * Registers the Weixin response listener only when an app id is configured. An errCode of 0 is
	 * reported as success with status 1. An errCode of -2 gives an empty message, and any other
	 * code is included in the message.
	 */
	private void sendWeixinShare(Context ctx) {
		String appId = LocationHelper.getAppId(ctx);
		if (!TextUtils.isEmpty(appId)) {
			WeixinApi.WeixinCallback wxCb = new WeixinApi.WeixinCallback() {
				@Override
				public void onReq(BaseReq req) {
				}

				@Override
				public void onResp(BaseResp resp) {
					if (resp == null) {
						postResult(ShareResult.create(-1, "", "分享失败"));
					} else {
						if (0 == resp.errCode) {
							// shareWay is read when the response arrives, so the event carries
							// whichever Weixin way started the share.
							reportShareEvent(
									"360PaySdk_Offline_social_share_success",
									shareWay, "0", null);
							postResult(ShareResult.create(1, "", "分享成功"));
						} else {
							String msg = -2 == resp.errCode ? ""
									: ("分享失败，错误码：" + resp.errCode);
							reportShareEvent(
									"360PaySdk_Offline_social_share_failed",
									shareWay, "" + resp.errCode, resp.errStr);
							postResult(ShareResult.create(-1, "", msg));
						}
					}
				}
			};
			WeixinApi.register(ctx, appId, wxCb);
		}
	}

	/**
	 * 微信分享朋友圈接口是否可用
	 * 
	 * @return
	 */
	public boolean canShareToTimeline(Context ctx) {
		WeixinApi api = WeixinApi.getInstance();
		// All three must hold: an API instance exists, the client supports the timeline, and the
		// availability check passes.
		return api != null && api.isTimelineSupported()
				&& ShareAvailability.isTimelineAvailable(ctx);
	}

	/**
	 * 微信分享给好友接口是否可用
	 * 
	 * @return
	 */
	public boolean canShareToFriends(Context ctx) {
		WeixinApi api = WeixinApi.getInstance();
		return api != null && api.isFriendsSupported()
				&& ShareAvailability.isFriendsAvailable(ctx);
	}

	public boolean canShareBySms(Context ctx) {
		return ShareAvailability.isSmsAvailable(ctx);
	}

	/**
	 * 分享到朋友圈
	 * 
	 * @param ctx
	 * @param cb
	 * @return
	 */
	public boolean shareToWeixinTimeline(final Context ctx, ShareCallback cb) {
		// Returns false without changing any state while another share is pending; otherwise it
		// returns true and the outcome arrives later through cb.
		if (callback != null) {
			return false;
		}
		callback = cb;
		// Set before any work starts so that failure events and the Weixin listener can tag events
		// with this way.
		shareWay = "weixin_timeline";

		if (!WeixinApi.checkAccess(ctx)) {
			postResult(ShareResult.create(-1, "weixin access error",
					"接入错误，未找到WXEntryActivity"));
		} else {
			runWhenReady(ctx, new Runnable() {
				@Override
				public void run() {
					WeixinApi api = WeixinApi.getInstance();
					// When the share call succeeds, nothing is posted here; the result comes from
					// the listener registered in sendWeixinShare or from scheduleTimeout.
					if (api != null
							&& !api.shareToTimeline(shareUrl, shareTitle,
									shareDesc, shareIconUrl)) {
						// The checks run from the most basic (not installed) to the most specific,
						// the first failing one sets the message, and the generic text stays when
						// none fails.
						String msg = "微信接口调用失败";
						if (!api.isInstalled()) {
							msg = "未检测到微信客户端，请安装后重试~";
						} else if (!api.isShareSupported()) {
							msg = "当前版本微信客户端不支持分享";
						} else if (!api.isTimelineSupported()) {
							msg = "当前版本微信客户端不支持分享到朋友圈";
						}
						postResult(ShareResult.create(-1, msg, msg));
						reportShareEvent("360PaySdk_Offline_social_share_failed",
								"weixin_timeline", "-1", msg);
					}
				}
			});
		}

		return true;
	}

	/**
	 * 分享给朋友
	 * 
	 * @param ctx
	 * @param cb
	 * @return
	 */
	public boolean shareToWeixinFriends(final Context ctx, ShareCallback cb) {
		// Works like the timeline share but has no timeline-support check in its message
		// selection.
		if (callback != null) {
			return false;
		}
		callback = cb;
		shareWay = "weixin_friends";

		if (!WeixinApi.checkAccess(ctx)) {
			postResult(ShareResult.create(-1, "weixin access error",
					"接入错误，未找到WXEntryActivity"));
		} else {
			runWhenReady(ctx, new Runnable() {
				@Override
				public void run() {
					WeixinApi api = WeixinApi.getInstance();
					if (api != null
							&& !api.shareToFriends(shareUrl, shareTitle,
									shareDesc, shareIconUrl)) {
						String msg = "微信接口调用失败";
						if (!api.isInstalled()) {
							msg = "未检测到微信客户端，请安装后重试~";
						} else if (!api.isShareSupported()) {
							msg = "当前版本微信客户端不支持分享";
						}
						postResult(ShareResult.create(-1, msg, msg));
						reportShareEvent("360PaySdk_Offline_social_share_failed",
								"weixin_friends", "-1", msg);
					}
				}
			});
		}

		return true;
	}

	/**
	 * 短信分享
	 * 
	 * @param ctx
	 * @return
	 */
	public boolean shareBySms(final Context ctx, ShareCallback cb) {
		if (callback != null) {
			return false;
		}
		callback = cb;
		shareWay = "sms";

		runWhenReady(ctx, new Runnable() {
			@Override
			public void run() {
				// Builds "title：desc url"; for example, title "A", desc "B" and url "u" give "A：B
				// u". Success uses status 2, not the 1 used by Weixin and Weibo.
				String content = shareTitle + "：" + shareDesc + " " + shareUrl;
				boolean wrapup = SmsSender.send(ctx, content);
				int status = wrapup ? 2 : -1;
				String msg = wrapup ? "" : "短信分享调用失败";
				postResult(ShareResult.create(status, msg, msg));
			}
		});

		return true;
	}

	/**
	 * 剪切板分享是否可用
	 * 
	 * @param ctx
	 * @return
	 */
	public boolean canShareByClipboard(Context ctx) {
		// Needs both the clipboard availability check and the plugin check.
		return ShareAvailability.isClipboardAvailable(ctx)
				&& PluginUtils.isAvailable(ctx);
	}

	public boolean shareToClipboard(final Context ctx, ShareCallback cb) {
		if (callback != null) {
			return false;
		}
		callback = cb;
		shareWay = "clipboard";

		runWhenReady(ctx, new Runnable() {
			@Override
			public void run() {
				// Uses the same text format as SMS, and on success the status is also 2.
				String copyText = shareTitle + "：" + shareDesc + " " + shareUrl;
				boolean wrapup = ClipboardHelper.copy(ctx, copyText);
				int status = wrapup ? 2 : -1;
				String msg = wrapup ? "复制成功" : "复制失败";
				postResult(ShareResult.create(status, msg, msg));
			}
		});
		return true;
	}

	/**
	 * 分享到微博
	 * 
	 * @param ctx
	 * @return
	 */
	public boolean shareToSinaWeibo(final Context ctx, ShareCallback cb) {
		if (callback != null) {
			return false;
		}
		// shareWay is not set here, and every event from this path uses the literal way
		// "sina_weibo".
		callback = cb;
		runWhenReady(ctx, new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				// These extras are handed to SinaWeiboClient; the picture extra is added only when
				// a picture URL is present.
				intent.putExtra("function_code", 519);
				String shareContent = shareDesc + " " + shareUrl;
				intent.putExtra("weibo_content", shareContent);
				intent.putExtra("is_in_sdk_call", true);
				if (!TextUtils.isEmpty(sharePicUrl)) {
					intent.putExtra("weibo_content_pic", sharePicUrl);
				}
				final SinaWeiboClient client = new SinaWeiboClient(ctx);
				client.send(ctx, intent, new IDispatcherCallback() {

					@Override
					public void onFinished(String res) {
						LogUtil.debug(TAG, "weibo share res is : ", res);
						// An empty response or the literal text "null" is treated as a user cancel
						// and posted with an empty display message.
						if (!TextUtils.isEmpty(res) && !"null".equals(res)) {
							// A client status of 1 is checked before the response is parsed, and
							// it is reported with the same code as server status 1001.
							if (client.getStatus() == 1) {
								String msg = "微博帐号绑定失败，请检查微博是否已经绑定到了其他账号";
								reportShareEvent(
										"360PaySdk_Offline_social_share_failed",
										"sina_weibo", "status_1001", msg);
								postResult(ShareResult.create(-1, msg, msg));
							} else {
								try {
									JSONObject jobj = new JSONObject(res);
									String msg = "";
									int errno = jobj.optInt("errno", -1);
									String status = "";
									// Maps the server status: "1" is success, "1001" is an account
									// binding conflict, "-1" empty content, "-2" an oversized
									// image and "-3" an unsupported image type. Any other status
									// gets a generic message with statusmsg appended, and each
									// failure reports "status_" plus the status.
									if (errno == 0) {
										JSONObject dataObj = jobj
												.getJSONObject("data");
										status = dataObj
												.optString("status", "");
										if ("1".equals(status)) {
											reportShareEvent(
													"360PaySdk_Offline_social_share_success",
													"sina_weibo", "0", null);
											postResult(ShareResult.create(1,
													"分享成功", "分享成功"));
										} else if ("1001".equals(status)) {
											msg = "微博帐号绑定失败，请检查微博是否已经绑定到了其他账号";
											reportShareEvent(
													"360PaySdk_Offline_social_share_failed",
													"sina_weibo", "status_"
															+ status, msg);
											postResult(ShareResult.create(-1,
													msg, msg));
										} else if ("-1".equals(status)) {
											msg = "分享的内容为空";
											reportShareEvent(
													"360PaySdk_Offline_social_share_failed",
													"sina_weibo", "status_"
															+ status, msg);
											postResult(ShareResult.create(-1,
													msg, msg));
										} else if ("-2".equals(status)) {
											msg = "分享的图片太大，建议不要超过5M";
											reportShareEvent(
													"360PaySdk_Offline_social_share_failed",
													"sina_weibo", "status_"
															+ status, msg);
											postResult(ShareResult.create(-1,
													msg, msg));
										} else if ("-3".equals(status)) {
											msg = "不支持的图片类型，微博分享仅支持JPG、GIF、PNG";
											reportShareEvent(
													"360PaySdk_Offline_social_share_failed",
													"sina_weibo", "status_"
															+ status, msg);
											postResult(ShareResult.create(-1,
													msg, msg));
										} else {
											msg = "分享失败";
											String statusmsg = dataObj
													.optString("statusmsg", "");
											if (!TextUtils.isEmpty(statusmsg)) {
												msg += ("，错误码：" + statusmsg);
											}
											reportShareEvent(
													"360PaySdk_Offline_social_share_failed",
													"sina_weibo", "status_"
															+ status, msg);
											postResult(ShareResult.create(-1,
													msg, msg));
										}
									} else {
										// The event records the raw errmsg, while the user-facing
										// text falls back to a generic message when errmsg is
										// empty.
										String errmsg = jobj.optString(
												"errmsg", "");
										reportShareEvent(
												"360PaySdk_Offline_social_share_failed",
												"sina_weibo", "" + errno, errmsg);
										if (TextUtils.isEmpty(errmsg)) {
											errmsg = "分享失败";
										}
										postResult(ShareResult.create(-1,
												errmsg, errmsg));
									}
								} catch (Throwable th) {
									LogUtil.error(TAG, "share weibo check res error!", th);
									// On a parse failure, the raw server text is recorded in the
									// event for diagnosis.
									reportShareEvent(
											"360PaySdk_Offline_social_share_failed",
											"sina_weibo", "-1", "server_ret="
													+ res);
									postResult(ShareResult.create(-1, "分享失败", "分享失败"));
								}
							}
						} else {
							reportShareEvent(
									"360PaySdk_Offline_social_share_failed",
									"sina_weibo", "-1", "user canceled");
							postResult(ShareResult
									.create(-1, "user canceled", ""));
						}
					}
				});
			}
		});
		return true;
	}

	/**
	 * 微博是否可用
	 * 
	 * @param ctx
	 * @return
	 */
	public boolean canShareToWeibo(Context ctx) {
		return ShareAvailability.isWeiboAvailable(ctx);
	}

	public ShareCheckResult checkShareStatus(Context ctx) {
		ShareCheckResult result = new ShareCheckResult();
		String appId = LocationHelper.getAppId(ctx);
		// Flags an error only when an app id is configured but the access check fails; with no app
		// id there is no error.
		if (!TextUtils.isEmpty(appId) && !WeixinApi.checkAccess(ctx)) {
			result.hasError = true;
			result.errorMsg = "接入错误，未找到WXEntryActivity";
		}
		return result;
	}

	/**
	 * Returns "0" for an empty or null slot and the second colon-separated field for
	 * "sdklocalslot:" slots, for example "sdklocalslot:3:7" gives "3". "sdklocalslot:" alone
	 * splits into one item, so the whole slot is returned; any other slot is returned unchanged.
	 */
	public String parseSlotType(String slot) {
		String slotType = slot;
		if (TextUtils.isEmpty(slot)) {
			slotType = "0";
		} else if (slot.startsWith("sdklocalslot:")) {
			String[] items = slot.split(":");
			if (items != null && items.length >= 2) {
				slotType = items[1];
			}
		} else {
			slotType = slot;
		}

		return slotType;
	}

	/**
	 * Works like parseSlotType but takes the third field: "sdklocalslot:3:7" gives "7", while
	 * "sdklocalslot:3" has only two items and returns the whole slot.
	 */
	public String parseSlotId(String slot) {
		String slotId = slot;
		if (TextUtils.isEmpty(slot)) {
			slotId = "0";
		} else if (slot.startsWith("sdklocalslot:")) {
			String[] items = slot.split(":");
			if (items != null && items.length >= 3) {
				slotId = items[2];
			}
		} else {
			slotId = slot;
		}

		return slotId;
	}

	/**
	 * 微信分享回调等待超时处理
	 * 
	 * @param ctx
	 */
	public void scheduleTimeout(final Context ctx) {
		// Arms a timeout only for the two Weixin ways, and it fires after 3000 ms. Nothing in the
		// shown code cancels it. When it fires it reads shareWay then, and postResult delivers to
		// whatever callback is set at that moment.
		if (!TextUtils.isEmpty(shareWay)
				&& ("weixin_friends".equals(shareWay) || "weixin_timeline"
						.equals(shareWay))) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					reportShareEvent("360PaySdk_Offline_social_share_failed",
							shareWay, "-1", "回调等待超时");
					postResult(ShareResult.create(-1, "timeout", "分享失败"));
				}
			}, 3000);
		}
	}

	/**
	 * 预加载
	 * 
	 * @param ctx
	 */
	public void prepareShare(final Context ctx, String url, String title,
			String desc, String pic, String icon, String slot, String id) {
		// Loads the share info first and then registers the Weixin listener that later share
		// responses rely on.
		initShareInfo(ctx, url, title, desc, pic, icon, slot, id);
		sendWeixinShare(ctx);
	}

	public void reportShareEvent(String eventId, String way, String errno,
			String errmsg) {
		// Only the click event records its way into shareWay; other events just report it.
		if ("360PaySdk_Offline_social_share_click".equals(eventId)) {
			shareWay = way;
		}
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("social_way", way);
		// Error fields are added only when errno is non-empty and not "0", so a success event
		// carries only the way and the slot.
		if (!TextUtils.isEmpty(errno) && !"0".equals(errno)) {
			dataMap.put("social_error_no", "" + errno);
			if (!TextUtils.isEmpty(errmsg)) {
				dataMap.put("social_error_msg", errmsg);
			}
		}
		// The slot id comes from parseSlotId, so a null or empty slot is reported as "0".
		dataMap.put("social_slot", parseSlotId(slot));

		QHStatDo.event(eventId, dataMap);
	}
}
