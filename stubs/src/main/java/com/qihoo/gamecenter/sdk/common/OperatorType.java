// Stand-in for the 360 SDK's OperatorType (SDK-internal): the SMS pay channels, their codes as
// the config strings name them, and one bit each.
package com.qihoo.gamecenter.sdk.common;

public class OperatorType {
    public enum OperatorCode {
        CMCC_YBK("YDYBK", 1), CMCC_YDMM("YDMM", 2), CUCC_YBK("LTYBK", 4), CUCC_WSD("LTWSD", 8),
        CTCC_LT("DXLT", 16), CTCC_YBK("DXYBK", 32);

        private final String code;
        private final int flag;

        OperatorCode(String code, int flag) {
            this.code = code;
            this.flag = flag;
        }

        public String getCode() {
            return code;
        }

        public int getFlag() {
            return flag;
        }

        public boolean matches(int flags) {
            return (flags & flag) != 0;
        }
    }
}
