/*
 * Reformats date strings that Joda-Time can parse, such as ISO 8601 timestamps, into
 * day/month/four-digit-year text for display, with or without hours and minutes. A parse failure
 * prints its stack trace and returns the input unchanged.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model;

import java.util.Locale;

import org.joda.time.DateTime;

public class Helper_Date {

    public static String  Date_Transform_SlashDate(String date) {

        String transformDate;

        try{

            String dateString = date;
            DateTime dateTime = new DateTime(dateString);

            transformDate = dateTime.toString("dd/MM/yyyy", Locale.UK);

        }catch (Exception e){

            e.printStackTrace();
            // Falling back to the raw input shows a malformed value as received instead of passing
            // the error to the caller.
            transformDate = date;
        }

        return  transformDate;


    }


    public static String  Date_Transform_ToDateTime(String date) {

        String transformDate;

        try{

            String dateString = date;
            DateTime dateTime = new DateTime(dateString);

            transformDate = dateTime.toString("dd/MM/yyyy HH:mm", Locale.UK);

        }catch (Exception e){

            e.printStackTrace();
            transformDate = date;
        }

        return  transformDate;


    }



}
