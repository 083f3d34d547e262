// Stands in for ksoap2's Marshal, which no registry reached here serves: writes a value of the
// class it is registered for as the parameter's text.
package org.ksoap2.serialization;

public interface Marshal {
    /**
     * ksoap2's writeInstance writes to an XmlSerializer, while this one returns text.
     */
    String writeInstance(Object instance);
}
