/*
 * Builds the content of a floating payment panel for an SMS purchase, chosen by payType and an
 * optional channel. createContentView resolves a channel, loads the product's PayChannelInfo into
 * orderInfo, and lays out the amount, game and product lines, an operator row or a prompt, a buy
 * button and a service-phone line. User actions leave through the inherited listener as numeric
 * codes: amount-view actions are forwarded unchanged, choosing another pay method sends 65286, and
 * the buy button sends 65291 with payType. The "select_channel" payType shows a prompt instead of
 * the operator row, starts with the buy button disabled and hides the phone line.
 */
package com.qihoo.gamecenter.sdk.pay.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.stat.StatParams;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.common.utils.ToastUtils;
import com.qihoo.gamecenter.sdk.pay.PayChannelInfo;
import com.qihoo.gamecenter.sdk.pay.PayProcessor;
import com.qihoo.gamecenter.sdk.pay.component.BaseFloatContent;
import com.qihoo.gamecenter.sdk.pay.component.PayFloatFixAmountOffline;
import com.qihoo.gamecenter.sdk.pay.component.PayPopupCreditInfo;
import com.qihoo.gamecenter.sdk.pay.operator.NetworkOperatorUtils;
import com.qihoo.gamecenter.sdk.pay.channel.SmsChannelUtils;
import com.qihoo.gamecenter.sdk.pay.util.PayActionListener;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;
import com.qihoo.stat.QHStatDo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短代支付浮层内容
 */
public class SmsPayFloatContent extends BaseFloatContent {
	/**
	 * Compared against "CMCC_SMS", "UNICOM_SMS", "CTCC_SMS" and "select_channel" with no null
	 * check, so it must be non-null.
	 */
	private String payType;
	/**
	 * May be empty, in which case the service phone is looked up by a channel fixed per payType.
	 */
	private String channel;

	private TextView gameNameView;
	private TextView propNameView;

	private Button buyButton;
	private PayPopupCreditInfo otherPayView;
	private PayFloatFixAmountOffline fixAmountView;

	/**
	 * Set when the content view is built and read again when the phone line is tapped.
	 */
	private String serviceTel;
	private TextView serviceCallView;


	/**
	 * Only stores the pay type and channel; every view is created later in createContentView.
	 */
	public SmsPayFloatContent(Activity context, Intent intent, Handler requestOrderHandler, String payType, String channel) {
		super(context, intent);
		this.payType = payType;
		this.channel = channel;
	}

	/**
	 * Renders info as HTML with 2dp of top padding and the given dp of bottom padding; the text
	 * size is scaled by DensityUtils from a 13.3 base.
	 */
	private TextView createInfoView(Context context, String info, int padding) {
		TextView textview = new TextView(context);
		textview.setPadding(0, DensityUtils.dip2px(context, 2.0f), 0,
				DensityUtils.dip2px(context, padding));
		textview.setLayoutParams(createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textview.setGravity(Gravity.CENTER_VERTICAL);
		textview.setText(Html.fromHtml(info));
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				DensityUtils.getScaledSize(context, 13.3f));

		return textview;
	}

	private LinearLayout.LayoutParams createLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * With no channel, each of the three operator pay types looks up a fixed channel name and
	 * falls back to a hardcoded number when nothing is configured; any other payType, such as
	 * select_channel, yields an empty string. With a channel, the lookup uses it and falls back to
	 * SmsChannelUtils' default for that channel.
	 */
	private String getServiceTel() {
		String serviceTel = "";
		if (TextUtils.isEmpty(channel)) {
			if (payType.equals("CMCC_SMS")) {
				serviceTel = NetworkOperatorUtils.getServiceTel(context, "YDMM");
				if (TextUtils.isEmpty(serviceTel)) {
					serviceTel = "40000000000";
				}

			} else if (payType.equals("UNICOM_SMS")) {
				serviceTel = NetworkOperatorUtils.getServiceTel(context, "LTWSD");
				if (TextUtils.isEmpty(serviceTel)) {
					serviceTel = "40000000000";
				}

			} else if (payType.equals("CTCC_SMS")) {
				serviceTel = NetworkOperatorUtils.getServiceTel(context, "DXLT");
				if (TextUtils.isEmpty(serviceTel)) {
					serviceTel = "4000000000";
				}
			}
		} else {
			serviceTel = NetworkOperatorUtils.getServiceTel(context, channel);
			if (TextUtils.isEmpty(serviceTel)) {
				serviceTel = SmsChannelUtils.getDefaultServiceTel(channel);
			}
		}
		return serviceTel;
	}

	/**
	 * Null until createContentView runs, so the amount getters report "0" before then.
	 */
	private PayChannelInfo orderInfo = null;

	public void refresh() {
	}

	protected String getOrderAmount() {
		if (orderInfo == null) {
			return "0";
		}
		return orderInfo.getAmount();
	}

	public String getAmount() {
		return getOrderAmount();
	}

	@Override
	protected View.OnClickListener getContentClickListener() {
		return null;
	}

	@Override
	protected void release() {

	}

	@Override
	protected View createContentView(int uiStyle) {
		List<String> priorityChannelList = SmsChannelUtils.getPriorityChannels(context, payType);
		// LTWSD is the default for UNICOM_SMS and for every unlisted payType, including
		// select_channel; the first entry of the payType's priority list, when present, overrides
		// it.
		String priorityChannel = "LTWSD";
		if (payType.equals("CMCC_SMS")) {
			priorityChannel = "YDMM";
		} else if (payType.equals("CTCC_SMS")) {
			priorityChannel = "DXLT";
		}
		if (priorityChannelList != null && priorityChannelList.size() != 0) {
			priorityChannel = priorityChannelList.get(0);
		}
		orderInfo = PayProcessor.INSTANCE.getPayChannelInfo(context, intent.getStringExtra("productId"), priorityChannel);

		if (!TextUtils.isEmpty(orderInfo.getAmount())) {
			// Long.valueOf throws on a non-numeric value, so a non-empty channel amount must be a
			// plain integer string here.
			StatParams.setPayAmount(context, Long.valueOf(orderInfo.getAmount()));
		}

		// The FrameLayout stacks the details column over the row holding the right-aligned close
		// button, so both start at the top.
		FrameLayout rootLayout = new FrameLayout(context);
		LinearLayout.LayoutParams rootLayoutParams = createLayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLayoutParams);

		RelativeLayout relativelayout = new RelativeLayout(context);
		relativelayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		ImageView closeImage = new ImageView(context);
		RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		skinUtils.applyBackground(closeImage, 1073741906, 1073741907, 1073741906);

		closeImage.setLayoutParams(closeImageParams);
		relativelayout.addView(closeImage);
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		rootLayout.addView(relativelayout);

		LinearLayout detailsLayout = new LinearLayout(context);
		detailsLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(detailsLayout);

		int itemPaddingInLayout = DensityUtils.dip2px(context, 10.0f);

		LinearLayout.LayoutParams fixAmountLayoutParams = createLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fixAmountLayoutParams.bottomMargin = DensityUtils.dip2px(context, 5.0f);
		fixAmountView = new PayFloatFixAmountOffline(context);
		fixAmountView.setLayoutParams(fixAmountLayoutParams);
		fixAmountView.setUiStyle(uiStyle);
		// An empty amount is displayed as "0" rather than left blank.
		if (TextUtils.isEmpty(orderInfo.getAmount())) {
			fixAmountView.setAmount("0");
		} else {
			fixAmountView.setAmount(orderInfo.getAmount());
		}

		fixAmountView.setActionListener(new PayActionListener() {
			@Override
			public void onAction(int what, View view, Object... args) {
				if (listener != null) {
					listener.onAction(what, view, args);
				}
			}
		});
		detailsLayout.addView(fixAmountView);

		// Inserts the game name as orange text after a grey label; a null name prints as the text
		// "null".
		String gameTextInfo = "<font color='#666666'>游戏名称：</font>"
				+ "<font color='#fb6a00'>%s</font>";
		gameTextInfo = String.format(gameTextInfo, orderInfo.getGameName());
		gameNameView = createInfoView(context, gameTextInfo, 0);
		detailsLayout.addView(gameNameView);

		String goodsTitleTextInfo = "<font color='#666666'>购买道具：</font>"
				+ "<font color='#fb6a00'>%s</font>"
				+ "<font color='#fb6a00'> X 1</font>";
		goodsTitleTextInfo = String.format(goodsTitleTextInfo, orderInfo.getProductName());

		propNameView = createInfoView(context, goodsTitleTextInfo, 0);
		detailsLayout.addView(propNameView);

		LinearLayout.LayoutParams paddingLayoutParams = createLayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 40.0f));
		paddingLayoutParams.topMargin = itemPaddingInLayout;
		paddingLayoutParams.bottomMargin = itemPaddingInLayout;

		// For select_channel, only a prompt takes the place of the operator row.
		if (payType.equals("select_channel")) {
			TextView noselectview = new TextView(context);
			noselectview.setText("请选择您的手机卡运营商");
			noselectview.setTextColor(0xffe47833);
			noselectview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					DensityUtils.getScaledSize(context, 16.0f));
			detailsLayout.addView(noselectview);
		} else {
			// An unmatched payType leaves drawable 0 and empty text for the single entry.
			int drawable = 0;
			String text = "";
			if (payType.equals("UNICOM_SMS")) {
				drawable = 1073742025;
				text = "中国联通手机话费支付";
			} else if (payType.equals("CMCC_SMS")) {
				drawable = 1073741892;
				text = "中国移动手机话费支付";
			} else if (payType.equals("CTCC_SMS")) {
				drawable = 1073741899;
				text = "中国电信手机话费支付";
			}

			Pair<Integer, String> currentInfo = new Pair<Integer, String>(
					drawable, text);
			// The list holds only the current operator's entry, and the popup reports selections
			// through action 65295.
			final List<Pair<Integer, String>> infoList = new ArrayList<Pair<Integer, String>>();
			infoList.add(currentInfo);
			otherPayView = new PayPopupCreditInfo(context);
			otherPayView.setUiStyle(uiStyle);

			otherPayView.setTipsLabel("");
			otherPayView.setCurrentInfo(currentInfo);
			otherPayView.setInfoList(infoList, "其他支付方式");

			otherPayView.setActionListener(new PayActionListener() {
				@Override
				public void onAction(int what, View view, Object... args) {
					// 65295: an entry of the popup list was selected
					if (what == 65295) {
						// Without an Integer first argument the index stays at Integer.MAX_VALUE,
						// which still passes the >= 1 test, so only an explicit index of 0 is
						// ignored.
						int number = Integer.MAX_VALUE;
						if (args != null && args.length > 0 && args[0] instanceof Integer) {
							number = (Integer) args[0];
						}
						if (number >= 1 && SmsPayFloatContent.this.listener != null) {
							QHStatDo.event("360PaySdk_Offline_pay_dialog_select_other", null);
							SmsPayFloatContent.this.listener.onAction(65286, view );
						}
					}
				}
			});
			otherPayView.setLayoutParams(paddingLayoutParams);

			detailsLayout.addView(otherPayView);
		}

		LinearLayout.LayoutParams btnLayoutParams = createLayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 50.0f));

		btnLayoutParams.bottomMargin = itemPaddingInLayout / 2;
		buyButton = new Button(context);
		buyButton.setEnabled(true);
		buyButton.setText("立即购买");

		// The first matching state wins: the text is white while enabled and light grey when not
		// enabled.
		ColorStateList cList = new ColorStateList(
				new int[][] { new int[] { android.R.attr.state_enabled },
						new int[] { -android.R.attr.state_enabled } },
				new int[] { 0xffffffff, 0xfff3f3f3 });

		buyButton.setTextColor(cList);
		skinUtils.applyBackground(buyButton, -1073741688, -1073741686, -1073741687);

		buyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				DensityUtils.getScaledSize(context, 16.0f));
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Airplane mode and an empty game name each stop the click with a toast and leave
				// the button enabled.
				if (DensityUtils.isAirplaneModeOn(context)) {
					ToastUtils.show(context,"飞行模式下，无法进行支付");
					return;
				}
				if (TextUtils.isEmpty(orderInfo.getGameName())) {
					ToastUtils.show(context, "暂不支持该额度计费");
					return;
				}
				// Disabled before the listener is notified, so repeated taps don't send the action
				// again; it stays disabled even when no listener is set.
				buyButton.setEnabled(false);
				if (listener != null) {

					Map<String, String> tags = new HashMap<String, String>();
					tags.put("paytype", payType);
					tags.put("channel", channel);
					QHStatDo.event("360PaySdk_Offline_pay_dialog_go_pay", tags);

					PayLog.debug("SMSPayFloatContent", "click gopaybtn_paytype:"+ payType);
					// 65291: the bottom pay button was clicked
					listener.onAction(65291, buyButton, payType);
				}
			}
		});
		// For select_channel the button starts disabled.
		if(payType.equals("select_channel")){
			buyButton.setEnabled(false);
		}
		detailsLayout.addView(buyButton, btnLayoutParams);

		LinearLayout.LayoutParams serviceCallLayoutParams = createLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		serviceCallView = new TextView(context);
		serviceTel = getServiceTel();
		serviceCallView.setText("客服电话:" + serviceTel);
		serviceCallView.setLayoutParams(serviceCallLayoutParams);
		serviceCallView.setPadding(0, DensityUtils.dip2px(context, 2.0f), 0,
				DensityUtils.dip2px(context, 2.0f));
		serviceCallView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		serviceCallView.setTextColor(0xff708090);
		serviceCallView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				DensityUtils.getScaledSize(context, 13.3f));
		
		// INVISIBLE keeps the line's space in the layout, so the panel height is the same for
		// every pay type.
		if(payType.equals("select_channel")){
			serviceCallView.setVisibility(View.INVISIBLE);
		}else{
			serviceCallView.setVisibility(View.VISIBLE);
		}
		serviceCallView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call; serviceTel is read at tap time.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + serviceTel));
				context.startActivity(intent);
			}
		});

		detailsLayout.addView(serviceCallView);

		return rootLayout;
	}
}
