/*
 * Builds a modal info dialog from a layout that the constructor inflates once, so callers can add
 * rows and set up buttons before the dialog is shown. addItem, addItemDrawable and addText each
 * append one inflated row to contentLayout. setToggle, setConfirmButton and setCancelButton show
 * or hide parts of that same view tree. onCreate then attaches the already-filled root view as the
 * dialog's content. Each of the two buttons dismisses the dialog before any caller listener runs.
 */
package com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.social.plugin.modules.friendlist.FriendListLayouts;

public class FriendInfoDialog extends AlertDialog {
	
	public static interface OnButtonClickListener {
		void onButtonClick(View v);
	}
	private LinearLayout rootView;
	
	private View toggleView;
	private View expandedView;
	private View collapsedView;
	private TextView titleView;
	protected LinearLayout contentLayout;
	private Button confirmButton;
	private Button cancelButton;
	
	protected Context context;
	private int width = 0;
	private int height = 0;
	
	/**
	 * Mirrors toggleView's selected state; setExpanded keeps the two in step and isExpanded
	 * reports it.
	 */
	private boolean expanded = false;
	private boolean autoDismiss = true;
	
	public FriendInfoDialog(Context context) {
		super(context);	
		this.context = context;
		// The views are inflated here rather than in onCreate so the add and set methods work
		// before show(); onCreate only attaches rootView.
		initViews();
	}
	
	/**
	 * Shows exactly one of the two toggle children and records the state both in the field and in
	 * the view's selected flag, which the click handler reads to flip it.
	 */
	private void setExpanded(boolean expanded) {
		this.expanded = expanded;
		
		toggleView.setSelected(expanded);
		if (expanded) {
			expandedView.setVisibility(View.VISIBLE);
			collapsedView.setVisibility(View.GONE);
		} else {
			collapsedView.setVisibility(View.VISIBLE);
			expandedView.setVisibility(View.GONE);
		}
	}
	
	private void initViews() {
		rootView = (LinearLayout) FriendListLayouts.instance.inflateDialog(context);
		contentLayout = (LinearLayout) rootView.findViewById(10000042);
		toggleView = rootView.findViewById(10000043);
		titleView = (TextView) rootView.findViewById(10000046);
		expandedView = toggleView.findViewById(10000044);
		collapsedView = toggleView.findViewById(10000045);
		confirmButton = (Button) rootView.findViewById(10000047);
		
		// The toggle header starts hidden; only setToggle with a non-empty title reveals it.
		toggleView.setVisibility(View.GONE);
		
		toggleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(!toggleView.isSelected());
			}
		});
		
		// This default action only dismisses; setConfirmButton replaces the listener when it is
		// given text.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});
		
		cancelButton = (Button) rootView.findViewById(10000048);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a cancel tap clears this flag, and it does so before dismissing.
				autoDismiss = false;
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}
	
	public void addItem(Bitmap icon, String title, CharSequence content, boolean isHtml) {
		// A null bitmap becomes a null drawable so the row hides its icon; otherwise the bitmap is
		// wrapped using the context's resources.
		addItemDrawable(icon == null ? null : new BitmapDrawable(getContext().getResources(), icon), title, content, isHtml);
	}
	
	public void addItemDrawable(Drawable icon, String title, CharSequence content, boolean isHtml) {
		View view = FriendListLayouts.instance.inflateItem(context);
		
		ImageView iconView = (ImageView) view.findViewById(10000035);
		if (icon != null) {
			iconView.setImageDrawable(icon);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
		
		TextView titleView = (TextView) view.findViewById(10000036);
		if (title != null) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		
		// The bar stays visible if either the icon or the title is shown. For example, an addText
		// row with a null title hides the icon, the title and the bar, leaving just the content.
		View barView = view.findViewById(10000037);
		if (iconView.getVisibility() == View.GONE && titleView.getVisibility() == View.GONE) {
			barView.setVisibility(View.GONE);
		} else {
			barView.setVisibility(View.VISIBLE);
		}
		
		TextView contentView = (TextView) view.findViewById(10000038);
		if (content != null) {
			// With isHtml the content is turned into a String before parsing, so any spans already
			// on it are lost; otherwise the CharSequence is set as is, spans included.
			if (isHtml) {
				contentView.setText(Html.fromHtml(content.toString()));
			} else {
				contentView.setText(content);
			}
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}
		
		// Each call appends a new row; rows are never removed or merged, so repeated calls stack
		// duplicates.
		contentLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public void setConfirmButton(String text, final OnButtonClickListener listener) {
		// Empty or null text hides the button and leaves its previous click listener in place.
		if (TextUtils.isEmpty(text)) {
			confirmButton.setVisibility(View.GONE);
		} else {
			confirmButton.setText(text);
			confirmButton.setVisibility(View.VISIBLE);
			// The dialog is dismissed before the listener runs; with a null listener the tap only
			// dismisses.
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isShowing()) {
						dismiss();
					}
					if (listener != null) {
						listener.onButtonClick(v);
					}
				}
			});
		}
	}
	
	public void addText(String title, CharSequence content) {
		addItem(null, title, content, false);
	}
	
	public void setToggle(String title, boolean defaultExpanded) {
		// An empty title hides the header but keeps the last expanded state.
		if (TextUtils.isEmpty(title)) {
			toggleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			toggleView.setVisibility(View.VISIBLE);
			setExpanded(defaultExpanded);
		}
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
	public void setCancelButton(String text, final OnButtonClickListener listener) {
		if (TextUtils.isEmpty(text)) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setText(text);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					autoDismiss = false;
					if (isShowing()) {
						dismiss();
					}
					if (listener != null) {
						listener.onButtonClick(v);
					}
				}
			});
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A non-positive width falls back to MATCH_PARENT and a non-positive height to
		// WRAP_CONTENT. With both fields at their initial 0, the dialog fills the width and wraps
		// its content height.
		setContentView(rootView, new ViewGroup.LayoutParams(
				width > 0 ? width: ViewGroup.LayoutParams.MATCH_PARENT, 
						height > 0 ? height: ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
}
