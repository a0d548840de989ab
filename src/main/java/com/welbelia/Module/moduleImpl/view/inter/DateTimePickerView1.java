/*
 * Bounded variant of DateTimePickerView: each method takes the initial value plus the lowest and
 * highest allowed values, named as dates or times to match the picker.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Like {@link DateTimePickerView}, with the earliest and latest values the user may pick
 * (either may be null for no limit).
 */
public interface DateTimePickerView1 {

    Observable<DateTime> showDatePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate);

    Observable<DateTime> showTimePickerUiAction(DateTime initDate, DateTime minTime, DateTime maxTime);

    Observable<DateTime> showDateTimePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate);
}
