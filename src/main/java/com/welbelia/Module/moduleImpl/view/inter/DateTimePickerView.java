/*
 * Picker contract returning RxJava 1 Observables, each seeded with initDate; a cancel arrives
 * through onError, not as an empty completion.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * A view that lets the user pick a date, a time or both, starting at the given value. The
 * observable emits the picked value, or fails with {@link UserCancelException} on cancel.
 */
public interface DateTimePickerView {

    Observable<DateTime> showDatePickerUiAction(DateTime initDate);

    Observable<DateTime> showTimePickerUiAction(DateTime initDate);

    Observable<DateTime> showDateTimePickerUiAction(DateTime initDate);

    /**
     * The user closed the picker without choosing.
     */
    class UserCancelException extends Exception {

        /**
         * A checked exception, so subscribers see it in onError and can tell a cancel from other
         * failures by its type.
         */
        public UserCancelException() {
            super("User cancelled the picker");
        }
    }
}
