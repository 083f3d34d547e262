/*
 * Calls the login SOAP service through ksoap2. Each named wrapper passes its method name and its
 * parameter name/value pairs to CallWSMethod, which builds a SOAP 1.1 request, posts it to the
 * endpoint and returns the reply as text. Failures do not throw; they come back as strings
 * beginning with "error:", which callers parse or check. The no-argument and NoReturn variants
 * build the same envelope.
 */
package com.valnoria.bayerler.model.DAL;

import com.valnoria.bayerler.helper.GlobalSettings;
import com.valnoria.bayerler.helper.HelperFunctions;
import com.valnoria.bayerler.helper.MarshalDouble;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class DataAccessLayer {
    /**
     * Read once when the class loads, so later changes to GlobalSettings.LoginServiceUrl do not
     * reach this copy.
     */
    private static final String URL = GlobalSettings.LoginServiceUrl;
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * The SOAP action is this namespace followed by the method name, for example the namespace
     * plus GetSalesmanLogin.
     */
    private static final String SOAP_ACTION = NAMESPACE;

    public String getSalesmanLogin(String pCode, String pPassword) {
        String method = "GetSalesmanLogin";

        try {
            return CallWSMethod(method, new String[]{"pCode", "pPassword"}, new Object[]{pCode, pPassword});
        } catch (Exception ex) {
            return String.format("error: %s", ex.getMessage());
        }
    }

    public String getCustomerLogin(String pCode, String pUserName, String pPassword) {
        String method = "GetCustomerLogin";

        try {
            // The server expects the user name under the key pUserCode, so that key must stay even
            // though the Java parameter is pUserName.
            return CallWSMethod(method, new String[]{"pCode", "pUserCode", "pPassword"}, new Object[]{pCode, pUserName, pPassword});
        } catch (Exception ex) {
            return String.format("error: %s", ex.getMessage());
        }
    }

    public String getSession(int pUserId, int pLoginType, int pTerminalNo, int pLicenceUserId) {
        String method = "GetSession";

        try {
            // Names pair with values by position, so userId carries pUserId and usersId carries
            // pLicenceUserId; reordering only one array breaks the pairing.
            return CallWSMethod(method, new String[]{"userId", "loginType", "terminalNo", "usersId"}, new Object[]{pUserId, pLoginType, pTerminalNo, pLicenceUserId});
        } catch (Exception ex) {
            return String.format("error: %s", ex.getMessage());
        }
    }

    public String checkLicence(int pUserType, int pUserId, int pDeviceType, String pIMEI, int pCustomerId) {
        String method = "LicenceCheck";

        try {
            return CallWSMethod(method, new String[]{"userType", "userId", "deviceType", "IMEI", "customerId"}, new Object[]{pUserType, pUserId, pDeviceType, pIMEI, pCustomerId});
        } catch (Exception ex) {
            return String.format("error: %s", ex.getMessage());
        }
    }

    public String CallWSMethod(String pMethodName, String[] pParameterNames, Object[] pValues) {
        try {
            SoapObject request = new SoapObject(NAMESPACE, pMethodName);
            // Names and values are paired by index; a length mismatch returns this message without
            // calling the service.
            if (pParameterNames.length != pValues.length)
                return "Pareamter - Value Match Error";

            for (int i = 0; i < pParameterNames.length; i++)
                request.addProperty(pParameterNames[i], pValues[i]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Tells ksoap2 to encode the request in the style that .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Only the parameterised variants register MarshalDouble; the no-argument ones below
            // do not.
            new MarshalDouble().register(envelope);

            AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
            androidHttpTransport.call(HelperFunctions.concat(SOAP_ACTION, pMethodName), envelope);

            // getResponse() gives the body of the reply, and toString() turns it into the text
            // that callers parse, such as JSON for the login methods.
            return envelope.getResponse().toString();
        } catch (Exception ex) {
            // A failing call returns, for example, "error: GetSession " followed by the exception
            // message, so callers see the method name after the prefix.
            return String.format("error: %s %s", pMethodName, ex.getMessage());
        }
    }

    /**
     * Sends the same request as CallWSMethod, but the reply is read and dropped, and any failure,
     * including a length mismatch, ends silently with no result.
     */
    public void CallWSMethodNoReturn(String pMethodName, String[] pParameterNames, Object[] pValues) {
        try {
            SoapObject request = new SoapObject(NAMESPACE, pMethodName);
            if (pParameterNames.length != pValues.length)
                return;

            for (int i = 0; i < pParameterNames.length; i++)
                request.addProperty(pParameterNames[i], pValues[i]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            new MarshalDouble().register(envelope);

            AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
            androidHttpTransport.call(HelperFunctions.concat(SOAP_ACTION, pMethodName), envelope);
            envelope.getResponse();
        } catch (Exception ex) {
            String.format("error: %s %s", pMethodName, ex.getMessage());
        }
    }

    /**
     * Calls a service method that takes no parameters; its result and error strings follow the
     * same rules as the parameterised version.
     */
    public String CallWSMethod(String pMethodName) {
        try {
            SoapObject request = new SoapObject(NAMESPACE, pMethodName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
            androidHttpTransport.call(HelperFunctions.concat(SOAP_ACTION, pMethodName), envelope);

            return envelope.getResponse().toString();
        } catch (Exception ex) {
            return String.format("error: %s %s", pMethodName, ex.getMessage());
        }
    }

    public void CallWSMethodNoReturn(String pMethodName) {
        try {
            SoapObject request = new SoapObject(NAMESPACE, pMethodName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
            androidHttpTransport.call(HelperFunctions.concat(SOAP_ACTION, pMethodName), envelope);
            envelope.getResponse();
        } catch (Exception ex) {
            String.format("error: %s %s", pMethodName, ex.getMessage());
        }
    }
}
