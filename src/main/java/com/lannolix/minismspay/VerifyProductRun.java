package com.lannolix.minismspay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 支付验证runnable
 */
public class VerifyProductRun implements Runnable {

	protected VerifyProductRun(Context context, Map params, String phoneNumber, String actName,
			SshellPayListener listener, String money) {
		this.context = context;
		this.params = params;
		this.phoneNumber = phoneNumber;
		this.actName = actName;
		this.listener = listener;
		this.money = money;
	}

	Context context;
	Map params;
	SshellPayListener listener;
	private String actName;
	private String money;
	private String phoneNumber;
	
	// 验证结果处理
	private Handler messageHandler = new VerifyResultHandler(this);

	@Override
	public void run() {

		String imsi = "";
		String verifyServerId = "setPayConfOffline";
		// 向服务器发送请求
		JSONObject para = new JSONObject();
		JSONObject jsonObj=null;
		String msg="";
		try {
			
			para.put("serverid", verifyServerId);
			para.put("appId", String.valueOf(params.get("appKey")));
			para.put("productId", String.valueOf(params.get("productId")));
			para.put("payVer", "31");
			imsi = "";
			if ("".equals(imsi)) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSimOperator();
			}
			para.put("IMSI", imsi);
			para.put("IMEI", ResourceTool.getDeviceId(context));
			para.put("actName", actName);
			para.put("appName", String.valueOf(params.get("gameName")));
			para.put("phoneNumber", phoneNumber);
			para.put("money", money);

			msg = HttpUtil.sendHttpEncodeMsg(verifyServerId, para);
			JSONTokener jsonParser = new JSONTokener(msg);
			jsonObj = (JSONObject) jsonParser.nextValue();
			
			
			int resultCode = jsonObj.getInt("resultCode");
			if (resultCode == 0) {
				// 授权码
				int purAuth = jsonObj.getInt("purAuth");
				// 充值额度上限(剩余)
				int payLimit = jsonObj.getInt("payLimit");
				// 支付通道列表
				String payList = jsonObj.getString("payList");

				// 授权码说明
				String purAuthDesc="";
				try {
					purAuthDesc = URLDecoder.decode(jsonObj.getString("purAuthDesc"),"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// 存入共享变量
				ResourceTool.setIntShareData(context, "pay_limit",
						payLimit);
				ResourceTool.setShareData(context, "pay_list",
						payList);

				// 授权成功
				if (purAuth == 0) {

					int unicomSmsNum=jsonObj.getInt("unicomSMSNum");//联通发信号码数
					int teleSmsNum=jsonObj.getInt("teleSMSNum");//电信发信号码数
					int mobileSmsNum=jsonObj.getInt("mobileSMSNum");//移动发信号码数
					int checkPeriod=jsonObj.getInt("checkPeriod");//校验周期
					
					
					ResourceTool.setIntShareData(context, "is_get_unicom_sms_phonenum", unicomSmsNum);//是否获取联通SMS本机号
					ResourceTool.setIntShareData(context, "is_get_tele_sms_phonenum", teleSmsNum);//是否获取电信SMS本机号
					ResourceTool.setIntShareData(context, "is_get_mobile_sms_phonenum", mobileSmsNum);//是否获取移动SMS本机号
					ResourceTool.setIntShareData(context, "check_phonenum_period", checkPeriod);//本机号校验时间周期
					
					
					
					//先取0，再取值
					ResourceTool.setIntShareData(context, "sdk_available_flag", 0);
					ResourceTool.setIntShareData(context, "sdk_available_flag", purAuth);
					ResourceTool.setShareData(context, "purAuthDesc","");
					messageHandler.sendEmptyMessage(0);
				} 
				else if(purAuth==2)//授权码为2
				{ 
					Message msg2=new Message();
					msg2.what=3;
					msg2.arg1=111;
					msg2.obj=purAuthDesc;
					messageHandler.sendMessage(msg2);
				}
				else {
					ResourceTool.setIntShareData(context, "sdk_available_flag", purAuth);
					ResourceTool.setShareData(context, "purAuthDesc",purAuthDesc);
					
					Message msg2=new Message();
					msg2.what=3;
					msg2.arg1=134;
					msg2.obj=purAuthDesc;
					messageHandler.sendMessage(msg2);
				}

			} else {

				if (ResourceTool.getIntShareData(context, "sdk_available_flag") == 0) {

					messageHandler.sendEmptyMessage(0);
				} else {

					String purAuthDesc = ResourceTool.getShareData(context,"purAuthDesc");

					Message msg2 = new Message();
					msg2.what = 3;
					msg2.arg1 = 111;
					msg2.obj = purAuthDesc;
					messageHandler.sendMessage(msg2);
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
			if (ResourceTool.getIntShareData(context, "sdk_available_flag") == 0) {

				messageHandler.sendEmptyMessage(0);
			} else {

				String purAuthDesc = ResourceTool.getShareData(context,"purAuthDesc");

				Message msg2 = new Message();
				msg2.what = 3;
				msg2.arg1 = 111;
				msg2.obj = purAuthDesc;
				messageHandler.sendMessage(msg2);
			}
		}
	}
}
