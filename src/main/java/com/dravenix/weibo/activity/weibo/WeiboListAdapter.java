/*
 * Feed adapter that builds one row view per weibo and keeps it in activity.cache, keyed by tweet
 * id, instead of using the convertView the list offers. A row is inflated only the first time its
 * tweet id is seen. Later calls reuse the cached view and its WeiboItemHolder tag, so the layout
 * chosen at first build stays fixed for that tweet. On both paths the holder and the current weibo
 * go to UiUtils.bindWeiboItem. Count and items are read straight from activity.weiboList.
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

public final class WeiboListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private WeiboActivity activity;
	
	public WeiboListAdapter(WeiboActivity activity)
	{
		this.activity = activity;
		// The inflater is taken once from the activity and reused for every row.
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public final int getCount()
	{
		return activity.weiboList.size();
	}
	
	@Override
	public final long getItemId(int position)
	{
		// Ids are positions, not tweet ids, so they shift whenever weiboList changes.
		return position;
	}
	
	@Override
	public final Object getItem(int position)
	{
		return activity.weiboList.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// The weibo is fetched before the cache check because its tweet id is the cache key.
		final Weibo weibo = (Weibo) activity.weiboList.get(position);
		final Long tweetId = weibo.getTweetId();
		WeiboItemHolder holder;
		
		// each weibo keeps its own inflated view, cached by tweet id
		if (!activity.cache.containsKey(tweetId))
		{
			// The feed type picks the layout. 1, 4, 5 and 6 use the image, movie, location and
			// vote layouts, any other type the image layout, and each type fills only the holder
			// fields that layout has.
			final int type = weibo.getFeedtypeId();
			holder = new WeiboItemHolder();
			
			switch (type)
			{
				default:
				case 1:
					convertView = inflater.inflate(R.layout.weibo_image_content, null);
					holder.filmPicView = (ImageView) convertView.findViewById(R.id.pic_view);
					holder.videoPicView = (ImageView) convertView.findViewById(R.id.thumb_view);
					holder.videoLayout = (FrameLayout) convertView.findViewById(R.id.pic_layout);
					holder.quoteLayout = (ViewFlipper) convertView.findViewById(R.id.content_flipper);
					holder.locationView = (ImageView) convertView.findViewById(R.id.more_view);
					break;
				case 4:
					convertView = inflater.inflate(R.layout.weibo_movie_content, null);
					holder.nameView = (TextView) convertView.findViewById(R.id.rating_view);
					holder.feedTitleView = (TextView) convertView.findViewById(R.id.title_view);
					holder.otherView = (TextView) convertView.findViewById(R.id.bottom_view);
					holder.quoteLayout = (ViewFlipper) convertView.findViewById(R.id.content_flipper);
					break;
				case 5:
					convertView = inflater.inflate(R.layout.weibo_locaction_content, null);
					holder.otherView = (TextView) convertView.findViewById(R.id.bottom_view);
					holder.quoteLayout = (ViewFlipper) convertView.findViewById(R.id.content_flipper);
					break;
				case 6:
					convertView = inflater.inflate(R.layout.weibo_vote_content, null);
					holder.otherView = (TextView) convertView.findViewById(R.id.bottom_view);
					holder.quoteLayout = (ViewFlipper) convertView.findViewById(R.id.content_flipper);
					break;
			}
			
			// These ids are looked up in every layout. findViewById returns null for an id the
			// layout lacks, so that holder field stays null.
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_view);
			holder.nickView = (TextView) convertView.findViewById(R.id.name_view);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_view);
			holder.headlineView = (TextView) convertView.findViewById(R.id.source_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.from_view);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_view);
			holder.contentPicView = (ImageView) convertView.findViewById(R.id.content_pic_view);
			
			holder.forwardView = (TextView) convertView.findViewById(R.id.forward_count_view);
			holder.replyView = (TextView) convertView.findViewById(R.id.reply_count_view);
			holder.fromView = (TextView) convertView.findViewById(R.id.like_count_view);
			
			// A non-null root weibo makes this entry a repost. The original is inflated separately
			// with its own holder, stored as holder.quoteHolder, and shown inside the flipper.
			final Weibo rootWeibo = weibo.getRootWeibo();
			
			if (rootWeibo != null)
			{
				// The original has its own feed type. A type 4 post can therefore quote a type 1
				// original, which uses the retweet variant of the image layout.
				final int retweetType = rootWeibo.getFeedtypeId();
				WeiboItemHolder retweetHolder = new WeiboItemHolder();
				
				View retweet = null;
				
				switch (retweetType)
				{
					default:
					case 1:
						retweet = inflater.inflate(R.layout.weibo_image_content_retweet, null);
						retweetHolder.filmPicView = (ImageView) retweet.findViewById(R.id.pic_view);
						retweetHolder.videoPicView = (ImageView) retweet.findViewById(R.id.thumb_view);
						retweetHolder.videoLayout = (FrameLayout) retweet.findViewById(R.id.pic_layout);
						break;
					case 4:
						retweet = inflater.inflate(R.layout.weibo_movie_content_retweet, null);
						retweetHolder.nameView = (TextView) retweet.findViewById(R.id.rating_view);
						retweetHolder.feedTitleView = (TextView) retweet.findViewById(R.id.title_view);
						retweetHolder.otherView = (TextView) retweet.findViewById(R.id.bottom_view);
						break;
					case 5:
						retweet = inflater.inflate(R.layout.weibo_locaction_content_retweet, null);
						retweetHolder.otherView = (TextView) retweet.findViewById(R.id.bottom_view);
						break;
					case 6:
						retweet = inflater.inflate(R.layout.weibo_vote_content_retweet, null);
						
						// Vote originals also fill videoPicView from thumb_view, which the
						// top-level vote branch does not.
						retweetHolder.videoPicView = (ImageView) retweet.findViewById(R.id.thumb_view);
						retweetHolder.otherView = (TextView) retweet.findViewById(R.id.bottom_view);
						break;
				}
				
				retweetHolder.titleView = (TextView) retweet.findViewById(R.id.from_view);
				retweetHolder.headlineView = (TextView) retweet.findViewById(R.id.source_view);
				retweetHolder.contentView = (TextView) retweet.findViewById(R.id.content_view);
				retweetHolder.contentPicView = (ImageView) retweet.findViewById(R.id.content_pic_view);
				
				// The quote's holder is kept inside the outer holder, so the cached row keeps both
				// after this first build.
				holder.quoteHolder = retweetHolder;
				
				// Every branch of the first switch assigns quoteLayout, so it is set before the
				// original's view is added into it.
				holder.quoteLayout.addView(retweet);
				holder.quoteLayout.setVisibility(View.VISIBLE);
			}
			else if (weibo.getRootId() > 0L)
			{
				// With no root weibo but a positive root id, the quoted original counts as gone
				// and a deleted placeholder is shown instead. A root id of 0 or less means a plain
				// post with no quote.
				final View retweet = inflater.inflate(R.layout.weibo_deleted_content, null);
				WeiboItemHolder retweetHolder = new WeiboItemHolder();
				retweetHolder.contentView = (TextView) retweet.findViewById(R.id.content_view);
				holder.quoteHolder = retweetHolder;
				holder.quoteLayout.addView(retweet);
				holder.quoteLayout.setVisibility(View.VISIBLE);
			}
			
			//tag the view with holder for later reuse
			convertView.setTag(holder);
			
			// Caching by tweet id means that a weibo appearing twice in weiboList would share one
			// view instance.
			activity.cache.put(tweetId, convertView);
		}
		else
		{
			// A cached row is returned whatever position it was built for.
			convertView = (View) activity.cache.get(tweetId);
			holder = (WeiboItemHolder) convertView.getTag();
		}
		
		// This runs on both paths, so even a cached row is rebound with the weibo at this
		// position.
		UiUtils.bindWeiboItem(activity, activity.imageCache, holder, weibo);
		
		return convertView;
	}
}
