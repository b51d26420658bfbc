/*
 * Supplies one row view per entry of activity.topicList, building it once per tweet id and keeping
 * it in activity.cache instead of recycling convertView. The row layout is chosen by the weibo's
 * feed type. A quoted root weibo, or a placeholder when only its rootId is set, is added inside
 * the row's ViewFlipper. Every call, cached or not, ends in UiUtils.bindWeiboItem, which fills the
 * holder from the item.
 */
package com.dravenix.weibo.activity.weibo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.holder.WeiboItemHolder;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.UiUtils;

final class WeiboTopicAdapter extends BaseAdapter {
	
	private WeiboTopicActivity activity;
	
	/**
	 * Taken once from the activity in the constructor and used for every inflate.
	 */
	private LayoutInflater inflater;
	
	public WeiboTopicAdapter(final WeiboTopicActivity activity) {
		this.activity = activity;
		inflater = this.activity.getLayoutInflater();
	}

	@Override
	public final int getCount() {
		return activity.topicList.size();
	}

	@Override
	public final Object getItem(final int position) {
		return activity.topicList.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The id is the row position, not the tweet id.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View view;
		WeiboItemHolder holder;
		final Weibo item = (Weibo)activity.topicList.get(position);
		// Rows are keyed by tweet id, so two entries with the same id share one View.
		final Long key = item.getTweetId();
		// convertView is ignored: a miss inflates a new view and a hit reuses the cached one, so
		// the cache grows by one view per distinct tweet id.
		if (!activity.cache.containsKey(key)) {
			final int type = item.getFeedtypeId();
			holder = new WeiboItemHolder();
			// 初始化微博item的视图布局
			switch (type) {
			// default falls through to case 1, so any feed type other than 4, 5 or 6, e.g. 2, gets
			// the image layout.
			default:
			case 1:
				view = inflater.inflate(R.layout.weibo_item_image, null);
				holder.filmPicView = (ImageView)view.findViewById(R.id.weibo_image_view);
				holder.videoPicView = (ImageView)view.findViewById(R.id.weibo_image_view2);
				holder.videoLayout = (FrameLayout)view.findViewById(R.id.weibo_image_layout);
				holder.quoteLayout = (ViewFlipper)view.findViewById(R.id.weibo_flipper);
				holder.locationView = (ImageView)view.findViewById(R.id.weibo_thumb);
				break;
			case 4:
				view = inflater.inflate(R.layout.weibo_item_refer, null);
				holder.nameView = (TextView)view.findViewById(R.id.weibo_quote);
				holder.feedTitleView = (TextView)view.findViewById(R.id.weibo_title);
				holder.otherView = (TextView)view.findViewById(R.id.weibo_content);
				holder.quoteLayout = (ViewFlipper)view.findViewById(R.id.weibo_flipper);
				break;
			case 5:
				view = inflater.inflate(R.layout.weibo_item_topic, null);
				holder.otherView = (TextView)view.findViewById(R.id.weibo_content);
				holder.quoteLayout = (ViewFlipper)view.findViewById(R.id.weibo_flipper);
				break;
			case 6:
				view = inflater.inflate(R.layout.weibo_item_video, null);
				holder.otherView = (TextView)view.findViewById(R.id.weibo_content);
				holder.quoteLayout = (ViewFlipper)view.findViewById(R.id.weibo_flipper);
				break;
			}
			// These ids are looked up in every layout, and findViewById gives null for any id the
			// chosen layout lacks.
			holder.avatarView = (ImageView)view.findViewById(R.id.weibo_avatar);
			holder.nickView = (TextView)view.findViewById(R.id.weibo_name);
			holder.timeView = (TextView)view.findViewById(R.id.weibo_time);
			holder.headlineView = (TextView)view.findViewById(R.id.weibo_source);
			holder.titleView = (TextView)view.findViewById(R.id.weibo_reply);
			holder.contentView = (TextView)view.findViewById(R.id.weibo_forward);
			holder.contentPicView = (ImageView)view.findViewById(R.id.like_icon);
			holder.forwardView = (TextView)view.findViewById(R.id.repost_count);
			holder.replyView = (TextView)view.findViewById(R.id.comment_count);
			holder.fromView = (TextView)view.findViewById(R.id.like_count);
			// 初始化转发item的视图布局
			final Weibo refer = item.getRootWeibo();
			if (refer != null) {
				final int referType = refer.getFeedtypeId();
				final WeiboItemHolder referHolder = new WeiboItemHolder();
				View referView;
				// The quote's layout is chosen by its own feed type in the same way, with the same
				// fall-through to the image layout.
				switch (referType) {
				default:
				case 1:
					referView = inflater.inflate(R.layout.weibo_ref_image, null);
					referHolder.filmPicView = (ImageView)referView.findViewById(R.id.weibo_image_view);
					referHolder.videoPicView = (ImageView)referView.findViewById(R.id.weibo_image_view2);
					referHolder.videoLayout = (FrameLayout)referView.findViewById(R.id.weibo_image_layout);
					break;
				case 4:
					referView = inflater.inflate(R.layout.weibo_ref_review, null);
					referHolder.nameView = (TextView)referView.findViewById(R.id.weibo_quote);
					referHolder.feedTitleView = (TextView)referView.findViewById(R.id.weibo_title);
					referHolder.otherView = (TextView)referView.findViewById(R.id.weibo_content);
					break;
				case 5:
					referView = inflater.inflate(R.layout.weibo_ref_topic, null);
					referHolder.otherView = (TextView)referView.findViewById(R.id.weibo_content);
					break;
				case 6:
					referView = inflater.inflate(R.layout.weibo_ref_video, null);
					referHolder.videoPicView = (ImageView)referView.findViewById(R.id.weibo_image_view2);
					referHolder.otherView = (TextView)referView.findViewById(R.id.weibo_content);
					break;
				}
				referHolder.titleView = (TextView)referView.findViewById(R.id.weibo_reply);
				referHolder.headlineView = (TextView)referView.findViewById(R.id.weibo_source);
				referHolder.contentView = (TextView)referView.findViewById(R.id.weibo_forward);
				referHolder.contentPicView = (ImageView)referView.findViewById(R.id.like_icon);
				holder.quoteHolder = referHolder;
				// Each of the four main layouts sets quoteLayout, so the quote always has a
				// container; it is made visible here.
				holder.quoteLayout.addView(referView);
				holder.quoteLayout.setVisibility(View.VISIBLE);
			} else if (item.getRootId() > 0) {
				final View cancelView = inflater.inflate(R.layout.weibo_ref_cancel, null);
				final WeiboItemHolder cancelHolder = new WeiboItemHolder();
				cancelHolder.contentView = (TextView)cancelView.findViewById(R.id.weibo_forward);
				holder.quoteHolder = cancelHolder;
				holder.quoteLayout.addView(cancelView);
				holder.quoteLayout.setVisibility(View.VISIBLE);
			}
			// The holder rides on the view's tag so the cache-hit branch can recover it.
			view.setTag(holder);
			activity.cache.put(key, view);
		} else {
			view = (View)activity.cache.get(key);
			holder = (WeiboItemHolder)view.getTag();
		}
		// 显示微博item的视图内容
		UiUtils.bindWeiboItem(activity, activity.imageCache, holder, item);
		return view;
	}
	
}
