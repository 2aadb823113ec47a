/*
 * Shows a list of WalletRecord objects as QiHooWalletRecordListItemView rows, and reuses recycled
 * rows through a holder kept in each view's tag. The clickable flag is fixed at construction. It
 * decides whether rows accept clicks, and each row's bindRecord also receives it.
 */
package com.qihoo.gamecenter.sdk.pay.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo.gamecenter.sdk.pay.WalletRecord;
import com.qihoo.gamecenter.sdk.pay.n.PayLog;
import com.qihoo.gamecenter.sdk.pay.view.QiHooWalletRecordListItemView;

import java.util.ArrayList;

public class WalletRecordAdapter extends BaseAdapter {
	static class WalletRecordViewHolder {
		QiHooWalletRecordListItemView itemView;
	}

	private Context context;
	private ArrayList records;

	private boolean clickable = false;

	public WalletRecordAdapter(Context context, boolean clickable) {
		this.context = context;
		records = new ArrayList();
		this.clickable = clickable;
	}

	public WalletRecord getRecord(int position) {
		int cnt = getCount();
		return cnt > 0 && position >= 0 && position < cnt ? (WalletRecord) (records.get(position)) : null;
	}

	/**
	 * Returns the adapter's own list, which after setData is the same list object the caller
	 * passed in.
	 */
	public ArrayList getRecords() {
		return records;
	}

	public void setData(ArrayList passedRecords) {
		// A null list is accepted; getCount then reports 0 and getRecord returns null for every
		// position.
		records = passedRecords;
		notifyDataSetChanged();
		PayLog.debug("QiHooWalletRecordAdapter", "setData: records size=", getCount());
	}

	public int getCount() {
		return records != null ? records.size() : 0;
	}

	public Object getItem(int position) {
		return getRecord(position);
	}

	public long getItemId(int position) {
		int cnt = getCount();
		return position >= 0 && position < cnt ? (long) position : -1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		WalletRecordViewHolder holder;
		if (convertView == null) {
			holder = new WalletRecordViewHolder();
			v = new QiHooWalletRecordListItemView(context);
			holder.itemView = (QiHooWalletRecordListItemView) v;

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (WalletRecordViewHolder) v.getTag();
		}

		holder.itemView.bindRecord(getRecord(position), clickable);
		return v;
	}

	/**
	 * Every position gets the same answer, so either all rows are clickable or none are.
	 */
	public boolean isEnabled(int position) {
		return clickable;
	}
}
