/*
 * Stand-in for ksoap2-android (org.ksoap2.serialization.PropertyInfo): one named property of a
 * SoapObject.
 */
package org.ksoap2.serialization;

/**
 * Holds only a name, a namespace and a value; the library's class also carries a type.
 */
public class PropertyInfo {
    public String name;
    public String namespace;
    public Object value;

    public PropertyInfo() {
    }

    PropertyInfo(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
