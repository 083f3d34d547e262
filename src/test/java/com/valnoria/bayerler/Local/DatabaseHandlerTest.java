package com.valnoria.bayerler.Local;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void addsUpdatesDeletesAndCountsUsers() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addUser(new User("C100", "deniz", "pass1", "0"));
        db.addUser(new User("", "S01", "1234", "1"));
        assertEquals(2, db.geUserCount());

        User first = db.getAllUsers().get(0);
        first.Password = "new";
        assertEquals(1, db.updateUser(first));
        db.deleteUser(db.getAllUsers().get(1));
        assertEquals(1, db.geUserCount());
        User left = db.getAllUsers().get(0);
        assertEquals("deniz", left.UserCode);
        assertEquals("new", left.Password);
        assertEquals("0", left.LoginType);
    }
}
