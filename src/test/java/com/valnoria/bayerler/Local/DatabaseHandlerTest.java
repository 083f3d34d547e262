package com.valnoria.bayerler.Local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.valnoria.bayerler.AndroidKeyStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Before
    public void installKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void addsUpdatesDeletesAndCountsUsers() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addUser(new User("C100", "deniz", "pass1", "0"));
        db.addUser(new User("", "S01", "1234", "1"));
        assertEquals(2, db.getUserCount());

        // The list is in insertion order here: index 0 is the C100 user and index 1 is S01, so
        // deleting index 1 leaves deniz.
        User first = db.getAllUsers().get(0);
        first.Password = "new";
        // The result 1 means exactly one row was changed.
        assertEquals(1, db.updateUser(first));
        db.deleteUser(db.getAllUsers().get(1));
        assertEquals(1, db.getUserCount());
        User left = db.getAllUsers().get(0);
        assertEquals("deniz", left.UserCode);
        assertEquals("new", left.Password);
        assertEquals("0", left.LoginType);
    }

    @Test
    public void keepsPasswordsOnlyEncryptedOnDisk() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addUser(new User("C100", "deniz", "pass1", "0"));
        // The check uses contains rather than equals, so the stored text may not even include the
        // plain password.
        assertFalse(storedPassword(db).contains("pass1"));
        User user = db.getAllUsers().get(0);
        assertEquals("pass1", user.Password);
        user.Password = "new";
        db.updateUser(user);
        assertFalse(storedPassword(db).contains("new"));
        assertEquals("new", db.getAllUsers().get(0).Password);
    }

    /**
     * Reads the raw column by SQL, bypassing the handler's decoding. Callers add a user first,
     * because on an empty table getString would throw.
     */
    private static String storedPassword(DatabaseHandler db) {
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT Password FROM User", null);
        cursor.moveToFirst();
        String password = cursor.getString(0);
        cursor.close();
        return password;
    }
}
