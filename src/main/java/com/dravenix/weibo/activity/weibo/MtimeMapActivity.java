/*
 * Map screen that runs in one of two modes, chosen by the "latitude" extra. With a positive
 * latitude it only shows a place: the title, progress bar and confirm button are hidden and an
 * empty message goes to MapLocateHandler. Otherwise it sets up a location overlay and helper from
 * the map library, attaches listeners to the list header and both buttons, and registers a
 * LocateRunnable on the overlay. returnLocation later hands longitude, latitude and address back
 * with result code 20. onTouch counts moves so that a tap can clear marker views without blocking
 * map gestures.
 */
package com.dravenix.weibo.activity.weibo;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapView;
import com.dravenix.weibo.R;
import com.dravenix.weibo.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MtimeMapActivity extends MapActivity implements View.OnTouchListener
{
    MapView                                  mapView;
    TextView                                 titleView, countView;
    ListView                                 resultList;
    Context                                  context;
    LinearLayout                             bottomLayout;
    View                                     markerView;
    com.mapbar.android.maps.bv               locationOverlay;
    Location                                 location;
    List                                     candidates;
    List                                     items;
    /**
     * Built at construction, so onTouch can check it before any marker has been added.
     */
    List                                     markerViews = new ArrayList();
    ProgressBar                              progressBar;
    Button                                   confirmButton, searchButton;
    double                                   longitude, latitude;

    com.mapbar.android.maps.ap               mapController;
    com.mapbar.android.maps.at               centerPoint;

    private com.mapbar.android.a.a           locationHelper;
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN.
     */
    private int                              moveCount;

    /**
     * Created with the activity, so it already exists when onCreate's show-place branch posts to
     * it.
     */
    final Handler                            handler     = new MapLocateHandler(this);
    String                                   address;

    // 把选中的位置返回给发微博页面并关闭地图
    static void returnLocation(MtimeMapActivity activity, double longitude, double latitude, String address)
    {
        // The result is set before finish so that it reaches the caller. The items list is emptied
        // afterwards, but only when UiUtils.hasItems accepts it.
        Intent intent = new Intent(activity.context, WeiboSendActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", address);
        activity.setResult(20, intent);
        activity.finish();
        if (UiUtils.hasItems(activity.items))
        {
            activity.items.clear();
        }
        activity.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.map_locate);

        // Assigned before any listener is built, because returnLocation builds its intent from
        // activity.context.
        this.context = this;

        mapView = (MapView) this.findViewById(R.id.map_view);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        
        titleView = (TextView) this.findViewById(R.id.title_view);
        titleView.setTextColor(getResources().getColor(R.color.map_title_text));
        TextView label = (TextView) this.findViewById(R.id.map_hint);

        mapView.setOnTouchListener(this);
        mapView.b();
        mapController = mapView.c();
        centerPoint = new com.mapbar.android.maps.at(39907140, 116391270);
        // The starting point and level are applied only when the map view returns a controller.
        if (mapController != null)
        {
            mapController.b(centerPoint);
            mapController.a(10);
        }

        confirmButton = (Button) this.findViewById(R.id.map_send);
        confirmButton.setEnabled(false);
        searchButton = (Button) this.findViewById(R.id.web_action);

        Intent intent = this.getIntent();
        this.latitude = intent.getDoubleExtra("latitude", 0d);
        // A missing extra defaults to 0, so a missing, zero or negative latitude (for example
        // -33.8) all take the locate branch.
        if (this.latitude > 0)
        {
            this.longitude = intent.getDoubleExtra("longitude", 0d);
            
            label.setText(getString(R.string.showMap));
            this.titleView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.confirmButton.setVisibility(View.GONE);

            // The message carries no data; the handler works from this activity's fields, such as
            // the longitude and latitude read just above.
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }
        else
        {
            locationOverlay = new com.mapbar.android.maps.bv(this, mapView);
            locationOverlay.onLocationChanged(location);
            mapView.e().add(locationOverlay);
            locationHelper = new com.mapbar.android.a.a(this);
            locationHelper.a(locationOverlay);
            locationHelper.a();
            if (locationOverlay != null)
            {
                locationOverlay.b();
                locationOverlay.a();
            }

            // These views are used only in locate mode, so they stay unassigned in show-place
            // mode.
            bottomLayout = (LinearLayout) this.findViewById(R.id.map_bottom);
            countView = (TextView) this.findViewById(R.id.title_count);

            resultList = (ListView) this.findViewById(R.id.list_view);
            this.findViewById(R.id.list_header).setOnClickListener(new MapLocateClickListener(this));

            confirmButton.setOnClickListener(new MapSearchClickListener(this));
            searchButton.setOnClickListener(new MapBackClickListener(this));

            locationOverlay.a(new LocateRunnable(this));
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Only the locate branch creates the overlay and helper, so a null overlay marks
        // show-place mode, and their teardown and the list clear are skipped.
        if(locationOverlay !=null)
        {
            locationOverlay.c();
            locationHelper.b();
            locationHelper.c();
            UiUtils.clearList(items);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UiUtils.onPagePause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UiUtils.onPageResume(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            moveCount = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            moveCount++;
            break;
        case MotionEvent.ACTION_UP:
            // Fewer than three moves counts as a tap. For example, DOWN, MOVE, MOVE, UP gives 2
            // and clears the markers, while a longer drag leaves them in place.
            if (moveCount < 3)
            {
                // 1.如果是点击操作 并且 地图上有小地图需要移除...
                if (UiUtils.hasItems(markerViews))
                {
                    // 直接删除第一个小地图标志。
                    mapView.removeView((View) markerViews.get(0));// 将之前添加的marker从mapview中删除
                    // 把小地图们从集合中移除掉
                    markerViews.clear();
                }
            }
            break;
        default:
            break;
        }
        // 一定要返回false..
        return false;
    }
}
