/*
 * Sends Double parameters as xsd:double with their toString text, but only once register has added
 * the marshal to an envelope.
 */
package com.valnoria.bayerler.helper;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MarshalDouble implements Marshal {

    public String writeInstance(Object instance) {
        return instance.toString();
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(envelope.xsd, "double", Double.class, this);
    }
}
