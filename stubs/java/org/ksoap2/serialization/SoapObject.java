/*
 * Stand-in for ksoap2-android (org.ksoap2.serialization.SoapObject): a SOAP element with a
 * namespace, a name and ordered properties. Outgoing it is the method call; incoming it is the
 * response element, whose leaf children are their text and whose nested elements are SoapObjects.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    protected final String namespace;
    protected final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new PropertyInfo(namespace, name, value));
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** The value of the first property with this name. */
    public Object getProperty(String name) {
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) {
                return p.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append("{");
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append("}").toString();
    }
}
