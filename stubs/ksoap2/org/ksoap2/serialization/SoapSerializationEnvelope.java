// Stands in for ksoap2's SoapSerializationEnvelope, which no registry reached here serves: writes a
// SoapObject as the request body and keeps the first value of the answer as the response.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

import java.util.HashMap;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public String xsd = "http://www.w3.org/2001/XMLSchema";
    private final Map<Class<?>, String[]> types = new HashMap<Class<?>, String[]>();
    private final Map<Class<?>, Marshal> marshals = new HashMap<Class<?>, Marshal>();
    private SoapObject bodyOut;
    private Object response;

    /**
     * The version is ignored and SOAP 1.1 is always written, whereas ksoap2 picks its namespaces
     * from it.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
        types.put(clazz, new String[]{namespace, name});
        marshals.put(clazz, marshal);
    }

    /** The text of the first value in the method's response element, null when there is none. */
    public Object getResponse() {
        // A String here, where ksoap2 gives a SoapPrimitive or a SoapObject.
        return response;
    }

    @Override
    protected String writeBody() {
        // dotNet: the method's namespace is the default one, so the parameters are in it too.
        String method = (dotNet ? "" : "n0:") + bodyOut.name;
        StringBuilder xml = new StringBuilder("<").append(method)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.names.size(); i++) {
            String name = bodyOut.names.get(i);
            Object value = bodyOut.values.get(i);
            xml.append('<').append(name);
            if (value == null) {
                xml.append(" i:nil=\"true\"/>");
                continue;
            }
            Marshal marshal = marshals.get(value.getClass());
            if (marshal != null) {
                String[] type = types.get(value.getClass());
                xml.append(" xmlns:t=\"").append(escape(type[0])).append("\" i:type=\"t:").append(type[1]).append('"');
            }
            xml.append('>').append(escape(marshal != null ? marshal.writeInstance(value) : value.toString()))
                    .append("</").append(name).append('>');
        }
        return xml.append("</").append(method).append('>').toString();
    }

    @Override
    protected void readBody(Element content) {
        Element value = content == null ? null : firstElement(content);
        response = value == null ? null : value.getTextContent();
    }
}
