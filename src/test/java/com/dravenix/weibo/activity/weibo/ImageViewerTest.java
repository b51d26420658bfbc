/*
 * Drives the image viewer end to end: from the home timeline it opens the first weibo with a
 * picture, taps its media in the detail screen, then works LoadImageActivity with made-up touch
 * events. Every zoom and drag check reads the image matrix and compares it with the fit scale
 * captured on open.
 */
package com.dravenix.weibo.activity.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Environment;
import android.view.MotionEvent;

import com.dravenix.weibo.AppHost;
import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Weibo;
import com.dravenix.weibo.util.EmoticonUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest extends AppHost.WithServer {
	/** A touch event with one pointer per (x, y) pair. */
	static MotionEvent touch(int action, float... xy) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Copies the current 3x3 image matrix into the nine slots that the Matrix constants, such as
	 * MSCALE_X and MTRANS_X, index.
	 */
	static float[] values(LoadImageActivity viewer) {
		float[] values = new float[9];
		viewer.imageView.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void viewZoomDragAndSave() throws Exception {
		WeiboActivity timeline = AppHost.openTab("wang@example.com", "wang123", R.id.radio_button0);
		int index = 0;
		// Walks weiboList to the first weibo whose picture is not blank. If none has a picture,
		// get runs past the end and the test fails here.
		while (EmoticonUtil.isBlank(((Weibo) timeline.weiboList.get(index)).getContentPic())) {
			index++;
		}
		// List view positions are one above weiboList indexes because of the header row at
		// position 0.
		shadowOf(timeline.listView).performItemClick(index + 1);
		WeiboDetailActivity detail = (WeiboDetailActivity) AppHost.next();
		detail.detailHolder.media.performClick();
		LoadImageActivity viewer = (LoadImageActivity) AppHost.next();
		assertNotNull(viewer.imageView.getDrawable());
		assertTrue(viewer.findViewById(R.id.save_image).isEnabled());
		float fit = viewer.getScale();
		assertEquals(fit, values(viewer)[Matrix.MSCALE_X], 1e-4);

		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
		// The index shift marks pointer 1 as the one going down, 100 apart from pointer 0 on the
		// same row.
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
		// The fingers are now 200 apart, twice the starting 100, so the scale doubles.
		assertEquals(2 * fit, values(viewer)[Matrix.MSCALE_X], 1e-4);
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 200, 160, 200));
		// The fingers are 20 apart, a fifth of the start, yet fit is expected rather than 0.2
		// times fit, so zooming out stops at the fit scale.
		assertEquals(fit, values(viewer)[Matrix.MSCALE_X], 1e-4);
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 200, 160, 200));
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 200));

		float[] before = values(viewer);
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 140));
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 140));
		// A one-finger drag from (100, 100) to (160, 140) shifts the translation by exactly 60 and
		// 40.
		assertEquals(before[Matrix.MTRANS_X] + 60, values(viewer)[Matrix.MTRANS_X], 1e-3);
		assertEquals(before[Matrix.MTRANS_Y] + 40, values(viewer)[Matrix.MTRANS_Y], 1e-3);

		viewer.findViewById(R.id.save_image).performClick();
		assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "dcim/Camera").listFiles();
		// Exactly one file is expected, so nothing else may be in the camera folder when the save
		// runs.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
	}
}
