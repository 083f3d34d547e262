// Stands in for ksoap2's SoapEnvelope, which no registry reached here serves: a SOAP 1.1 envelope
// that writes its request body and reads the answer's body, with only what the app calls.
package org.ksoap2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class SoapEnvelope {
    /** SOAP 1.1, the one version written. */
    public static final int VER11 = 110;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    protected abstract String writeBody();

    protected abstract void readBody(Element content);

    /**
     * Returns the whole envelope as a string, whereas ksoap2's write serializes into an
     * XmlSerializer it is given.
     */
    public String write() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\""
                + " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><v:Body>"
                + writeBody() + "</v:Body></v:Envelope>";
    }

    /** Reads the answer; a SOAP fault becomes an IOException with its faultstring. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception ex) {
            throw new IOException("Bad SOAP answer: " + ex.getMessage());
        }
        Element content = body == null ? null : firstElement(body);
        if (content != null && ENV.equals(content.getNamespaceURI()) && "Fault".equals(content.getLocalName()))
            throw new IOException(content.getElementsByTagNameNS("*", "faultstring").item(0).getTextContent());
        readBody(content);
    }

    protected static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }

    protected static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
