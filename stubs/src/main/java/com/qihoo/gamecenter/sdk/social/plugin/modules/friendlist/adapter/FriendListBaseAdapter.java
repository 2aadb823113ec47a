// Stand-in for the 360 SDK's friend-list adapter base (SDK-internal; the friend service is not
// rebuilt, so no page of friends is loaded): rows are built and bound through the subclass's hooks.
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class FriendListBaseAdapter extends BaseAdapter {
    protected final Context context;
    protected final ListView listView;
    protected final List<Object> items = new ArrayList<Object>();

    public FriendListBaseAdapter(Activity activity, ListView listView, int pageSize) {
        this.context = activity;
        this.listView = listView;
    }

    public abstract View createItemView(Context context, int offset);

    public abstract void bindItemView(int offset, View view, int itemType);

    public abstract void bindItemData(int offset, View view, int itemType, Bitmap avatar, Object info);

    public abstract String getListType();

    public abstract int getListMode();

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createItemView(context, position);
        bindItemView(position, view, 0);
        bindItemData(position, view, 0, null, getItem(position));
        return view;
    }
}
