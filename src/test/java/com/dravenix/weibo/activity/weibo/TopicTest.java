/*
 * Robolectric tests of the topic feed screen, run against the app's test server through AppHost.
 * moreTopicWeibos adds weibos to the server's seed and is called before any screen opens. Each
 * test then reaches WeiboTopicActivity in one of three ways: from the hot topics list, from a
 * topic link span in a weibo's detail, or by a direct launch with a "topic" extra. The tests read
 * the activity's topicList and listView fields to check paging: a first page of 20, one extra
 * adapter row, and load-more taps that bring the total to 27.
 */
package com.dravenix.weibo.activity.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Weibo;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicTest extends AppHost.WithServer {
	/** The first link span under the view whose URL contains the text, with the TextView it sits in. */
	static Object[] link(View view, String url) {
		// The view itself is checked before its children, so a match in an outer TextView wins
		// over a deeper one. Within one text, spans are tried in getSpans order.
		if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
			Spanned text = (Spanned) ((TextView) view).getText();
			for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
				if (span.getURL().contains(url)) {
					return new Object[] { span, view };
				}
			}
		}
		// The instanceof test sits in the loop condition, so a plain View skips the loop and the
		// cast only runs on a ViewGroup. Children are searched depth first, in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Object[] found = link(((ViewGroup) view).getChildAt(i), url);
			if (found != null) {
				return found;
			}
		}
		// Null when no TextView under the view holds a matching span; the caller asserts it is not
		// null.
		return null;
	}

	/** 25 more weibos on #周末看什么#, 27 in all. */
	static void moreTopicWeibos() throws Exception {
		AppHost.startServer(seed -> {
			// The seed's weibos array is extended in place, so the weibos already in it stay
			// beside the new ones.
			JSONArray weibos = seed.getJSONArray("weibos");
			for (int i = 1; i <= 25; i++) {
				// Ids run from 20001 to 20025, all by user 1002. Integer division makes ages come
				// in pairs: i = 1 gives 20, i = 2 and 3 give 19, and i = 25 gives 20 - 12 = 8.
				weibos.put(new JSONObject().put("id", 20000 + i).put("by", 1002).put("ago", 20 - i / 2)
						.put("text", "#周末看什么# 第" + i + "部").put("from", "网页"));
			}
		});
	}

	@Test
	public void topicFeedFromHotTopicsAndLinks() throws Exception {
		moreTopicWeibos();
		Activity hot = AppHost.openRow(AppHost.openTab("wang@example.com", "wang123", R.id.radio_button2), R.id.square_top, 0);
		ListView topics = hot.findViewById(R.id.subpage_list);
		int row = 0;
		// The row is found by the text of its adapter item, not by a fixed position. The loop has
		// no bound of its own.
		while (!String.valueOf(topics.getAdapter().getItem(row)).contains("周末看什么")) {
			row++;
		}
		shadowOf(topics).performItemClick(row);
		WeiboTopicActivity topic = (WeiboTopicActivity) AppHost.next();
		assertEquals("#周末看什么#", ((TextView) topic.findViewById(R.id.title)).getText().toString());
		// The adapter counts one row more than the 20 weibos; tapMore then loads the rest, 20 + 7
		// = 27.
		assertEquals(20, topic.topicList.size());
		assertEquals(21, topic.listView.getAdapter().getCount());
		AppHost.tapMore(topic.listView);
		assertEquals(27, topic.topicList.size());

		Weibo first = (Weibo) topic.topicList.get(0);
		// Position 0 is the first weibo here, with no header row before it. This differs from the
		// timeline in WeiboDetailTest.open, which adds 1.
		shadowOf(topic.listView).performItemClick(0);
		Activity detail = AppHost.next();
		assertTrue(detail instanceof WeiboDetailActivity);
		assertTrue(AppHost.visibleText(detail).contains(first.getContent()));
		// The whole window is searched for the topic link in the weibo's text. Clicking the span
		// with its own TextView starts a new topic screen.
		Object[] link = link(detail.getWindow().getDecorView(), "weibo_topic_info");
		assertNotNull(link);
		((URLSpan) link[0]).onClick((View) link[1]);
		topic = (WeiboTopicActivity) AppHost.next();
		assertEquals("#周末看什么#", ((TextView) topic.findViewById(R.id.title)).getText().toString());
		// The topic screen opened from the link starts again at the first page of 20, not at the
		// 27 of the earlier screen.
		assertEquals(20, topic.topicList.size());
	}

	@Test
	public void emptyTopicAndLoadMoreAfterOffline() throws Exception {
		moreTopicWeibos();
		AppHost.loginToMenu("wang@example.com", "wang123");
		WeiboTopicActivity topic = (WeiboTopicActivity) AppHost.launch(
				new Intent(RuntimeEnvironment.getApplication(), WeiboTopicActivity.class).putExtra("topic", "没人聊的话题"));
		// A topic with no weibos leaves the list without an adapter and shows the empty text
		// instead.
		assertEquals(null, topic.listView.getAdapter());
		assertTrue(AppHost.visibleText(topic).contains("暂无数据"));

		topic = (WeiboTopicActivity) AppHost.launch(
				new Intent(RuntimeEnvironment.getApplication(), WeiboTopicActivity.class).putExtra("topic", "周末看什么"));
		// The offline tap adds nothing and must not move the paging on, so the next online tap
		// brings exactly the missing 7.
		AppHost.setNetwork(false);
		AppHost.tapMore(topic.listView);
		assertEquals(20, topic.topicList.size());
		AppHost.setNetwork(true);
		AppHost.tapMore(topic.listView);
		// Collecting ids in a set catches duplicates: 27 distinct ids and 27 entries mean the
		// failed try neither repeated nor skipped a page.
		Set<Long> ids = new HashSet<>();
		for (Object weibo : topic.topicList) {
			ids.add(((Weibo) weibo).getTweetId());
		}
		assertEquals(27, ids.size());
		assertEquals(27, topic.topicList.size());
	}
}
