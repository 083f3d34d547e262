/*
 * Checks that BrowserActivity loads GlobalSettings.Session into its WebView with JavaScript on. It
 * also checks that the chrome client's progress changes the title: a loading text at 40, and the
 * app name again at 100.
 */
package com.valnoria.bayerler.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valnoria.bayerler.R;
import com.valnoria.bayerler.helper.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void loadsTheSessionWithJavaScriptAndShowsLoadingInTheTitle() {
        // The static Session is set before the activity is built because setup loads it.
        // Robolectric's WebView only records the URL and fetches nothing.
        GlobalSettings.Session = GlobalSettings.B2bAddress + "abc123";
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebView webview = activity.findViewById(R.id.webview);
        assertEquals(GlobalSettings.Session, shadowOf(webview).getLastLoadedUrl());
        assertTrue(webview.getSettings().getJavaScriptEnabled());

        shadowOf(webview).getWebChromeClient().onProgressChanged(webview, 40);
        assertEquals("Loading...", activity.getTitle().toString());
        shadowOf(webview).getWebChromeClient().onProgressChanged(webview, 100);
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }
}
