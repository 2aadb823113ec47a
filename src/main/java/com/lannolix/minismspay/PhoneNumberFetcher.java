package com.lannolix.minismspay;

final class PhoneNumberFetcher implements Runnable {

	@Override
	public final void run() {
		
		String phoneNum = "";
		phoneNum = HttpUtil.getNetUnicomNum(
				ResourceTool.getDeviceId(SshellPayment.payActivity),
				ResourceTool.getSubscriberId(SshellPayment.payActivity));

		if (!"".equals(phoneNum)) {

			SshellPayment.phoneNum = phoneNum.trim();

			ResourceTool.setShareData(SshellPayment.payActivity,
					"phone_num", SshellPayment.phoneNum);
			ResourceTool.setShareData(SshellPayment.payActivity,
					"sim_imsi",
					ResourceTool.getSubscriberId(SshellPayment.payActivity));
			ResourceTool.setLongShareData(SshellPayment.payActivity,
					"get_phonenum_time", System
							.currentTimeMillis());
		}

		SshellPayment.messageHandler.sendEmptyMessage(0);
	}
}
