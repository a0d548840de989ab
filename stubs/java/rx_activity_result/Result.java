/*
 * Stand-in for the RxActivityResult library (rx_activity_result.Result, RxJava 1 line): the result
 * of an activity started through RxActivityResult, handed to the UI that started it.
 */
package rx_activity_result;

import android.content.Intent;

public class Result<T> {
    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    public Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    /** The Activity or Fragment that started the request. */
    public T targetUI() {
        return targetUI;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
