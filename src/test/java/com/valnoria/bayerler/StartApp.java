package com.valnoria.bayerler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valnoria.bayerler.activity.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not part of the test run): opens the manifest's launcher against the service
 * stand-in, logs in with -Dcustomer, -Duser and -Dpassword and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ServiceStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the manifest rather than named here, so the start
        // follows whichever activity the manifest marks.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // An unset property counts as empty. With no -Duser, the screen shows its empty-user-code
        // message.
        System.out.println("Screen: " + LoginActivityTest.login(activity, System.getProperty("customer", ""),
                System.getProperty("user", ""), System.getProperty("password", "")));
    }
}
