// Stand-in for the 360 SDK's RankInfo (SDK-internal): one player in a rank list.
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist;

public class RankInfo {
    public String userId, name, score;
    public int rank;
}
