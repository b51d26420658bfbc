/*
 * Full-screen image viewer built on TouchZoom. onCreate calls onFinish, which either decodes the
 * local temp photo and shows it fitted with the save button hidden, or stores the "imageUrl"
 * extra. onFailure starts a LoadImageTask when that URL is not blank and attaches the save
 * listener. fitImage builds a matrix that shrinks the image to fit and centres it, and it stores
 * the factor that getScale reports. Touches reach handleTouch only once the image view has a
 * drawable, and the decoded bitmap is recycled in onDestroy.
 */
package com.dravenix.weibo.activity.weibo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.util.EmoticonUtil;
import com.dravenix.weibo.util.UiUtils;
import com.dravenix.weibo.util.WeiboConfig;
import com.dravenix.weibo.widget.TouchZoom;

public class LoadImageActivity extends TouchZoom
{
    /**
     * Set only on the temp-photo path; released in onDestroy.
     */
    Bitmap			bitmap;

    ImageView		imageView;
    Button			actionButton;

    String			imageUrl;

    /**
     * 1 means original size; fitImage resets it to 1 on each call and only ever lowers it.
     */
    private float	scale	= 1;

    @Override
    public final void onFinish()
    {
        imageView = (ImageView) findViewById(R.id.touch_image);
        actionButton = (Button) findViewById(R.id.save_image);
        
        if (getIntent().getBooleanExtra("tempPath", false))
        {
            // If the file cannot be decoded the result is null and nothing is shown; onTouchEvent
            // then ignores touches because the view has no drawable.
            this.bitmap = BitmapFactory.decodeFile(WeiboConfig.tempPhotoPath);
            actionButton.setVisibility(View.GONE);
            if (this.bitmap != null)
            {
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                fitImage(imageView, bd);
                imageView.setImageDrawable(bd);
            }
        }
        else
        {
            // The URL is only stored here; onFailure starts the load when it is not blank.
            imageUrl = getIntent().getStringExtra("imageUrl");
        }
    }

    // Scales the image to fit the screen and centres it
    @Override
    public final void fitImage(ImageView imageView, Drawable drawable)
    {
        if (drawable == null)
        {
            return;
        }
        
        // The inherited matrix is replaced on every call, so zoom left over from an earlier image
        // does not carry into the new fit.
        matrix = new Matrix();
        matrix.setTranslate(1f, 1f);

        scale = 1f;
        float dx, dy;

        float screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // The usable height is the display height minus 72dp; the centring step below subtracts
        // the same amount.
        float screenHeight = this.getWindowManager().getDefaultDisplay().getHeight()
                - UiUtils.dpToPx(this, 72f);

        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();

        // The longer side decides the limit: a wide or square image is compared only with the
        // screen width, and a tall one only with the usable height. Smaller images keep scale 1
        // and are never enlarged. For example, a 1600x900 image on an 800-wide screen gets scale
        // 0.5.
        if (width >= height)
        {
            if (width > screenWidth)
            {
                scale = screenWidth / width;
            }
        } else
        {
            if (height > screenHeight)
            {
                scale = screenHeight / height;
            }
        }

        matrix.postScale(scale, scale);
        imageView.setImageMatrix(matrix);
        // Centring example: on an 800-wide screen, a 1600-wide image at scale 0.5 gives dx = 400 -
        // 400 = 0. With a usable height of 1000, its 900 height scales to 450, so dy = 500 - 225 =
        // 275.
        dx = this.getWindowManager().getDefaultDisplay().getWidth() / 2.0f - (drawable
                .getIntrinsicWidth() * scale) / 2.0f;
        dy = (this.getWindowManager().getDefaultDisplay().getHeight() - UiUtils
                .dpToPx(this, 72f)) / 2.0f - (scale * drawable.getIntrinsicHeight()) / 2.0f;

        // The translate is applied after the scale, so dx and dy are in screen pixels; the matrix
        // is then set again to apply it.
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public final void onFailure()
    {
        if (EmoticonUtil.isNotBlank(imageUrl))
        {
            // The save button is disabled only when a load task is started.
            actionButton.setEnabled(false);
            new LoadImageTask(this, this).start();
        }
        // The save listener is attached whether or not a load task was started.
        actionButton.setOnClickListener(new SaveImageClickListener(this));

    }

    @Override
    public final float getScale()
    {
        return scale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser);
        
        // onFinish looks up views from the web_browser layout, so it must run after
        // setContentView.
        this.onFinish();
        this.registerActivity(this);
    }

    @Override
    protected void onDestroy()
    {
        this.unregisterActivity(this);
        
        // Only the temp-photo path assigns this field in this class.
        UiUtils.recycleBitmap(this.bitmap);
        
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
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch is consumed by returning true, but zoom handling runs only when an image is
        // shown.
        if (imageView.getDrawable() != null)
        {
            this.handleTouch(imageView, event);
        }
        return true;
    }
}
