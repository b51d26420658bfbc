package com.dravenix.weibo.util;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
   URL transform filter that keeps the URL as-is.
 */

final class UrlTransformFilter implements Linkify.TransformFilter {

  public final String transformUrl(Matcher matcher, String url) {
    // The matched text becomes the link target unchanged.
    return url;
  }
}
