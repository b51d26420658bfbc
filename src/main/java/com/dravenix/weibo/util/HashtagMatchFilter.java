/*
 * Linkify match filter that rejects any match directly after a '#'; a match at index 0 has no
 * preceding character and is accepted.
 */
package com.dravenix.weibo.util;

import android.text.util.Linkify;

/**
   Accepts only matches not preceded by "#".
 */

final class HashtagMatchFilter implements Linkify.MatchFilter {

  public final boolean acceptMatch(CharSequence sequence, int start, int end) {
    return start == 0 || sequence.charAt(start - 1) != '#';
  }
}
