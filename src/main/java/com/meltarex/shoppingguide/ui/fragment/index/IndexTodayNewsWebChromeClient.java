/*
 * Chrome client for the fragment's effects web view: it holds the owning fragment, ignores
 * progress updates and passes title events to default handling.
 */
package com.meltarex.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IndexTodayNewsWebChromeClient extends WebChromeClient {
   private final IndexTodayNewsFragment owner;

   IndexTodayNewsWebChromeClient(IndexTodayNewsFragment owner) {
     this.owner = owner;
   }

   @Override public void onProgressChanged(WebView view, int newProgress) {

   }

   @Override public void onReceivedTitle(WebView view, String title) {
     super.onReceivedTitle(view, title);
   }
 }
