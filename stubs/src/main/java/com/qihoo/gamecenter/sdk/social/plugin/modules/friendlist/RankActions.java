// Stand-in for the 360 SDK's rank actions (SDK-internal): the listener of a rank row's user panel.
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist;

public class RankActions {
    public interface Listener {
    }
}
