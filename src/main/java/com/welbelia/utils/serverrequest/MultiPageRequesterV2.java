/*
 * Combines MutiPageRequester's paging state with the described-request contract; subclasses still
 * supply every interface method.
 */
package com.welbelia.utils.serverrequest;

/**
 * A page request that also describes its method (see {@link HttpRequestableV2}).
 */
public abstract class MultiPageRequesterV2 extends MutiPageRequester implements HttpRequestableV2 {

    public MultiPageRequesterV2() {
        super();
    }

    /**
     * Forwards both values unchanged.
     */
    public MultiPageRequesterV2(int page, String startTag) {
        super(page, startTag);
    }
}
