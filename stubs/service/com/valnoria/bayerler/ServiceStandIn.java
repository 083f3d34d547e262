// Stand-in for the firm's SOAP mobile web service and its portal's session page, which can't be had
// here: a small SOAP 1.1 server on a free loopback port, started once in the JVM by the tests and
// the start, with GlobalSettings pointed at it. Its accounts come from accounts.json beside it.
// It stands in for the licence server too: its LicenceCheck always refuses.
package com.valnoria.bayerler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valnoria.bayerler.helper.GlobalSettings;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class ServiceStandIn {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String LICENCE_MESSAGE = "Bu cihaz için geçerli lisans bulunamadı";
    private static final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private static JsonObject accounts;
    private static HttpServer server;

    /** Starts the server once; call it before the data layer is first used. */
    public static synchronized void start() throws IOException {
        if (server != null)
            return;
        accounts = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/service/accounts.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/MobileWebService.asmx", ServiceStandIn::soap);
        server.createContext("/slogin.aspx", ServiceStandIn::sessionPage);
        server.start();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        GlobalSettings.LoginServiceUrl = base + "/MobileWebService.asmx";
        GlobalSettings.B2bAddress = base + "/slogin.aspx?Session=";
    }

    private static void soap(HttpExchange exchange) throws IOException {
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        String method = action.substring(action.lastIndexOf('/') + 1);
        String result;
        try {
            Map<String, String> p = parameters(exchange);
            if (method.equals("GetSalesmanLogin"))
                result = salesmanLogin(p.get("pCode"), p.get("pPassword"));
            else if (method.equals("GetCustomerLogin"))
                result = customerLogin(p.get("pCode"), p.get("pUserCode"), p.get("pPassword"));
            else if (method.equals("GetSession"))
                result = session(Integer.parseInt(p.get("userId")), Integer.parseInt(p.get("loginType")),
                        Integer.parseInt(p.get("usersId")));
            else if (method.equals("LicenceCheck"))
                result = "0:" + LICENCE_MESSAGE;
            else
                throw new IllegalArgumentException("Unknown method " + method);
        } catch (Exception ex) {
            reply(exchange, 500, "text/xml", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + escape(ex.getMessage()) + "</faultstring></soap:Fault>"));
            return;
        }
        reply(exchange, 200, "text/xml", envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method
                + "Result>" + escape(result) + "</" + method + "Result></" + method + "Response>"));
    }

    private static Map<String, String> parameters(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
        Map<String, String> parameters = new HashMap<>();
        for (Node method = body.getFirstChild(); method != null; method = method.getNextSibling())
            if (method instanceof Element)
                for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling())
                    if (n instanceof Element)
                        parameters.put(n.getLocalName(), ((Element) n).hasAttributeNS(XSI, "nil") ? null : n.getTextContent());
        return parameters;
    }

    private static String salesmanLogin(String code, String password) {
        for (JsonElement s : accounts.getAsJsonArray("salesmen")) {
            JsonObject salesman = s.getAsJsonObject();
            if (field(salesman, "Code").equals(code) && field(salesman, "Password").equals(password)) {
                salesman = salesman.deepCopy();
                salesman.remove("Password");
                return salesman.toString();
            }
        }
        return "";
    }

    private static String customerLogin(String code, String userCode, String password) {
        for (JsonElement c : accounts.getAsJsonArray("customers")) {
            JsonObject customer = c.getAsJsonObject();
            if (!field(customer, "Code").equals(code))
                continue;
            for (JsonElement u : customer.getAsJsonArray("Users")) {
                JsonObject user = u.getAsJsonObject();
                if (field(user, "UserCode").equals(userCode) && field(user, "Password").equals(password)) {
                    JsonObject users = new JsonObject();
                    users.add("Id", user.get("Id"));
                    customer = customer.deepCopy();
                    customer.add("Users", users);
                    return customer.toString();
                }
            }
        }
        return "";
    }

    /** loginType 1: userId is a salesman's; 0: a customer's, with usersId one of its users. */
    private static String session(int userId, int loginType, int usersId) {
        boolean known = false;
        if (loginType == 1)
            for (JsonElement s : accounts.getAsJsonArray("salesmen"))
                known |= s.getAsJsonObject().get("Id").getAsInt() == userId;
        if (loginType == 0)
            for (JsonElement c : accounts.getAsJsonArray("customers"))
                if (c.getAsJsonObject().get("Id").getAsInt() == userId)
                    for (JsonElement u : c.getAsJsonObject().getAsJsonArray("Users"))
                        known |= u.getAsJsonObject().get("Id").getAsInt() == usersId;
        if (!known)
            return "";
        String code = UUID.randomUUID().toString().replace("-", "");
        sessions.add(code);
        return "\"" + code + "\"";
    }

    private static void sessionPage(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        if (query.startsWith("Session=") && sessions.contains(query.substring("Session=".length())))
            reply(exchange, 200, "text/html", "<html><body>B2B portal</body></html>");
        else
            reply(exchange, 404, "text/html", "<html><body>Session not found</body></html>");
    }

    private static String field(JsonObject object, String name) {
        return object.get(name).getAsString();
    }

    private static String envelope(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + content + "</soap:Body></soap:Envelope>";
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
