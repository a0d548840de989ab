/*
 * Pairs an argument name with its value; both fields are final, so an argument never changes after
 * it is built.
 */
package com.welbelia.utils.serverrequest;

/**
 * One argument of a server request: sent as a child element named {@link #getName()} of the
 * method element, holding {@link #getValue()} as its text.
 */
public class RequestArg {

    private final String mName;
    private final Object mValue;

    public RequestArg(String name, Object value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public Object getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // Prints as name=value, for example "page=2"; a null value prints as "null".
        return mName + "=" + mValue;
    }
}
