/*
 * Click handler tying a WebView to the WebDialog that shows it, built by
 * WebDialog.WebDialogBuilder with both.
 */
package com.melvetro.unisdk.utils;

import android.view.View;
import android.webkit.WebView;

final class BackClickListener
        implements View.OnClickListener {
    final WebDialog.WebDialogBuilder builder;
    final WebView webView;
    final WebDialog dialog;

    BackClickListener(WebDialog.WebDialogBuilder builder, WebView webView, WebDialog dialog) {
        this.builder = builder;
        this.webView = webView;
        this.dialog = dialog;
    }

    /**
     * Goes back one page while the page has history; on the first page it closes the dialog.
     */
    public final void onClick(View view) {
        // canGoBack is asked on every click, so page history changes while the dialog is open are
        // followed.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.dialog.dismiss();
        }
    }
}
