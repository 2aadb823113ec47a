// Stand-in for the 360 SDK's friend-list types (SDK-internal).
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist;

public class ListTypes {
    public static final String RANK = "rank";
}
