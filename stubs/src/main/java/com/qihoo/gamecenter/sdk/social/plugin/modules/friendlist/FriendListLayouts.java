// Stand-in for the 360 SDK's code-built friend-list layouts (SDK-internal): the plainest views
// under the numeric ids that the dialog and the rank rows look up.
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FriendListLayouts {
    public static final FriendListLayouts instance = new FriendListLayouts();

    private static <T extends View> T add(ViewGroup parent, T view, int id) {
        view.setId(id);
        parent.addView(view);
        return view;
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public View inflateDialog(Context context) {
        LinearLayout root = column(context);
        LinearLayout toggle = add(root, new LinearLayout(context), 10000043);
        add(toggle, new TextView(context), 10000046);
        add(toggle, new TextView(context), 10000044).setText("-");
        add(toggle, new TextView(context), 10000045).setText("+");
        add(root, column(context), 10000042);
        add(root, new Button(context), 10000047);
        add(root, new Button(context), 10000048);
        return root;
    }

    public View inflateItem(Context context) {
        LinearLayout item = column(context);
        LinearLayout bar = add(item, new LinearLayout(context), 10000037);
        add(bar, new ImageView(context), 10000035);
        add(bar, new TextView(context), 10000036);
        add(item, new TextView(context), 10000038);
        return item;
    }

    public View inflateRankItem(Context context) {
        LinearLayout item = column(context);
        LinearLayout row = new LinearLayout(context);
        item.addView(row);
        add(row, new ImageView(context), 10000007);
        add(row, new ImageView(context), 10000008);
        add(row, new ImageView(context), 10000009);
        add(row, new TextView(context), 10000010);
        add(row, new ImageView(context), 10000012);
        add(row, new ImageView(context), 10000013);
        add(row, new TextView(context), 10000014);
        add(row, new TextView(context), 10000015);
        add(row, new TextView(context), 10000070);
        add(item, new UserInfoView(context), 10000128);
        return item;
    }
}
