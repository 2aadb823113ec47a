/*
 * Adapts a paged friend ranking list in which each row shows an avatar, a name, an HTML-formatted
 * best score, a rank badge and a tag for the signed-in user. Rows are bound through ViewHolder
 * objects cached in each view's tag: bindItemData fetches or creates the holder and calls
 * showItem. One user id can be highlighted. That row shows a UserInfoView bound to the adapter's
 * intent and listener. The first bind after the highlight changes posts a scroll that brings the
 * row's bottom edge into view.
 */
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qihoo.gamecenter.sdk.login.plugin.utils.PluginTokenUtils;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.FriendListLayouts;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.ListTypes;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.RankActions;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.RankInfo;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.TextView;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.UserInfoView;
import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.adapter.FriendListBaseAdapter;
import com.qihoo.gamecenter.sdk.social.plugin.res.ResourceLoader;
import com.qihoo.gamecenter.sdk.social.plugin.util.LogUtil;

public class FriendRankListAdapter extends FriendListBaseAdapter {
	
	private final String logTag = "FriendRankListAdapter";
	private String selfId;
	/**
	 * When set, the matching row shows its UserInfoView; null or empty highlights no row.
	 */
	private String highlightedId = null;
	private Intent intent;
	/**
	 * setHighlightedId sets this flag when the id changes, and the first showItem of the
	 * highlighted row clears it, so each change scrolls at most once.
	 */
	private boolean needsScroll = false;
	/**
	 * The Handler is created on the constructing thread's looper and is used to defer the scroll
	 * past the current bind.
	 */
	private Handler handler = new Handler();
	
	RankActions.Listener listener = null;
	
	public void setListener(RankActions.Listener listener) {
		this.listener = listener;
	}
	
	public FriendRankListAdapter(Activity act, ListView listView, int pageSize, Intent intent) {
		super(act, listView, pageSize);
		// The user id is read once here; setRank compares each row's userId against it to decide
		// whether to show the self tag.
		selfId = PluginTokenUtils.getUserId(act);
		this.intent = intent;
	}
	
	/**
	 * Converts an adapter position to an index among the visible child views, then scrolls only by
	 * how far that child's bottom extends past the list's bottom. For example, position 12 with
	 * first visible 10 and one header gives child 3; a bottom of 900 in a list 800 tall scrolls
	 * 100 px over 100 ms. A row that is off screen has no child, so nothing happens.
	 */
	private void scrollToPosition(int position) {
		int firstVisible = listView.getFirstVisiblePosition();
    	int currentPos = position - firstVisible + listView.getHeaderViewsCount();
    	View v = listView.getChildAt(currentPos);
    	
    	if(v != null) {
    		int bottom = v.getBottom();
    		int offset = bottom - listView.getHeight();
    		if(offset > 0) {
    			listView.smoothScrollBy(offset, 100);
    		}
    	}
	}
	
	@Override
	public View createItemView(Context act, int offset) {
		return FriendListLayouts.instance.inflateRankItem(act);
	}
	
	@Override
	public void bindItemView(int offset, View convertView, int itemType) {}
	
	@Override
	public void bindItemData(final int offset, View convertView, int itemType, Bitmap avatar, Object info) {
		ViewHolder vh = getViewHolder(convertView);
		vh.showItem(offset, avatar, info);
	}
	
	public void setHighlightedId(String highlightedId) {
		// Only a non-empty id that differs from the current one arms a scroll; setting the same id
		// again, or clearing it with null, does not.
		if(!TextUtils.isEmpty(highlightedId) && !highlightedId.equals(this.highlightedId)) {
			this.needsScroll = true;
		}
		this.highlightedId = highlightedId;
	}
	
	@Override
	public String getListType() {
		return ListTypes.RANK;
	}
	
	@Override
	public int getListMode() {
		return 1;
	}
	
	public String getHighlightedId() {
		return highlightedId;
	}
	
	public class ViewHolder {
		public ViewHolder(View view) {
			itemViews = new ItemViews(view);
		}
		
		class ItemViews {
			public ImageView medalView;
			public ImageView avatarView;
			public TextView nameView;
			public TextView scoreView;
			public TextView selfTagView;
			public TextView rankTextView;
			public ImageView rank1View;
			public ImageView rank2View;
			public ImageView rank3View;
			public UserInfoView userInfoView;
			public View itemView;
			public boolean selected;
			
			public ItemViews(View view) {
				itemView = view;
				
				medalView = (ImageView) itemView.findViewById(10000013);
				avatarView = (ImageView) itemView.findViewById(10000012);
				nameView = (TextView) itemView.findViewById(10000014);
				scoreView = (TextView) itemView.findViewById(10000015);
				selfTagView = (TextView) itemView.findViewById(10000070);
				rankTextView = (TextView) itemView.findViewById(10000010);
				rank1View = (ImageView) itemView.findViewById(10000007);
				rank2View = (ImageView) itemView.findViewById(10000008);
				rank3View = (ImageView) itemView.findViewById(10000009);
				userInfoView = (UserInfoView) itemView.findViewById(10000128);
				selected = false;
			}
			
			/**
			 * Non-positive ranks, or a layout without the rank text view, return early and leave
			 * the views as they were. Ranks 1 to 3 each show one of three image badges; any other
			 * rank shows its number as text, so rank 7 shows "7".
			 */
			public void setRank(int rank) {
				if(rank <= 0 || rankTextView == null) {
					return;
				}
				
				selfTagView.setVisibility(View.GONE);
				rankTextView.setVisibility(View.GONE);
				rank1View.setVisibility(View.GONE);
				rank2View.setVisibility(View.GONE);
				rank3View.setVisibility(View.GONE);
				
				if(rank == 1) {
					rank1View.setVisibility(View.VISIBLE);
				}else if(rank == 2) {
					rank2View.setVisibility(View.VISIBLE);
				}else if(rank == 3) {
					rank3View.setVisibility(View.VISIBLE);
				}else {
					rankTextView.setText(String.valueOf(rank));
					rankTextView.setVisibility(View.VISIBLE);
				}
				
				// Reads the enclosing ViewHolder's info, which showItem must already have
				// assigned; the tag appears only when both ids are non-empty and equal.
				if(!TextUtils.isEmpty(selfId) && !TextUtils.isEmpty(info.userId) && selfId.equals(info.userId)) {
					selfTagView.setVisibility(View.VISIBLE);
				}
			}
		}
		
		public void showItem(final int offset, Bitmap avatar, Object oInfo) {
			LogUtil.debug("FriendRankListAdapter", new Object[]{"showItem offset = " + offset});
			setAvatar(offset, avatar);
			// Only RankInfo data replaces info and rebinds the text; other objects keep the info
			// from the previous bind.
			if(oInfo instanceof RankInfo) {
				info = (RankInfo) oInfo;
				bindInfo(offset, info);
			}
			
			// Views are recycled, so a row that is not highlighted must hide and clear its
			// UserInfoView; otherwise a reused view would keep the highlighted user's panel.
			if(!TextUtils.isEmpty(highlightedId) && highlightedId.equals(info.userId)) {
				itemViews.userInfoView.setVisibility(View.VISIBLE);
				itemViews.userInfoView.bind(intent, info.userId, info.name, listener);
				if(needsScroll) {
					needsScroll = false;
					// Posted so the scroll runs after this bind call returns rather than during
					// it.
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollToPosition(offset);
						}
					});
				}
			}else {
				itemViews.userInfoView.setVisibility(View.GONE);
				itemViews.userInfoView.clear();
			}
		}
		
		private void setAvatar(int offset, Bitmap avatar) {
			if(avatar != null) {
				itemViews.avatarView.setImageBitmap(avatar);
			}else {
				// default avatar
				itemViews.avatarView.setImageDrawable(ResourceLoader.getInstance(context).getDrawable(1073741843)); 
			}
		}
		
		private void bindInfo(final int offset, RankInfo info) {
			itemViews.nameView.setTextOptimized(info.name);
			// The score is wrapped in an HTML font tag with a fixed color and parsed with
			// Html.fromHtml, so only the score itself is colored.
			String str = String.format("最佳成绩:<font color=\"#ff9833\">%s</font>", info.score);
			itemViews.scoreView.setTextOptimized(Html.fromHtml(str));
			// Uses the holder's info field, which showItem set to this same object just before
			// calling bindInfo.
			itemViews.setRank(ViewHolder.this.info.rank);
		}
		
		public RankInfo info;
		public ItemViews itemViews;
	}
	
	public ViewHolder getViewHolder(View view) {
		ViewHolder vh = null;
		Object objTag = view.getTag();
		
		// A view with no tag, or with a tag of another type, gets a new holder that replaces the
		// tag; later binds reuse it and skip the findViewById lookups.
		if(objTag == null || !(objTag instanceof ViewHolder)) {
			vh = new ViewHolder(view);
			view.setTag(vh);
		}else {
			vh = (ViewHolder) objTag;
		}
		
		return vh;
	}
	
}
