package com.valnoria.bayerler.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnoria.bayerler.ServiceStandIn;
import com.valnoria.bayerler.helper.GlobalSettings;
import com.valnoria.bayerler.helper.HelperFunctions;
import com.valnoria.bayerler.model.DAL.DataAccessLayer;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class WebServiceTest {

    @BeforeClass
    public static void startService() throws Exception {
        ServiceStandIn.start();
    }

    @Test
    public void getSessionGivesACodeToKnownUsersOnly() {
        assertTrue(Salesman.GetSession(7, 1, 1, 1).matches("[0-9a-f]{32}"));
        assertTrue(Salesman.GetSession(21, 0, 1, 301).matches("[0-9a-f]{32}"));
        assertNull(Salesman.GetSession(99, 1, 1, 1));
    }

    @Test
    public void openHttpConnectionGivesThePageOfAHandedOutSessionOnly() throws Exception {
        InputStream page = HelperFunctions.openHttpConnection(GlobalSettings.B2bAddress + Salesman.GetSession(7, 1, 1, 1));
        assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("B2B portal"));
        assertNull(HelperFunctions.openHttpConnection(GlobalSettings.B2bAddress + "unknown"));
    }

    @Test
    public void callWSMethodAnswersAndReportsMismatchesAndFaults() {
        DataAccessLayer dal = new DataAccessLayer();
        assertTrue(dal.CallWSMethod("GetSalesmanLogin", new String[]{"pCode", "pPassword"}, new Object[]{"S02", "abcd"})
                .contains("\"Name\":\"Mehmet Kaya\""));
        // One name with no values gives the data layer's match-error text.
        assertEquals("Pareamter - Value Match Error", dal.CallWSMethod("GetSession", new String[]{"userId"}, new Object[0]));
        assertTrue(dal.CallWSMethod("NoSuchMethod").startsWith("error: NoSuchMethod Unknown method"));
    }
}
