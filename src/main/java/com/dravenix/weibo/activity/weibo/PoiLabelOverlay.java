/*
 * Draws a text title above each entry of items on a MapView. When an entry is tapped while
 * activity.latitude is 0, it builds a marker view from item_map_marker, anchors it at the entry
 * and shows it. items feeds both the count a() and the lookup a(int). c(int) keeps at most one
 * marker view in activity.markerViews and removes the previous one from mapView before adding the
 * new one.
 */
package com.dravenix.weibo.activity.weibo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.al;
import com.mapbar.android.maps.as;
import com.mapbar.android.maps.bi;
import com.dravenix.weibo.R;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

/**
 * 地图标注层，在每个标注上方绘制标题，点击标注时弹出信息视图
 */
final class PoiLabelOverlay extends as {
    /**
     * The owning map activity; this overlay reads its latitude and writes its markerView,
     * markerViews and mapView.
     */
    final MtimeMapActivity activity;

    private Drawable markerIcon;
    private List items;

    public PoiLabelOverlay(MtimeMapActivity activity, Drawable icon, List items) {
        super(a(icon));
        this.activity = activity;
        markerIcon = icon;
        this.items = items;
        b();
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    protected final al a(int index) {
        return (al) items.get(index);
    }

    @Override
    public final void a(Canvas canvas, MapView mapView, boolean shadow) {
        bi projection = mapView.f();
        // 逆序遍历绘制各标注的标题
        for (int idx = a() - 1; idx >= 0; idx--) {
            al item = b(idx);
            String title = item.a();
            Point point = projection.a(item.c(), null);

            // A new Paint is built for each entry on every draw, with its color and text size
            // taken from resources.
            Paint paint = new Paint(
                    Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            paint.setColor(activity.getResources().getColor(
                    R.color.videotitle_backcolor));
            paint.setTextSize(activity.getResources().getDimension(
                    R.dimen.font_size_mini));
            // Example: a title 80px wide gives 40. If dpToPx(activity, 7) returns 14 and
            // dpToPx(activity, 32) returns 64, the text starts 54px left of point.x with its
            // baseline 64px above point.y.
            int titleWidth = Float.valueOf(paint.measureText(title)).intValue()
                    / 2;
            int horizontalShift = UiUtils.dpToPx(activity, 7) + titleWidth;
            int verticalShift = UiUtils.dpToPx(activity, 32);

            canvas.drawText(title, point.x - horizontalShift, point.y - verticalShift,
                    paint);
        }
        // Titles go onto the canvas before super.a(...) runs, so anything that call draws lies
        // over the text.
        super.a(canvas, mapView, shadow);

        a(markerIcon);
    }

    @Override
    protected final boolean c(int index) {
        boolean isHandled = false;

        // The marker view is built only when activity.latitude is exactly 0; otherwise the tap
        // returns false.
        if (activity.latitude == 0) {
            isHandled = true;
            al item = (al) items.get(index);

            activity.markerView = activity.getLayoutInflater().inflate(
                    R.layout.item_map_marker, null);
            TextView nameView = (TextView) activity.markerView
                    .findViewById(R.id.cinemaName);
            nameView.setText(item.a());
            TextView addressView = (TextView) activity.markerView
                    .findViewById(R.id.cinemaAddress);
            addressView.setText(item.b());

            // A click on the marker view hands this overlay and the tapped index to
            // ReturnLocationClickListener.
            activity.markerView
                    .setOnClickListener(new ReturnLocationClickListener(this,
                            index));

            // The old view is removed from mapView before the list is cleared, so markerViews
            // holds only the view that is attached.
            if (UiUtils.hasItems(activity.markerViews)) {
                activity.mapView.removeView((View) activity.markerViews.get(0));
                activity.markerViews.clear();
            }
            activity.markerViews.add(activity.markerView);
            activity.mapView.addView((View) activity.markerViews.get(0),
                    new MapView.LayoutParams((byte) 0));
            // 先隐藏标签，设置好位置后再显示
            ((View) activity.markerViews.get(0)).setVisibility(View.GONE);

            // 设置标签的位置参数
            MapView.LayoutParams markerParams = (MapView.LayoutParams) ((View) activity.markerViews
                    .get(0)).getLayoutParams();
            markerParams.b = item.c();
            // The layout params get item.c() and negative offsets of 126dp and 95dp, which
            // updateViewLayout applies while the view is still GONE.
            markerParams.c = -UiUtils.dpToPx(activity, 126);
            markerParams.d = -UiUtils.dpToPx(activity, 95);
            activity.mapView.updateViewLayout(
                    (View) activity.markerViews.get(0), markerParams);
            // 设置标签可见
            ((View) activity.markerViews.get(0)).setVisibility(View.VISIBLE);
        }

        // Returns true only when a marker view was built for this tap.
        return isHandled;
    }
}
