package com.valnoria.bayerler.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnoria.bayerler.Local.DatabaseHandler;
import com.valnoria.bayerler.Local.User;
import com.valnoria.bayerler.R;
import com.valnoria.bayerler.helper.BaseActionBarActivity;
import com.valnoria.bayerler.helper.GlobalSettings;
import com.valnoria.bayerler.helper.HelperFunctions;
import com.valnoria.bayerler.model.Customer;
import com.valnoria.bayerler.model.Licence;
import com.valnoria.bayerler.model.Salesman;
import com.valnoria.bayerler.model.Session;

import java.util.List;

public class LoginActivity extends BaseActionBarActivity {
    EditText editTextCustomerCode;
    EditText editTextUserCode;
    EditText editTextPassword;
    Button buttonLogin;
    CheckBox checkBrowser;
    Context context = this;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login3);

        editTextCustomerCode = findViewById(R.id.edittext_customerCode);
        editTextUserCode = findViewById(R.id.edittext_userCode);
        editTextPassword = findViewById(R.id.edittext_password);
        buttonLogin = findViewById(R.id.button_login);
        checkBrowser = findViewById(R.id.check_browser);

        DatabaseHandler db = new DatabaseHandler(LoginActivity.this);
        User user = null;

        // Only the first stored user is kept; extra rows are removed
        int userCount = db.getUserCount();
        if(userCount == 1) {
            user = db.getAllUsers().get(0);
        } else if(userCount > 1) {
            List<User> users = db.getAllUsers();
            user = users.get(0);
            for(int i = 1; i < users.size(); i++) {
                db.deleteUser(users.get(i));
            }
        }

        if(user != null) {
            editTextCustomerCode.setText(user.CustomerCode);
            editTextUserCode.setText(user.UserCode);
            editTextPassword.setText(user.Password);
        }

        editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    void login() {
        HideSoftKeyboard();
        if (!CheckInternetConnection()) {
            ShowErrorMessage(context, "İnternet bağlantı hatası");
            return;
        }
        if (HelperFunctions.isStringEmpty(editTextUserCode.getText().toString())) {
            ShowErrorMessage(context, "Kullanıcı kodu boş bırakılamaz");
            return;
        }
        if (HelperFunctions.isStringEmpty(editTextPassword.getText().toString())) {
            ShowErrorMessage(context, "Şifre boş bırakılamaz");
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.logging_in));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Thread thread = new Thread() {
            @Override
            public void run() {
                String sidCode = "";
                Session.Current.LoginType = (HelperFunctions.isStringEmpty(editTextCustomerCode.getText().toString())) ? Session.LoginType.Salesman : Session.LoginType.Customer;

                if (Session.Current.LoginType == Session.LoginType.Customer)
                    Session.Current.Customer = Customer.Login(editTextCustomerCode.getText().toString(), editTextUserCode.getText().toString(), editTextPassword.getText().toString());
                if (Session.Current.LoginType == Session.LoginType.Salesman)
                    Session.Current.Salesman = Salesman.Login(editTextUserCode.getText().toString(), editTextPassword.getText().toString());
                progressDialog.dismiss();
                if (Session.Current.LoginType == Session.LoginType.Salesman && Session.Current.Salesman == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowErrorMessage(context, "Giriş yapılamadı");
                        }
                    });
                } else if (Session.Current.LoginType == Session.LoginType.Customer && Session.Current.Customer == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowErrorMessage(context, "Giriş yapılamadı");
                        }
                    });
                } else if(CheckLicence()) {
                    if (Session.Current.LoginType == Session.LoginType.Customer)
                        sidCode = Salesman.GetSession(Session.Current.Customer.Id, Session.LoginType.Customer.getNumericType(), 1, Session.Current.Customer.Users.Id);
                    if (Session.Current.LoginType == Session.LoginType.Salesman)
                        sidCode = Salesman.GetSession(Session.Current.Salesman.Id, Session.LoginType.Salesman.getNumericType(), 1, 1);

                    // Stored login type: "0" customer, "1" salesman
                    DatabaseHandler db = new DatabaseHandler(LoginActivity.this);
                    int userCount = db.getUserCount();
                    if(userCount == 0) {
                        db.addUser(new User(editTextCustomerCode.getText().toString(), editTextUserCode.getText().toString(),
                                editTextPassword.getText().toString(), (!HelperFunctions.isStringEmpty(editTextCustomerCode.getText().toString())) ? "0" : "1"));
                    } else if(userCount == 1) {
                        User user = db.getAllUsers().get(0);
                        user.CustomerCode = editTextCustomerCode.getText().toString();
                        user.UserCode = editTextUserCode.getText().toString();
                        user.Password = editTextPassword.getText().toString();
                        user.LoginType = (!HelperFunctions.isStringEmpty(editTextCustomerCode.getText().toString())) ? "0" : "1";
                        db.updateUser(user);
                    } else {
                        List<User> users = db.getAllUsers();
                        User user = users.get(0);
                        for(int i = 1; i < users.size(); i++) {
                            db.deleteUser(users.get(i));
                        }
                        user.CustomerCode = editTextCustomerCode.getText().toString();
                        user.UserCode = editTextUserCode.getText().toString();
                        user.Password = editTextPassword.getText().toString();
                        user.LoginType = (!HelperFunctions.isStringEmpty(editTextCustomerCode.getText().toString())) ? "0" : "1";
                        db.updateUser(user);
                    }

                    GlobalSettings.Session = GlobalSettings.B2bAddress + sidCode;
                    if (checkBrowser.isChecked()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(GlobalSettings.Session));
                        startActivity(browserIntent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        Intent mainIntent = new Intent(context, BrowserActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }
        };
        thread.start();
    }

    boolean CheckLicence() {
        final Licence lic = Licence.Check(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        if (!lic.Status)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowErrorMessage(context, lic.Message);
                }
            });
        return lic.Status;
    }

}
