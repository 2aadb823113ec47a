/*
 * Shows a list of PayRecord objects as PayRecordListItemView rows, where at most one selected row
 * shows an expanded detail area. The selection is kept as a list index, selectedPosition, not as a
 * view, because the list recycles row views. getView therefore sets the expanded or collapsed
 * state again on every bind, and remembers in lastClickedView which row view is expanded. Callers
 * supply rows with setData and choose one with expandPosition.
 */
package com.qihoo.gamecenter.sdk.pay.a;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo.gamecenter.sdk.pay.PayRecord;
import com.qihoo.gamecenter.sdk.pay.n.PayLog;
import com.qihoo.gamecenter.sdk.pay.view.PayRecordListItemView;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {
	static class PayRecordViewHolder {
		PayRecordListItemView itemView;
	}

	private Context context;
	private ArrayList records;

	/**
	 * -1 means no row is selected; getView compares this against each position it binds.
	 */
	private int selectedPosition = -1;
	private View lastClickedView = null;
	private long animDuration = 0;
	private Intent intent;

	public PayRecordAdapter(Context context, Intent intent) {
		this.context = context;
		records = new ArrayList();
		this.intent = intent;
	}

	public View getLastClickedView() {
		return lastClickedView;
	}

	public PayRecord getRecord(int position) {
		int cnt = getCount();
		// Out-of-range or negative positions give null instead of throwing, so an empty or null
		// list gives null for every index.
		return cnt > 0 && position >= 0 && position < cnt ? (PayRecord) (records.get(position)) : null;
	}

	public void setAnimDuration(long duration) {
		animDuration = duration;
	}

	public void hideExpandView(View v) {
		if (v instanceof PayRecordListItemView) {
			((PayRecordListItemView) v).hideExpandView();
		}
	}

	public void showExpandView(View v, int position) {
		PayLog.debug("PayRecordAdapter", "-----------> showExpendview, pos = ", position);

		if (v instanceof PayRecordListItemView) {
			((PayRecordListItemView) v).showExpandView(getRecord(position));
			lastClickedView = v;
		}
	}

	public void setData(ArrayList passedRecords) {
		// Empty or null data also clears the selection. A non-empty replacement keeps the previous
		// selectedPosition index as it is.
		if (passedRecords == null || passedRecords.isEmpty()) {
			selectedPosition = -1;
			lastClickedView = null;
		}

		records = passedRecords;
		notifyDataSetChanged();
		PayLog.debug("PayRecordAdapter", "setData: records size=", getCount());
	}

	public void expandPosition(int pos) {
		selectedPosition = pos;
		// selectedPosition is stored even when out of range; only the record flag update is
		// bounds-checked.
		if (pos >= 0 && pos < getCount()) {
			PayRecord pr = getRecord(pos);
			pr.setExpanded(true);
		}

	}

	public boolean isItemExpanded(View v) {
		return v instanceof PayRecordListItemView ? ((PayRecordListItemView) v).isExpanded() : false;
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
		PayRecordViewHolder holder;
		// A new row and holder are built only when there is no recycled view; otherwise the holder
		// comes back from the view's tag.
		if (convertView == null) {
			holder = new PayRecordViewHolder();
			v = new PayRecordListItemView(context,intent);
			holder.itemView = (PayRecordListItemView) v;

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (PayRecordViewHolder) v.getTag();
		}

		// This state must be set on every bind, because a recycled view may still show the
		// expanded state of some other row.
		if (selectedPosition == position) {
			holder.itemView.showExpandView(getRecord(position));
			lastClickedView = holder.itemView;
			PayLog.debug("PayRecordAdapter", "mLastClickedView=", lastClickedView, " pos=", position);
		} else {
			holder.itemView.hideExpandView();
		}

		holder.itemView.bindRecord(getRecord(position), animDuration);

		return v;
	}
}
