/* Stand-in for the Sshell mini-SMS pay SDK's result listener (the SDK is not published). */
package com.lannolix.minismspay;

public interface SshellPayListener {
	void onPaymentResponse(int code, String msg);
}
