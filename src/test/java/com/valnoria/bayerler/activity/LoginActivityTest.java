package com.valnoria.bayerler.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valnoria.bayerler.AndroidKeyStoreStandIn;
import com.valnoria.bayerler.Local.DatabaseHandler;
import com.valnoria.bayerler.Local.User;
import com.valnoria.bayerler.R;
import com.valnoria.bayerler.ServiceStandIn;
import com.valnoria.bayerler.helper.GlobalSettings;
import com.valnoria.bayerler.model.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startService() throws Exception {
        ServiceStandIn.start();
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void opensWithTheFirstStoredUserAndKeepsOnlyThatRow() {
        // No users are stored yet, so all three fields start empty.
        LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", field(empty, R.id.edittext_customerCode).getText().toString());
        assertEquals("", field(empty, R.id.edittext_userCode).getText().toString());
        assertEquals("", field(empty, R.id.edittext_password).getText().toString());

        // The database is opened with the first activity as context, so it is the same app
        // database the next activity reads.
        DatabaseHandler db = new DatabaseHandler(empty);
        db.addUser(new User("C100", "deniz", "pass1", "0"));
        db.addUser(new User("", "S01", "1234", "1"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("C100", field(activity, R.id.edittext_customerCode).getText().toString());
        assertEquals("deniz", field(activity, R.id.edittext_userCode).getText().toString());
        assertEquals("pass1", field(activity, R.id.edittext_password).getText().toString());
        // Two rows were added but one remains, so building the activity dropped every stored user
        // but the first.
        assertEquals(1, db.getUserCount());
    }

    @Test
    public void refusesAnEmptyUserCodeAnEmptyPasswordAndNoNetwork() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty user code the refusal comes first, so the password given here does not
        // matter.
        assertEquals("Kullanıcı kodu boş bırakılamaz", login(activity, "", "", "1234"));
        assertEquals("Şifre boş bırakılamaz", login(activity, "", "S01", ""));
        // With no active network info the connection check fails, so valid input is refused before
        // the service is asked.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("İnternet bağlantı hatası", login(activity, "", "S01", "1234"));
    }

    @Test
    public void salesmanLoginEndsAtTheLicenceRefusal() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Giriş yapılamadı", login(activity, "", "S01", "wrong"));
        assertEquals(ServiceStandIn.LICENCE_MESSAGE, login(activity, "", "S01", "1234"));
        assertEquals("Ayşe Demir", Session.Current.Salesman.Name);

        // Clearing the salesman and pressing Done on the password field shows that the editor
        // action runs the same login and fills salesman 7 again.
        Session.Current.Salesman = null;
        field(activity, R.id.edittext_password).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(ServiceStandIn.LICENCE_MESSAGE, outcome(activity));
        assertEquals(7, Session.Current.Salesman.Id);
    }

    @Test
    public void customerLoginEndsAtTheLicenceRefusal() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Giriş yapılamadı", login(activity, "C100", "deniz", "wrong"));
        assertEquals(ServiceStandIn.LICENCE_MESSAGE, login(activity, "C100", "deniz", "pass1"));
        assertEquals(Session.LoginType.Customer, Session.Current.LoginType);
        assertEquals(21, Session.Current.Customer.Id);
        assertEquals(301, Session.Current.Customer.Users.Id);
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Sets all three fields, empty ones included, so no text from an earlier call carries over.
     */
    public static String login(Activity activity, String customerCode, String userCode, String password) throws Exception {
        field(activity, R.id.edittext_customerCode).setText(customerCode);
        field(activity, R.id.edittext_userCode).setText(userCode);
        field(activity, R.id.edittext_password).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return outcome(activity);
    }

    /** Waits for the login to end: the message of the dialog it shows, or the activity it starts. */
    public static String outcome(Activity activity) throws Exception {
        // Polls up to 800 times with 25 ms sleeps, about 20 seconds plus idle time, so that work
        // done outside the main looper has time to post its result back.
        for (int i = 0; i < 800; i++) {
            // Runs whatever is queued on the main looper, such as the dialog shown when the login
            // ends.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is an AlertDialog subclass, so the one showing during the login is
            // skipped. The result dialog is dismissed so that a later call does not find it still
            // showing and return its stale message.
            if (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                dialog.dismiss();
                return shadowOf(dialog).getMessage().toString();
            }
            // getNextStartedActivity removes the intent it returns, so each start is reported
            // once. The Session address is appended to show what was handed on.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null)
                return "started " + started + ", address " + GlobalSettings.Session;
            Thread.sleep(25);
        }
        // Reached when neither a dialog nor a start appeared in any round.
        return "no outcome";
    }
}
