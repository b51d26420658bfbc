/*
 * Keeps a held Gallery in step with the adapter view this listener is attached to. Each item
 * selected there is mirrored to the same position in the gallery, and clearing the selection does
 * nothing.
 */
package com.dravenix.weibo.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 处理相册图集选中事件
 */
final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener
{

    private final Gallery gallery;


    /**
     * 实例化处理相册图集选中事件
     * 
     * @param gallery
     */
    GalleryItemSelectedListener(final Gallery gallery)
    {
        this.gallery = gallery;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id)
    {
        this.gallery.setSelection(pos);
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent)
    {
    }

}
