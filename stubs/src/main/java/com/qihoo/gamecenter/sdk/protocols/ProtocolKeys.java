// Stand-in for the 360 SDK's ProtocolKeys (SDK-internal): a pay channel as the statistics name it.
package com.qihoo.gamecenter.sdk.protocols;

public class ProtocolKeys {
    public static class Chanel {
        private final String name;

        private Chanel(String name) {
            this.name = name;
        }

        public static Chanel getChanel(String name) {
            return new Chanel(name);
        }

        public String getAction() {
            return name;
        }
    }
}
