/*
 * Describes the contact form request for the shared HTTP layer. SubmitContactForm names the remote
 * method and packs a SubmitContactFormArg into one JSON request parameter. The argument holder
 * carries the form fields plus numeric client type and language codes. The request object only
 * keeps the argument, and serializes it each time getHttpRequestArgs is called, so the JSON
 * reflects the argument's fields at that moment.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CfServerInterface
{
    //----------------------------------------------------------------------------------------------
    public static class SubmitContactForm implements HttpRequestable
    {
        //------------------------------------------------------------------------------------------
        public static SubmitContactForm getInstance(SubmitContactFormArg arg)
        {
            return new SubmitContactForm(arg);
        }
        private SubmitContactFormArg mArg;

        private SubmitContactForm(SubmitContactFormArg arg)
        {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs()
        {
            // A custom serializer writes the seven fields under fixed keys in a fixed order.
            // serializeNulls keeps keys whose string value is null. For example, a form with no
            // contact number still sends "ContactNumber": null instead of dropping the key.
            final Gson serInstance = new GsonBuilder().registerTypeAdapter(SubmitContactFormArg.class,
                    new JsonSerializer<SubmitContactFormArg>()
            {
                @Override
                public JsonElement serialize(SubmitContactFormArg arg, Type typeOfSrc,
                                             JsonSerializationContext context)
                {
                    JsonObject o = new JsonObject();
                    o.addProperty("IpAddress", arg.IpAddress);
                    o.addProperty("Message", arg.Message);
                    o.addProperty("ContactNumber", arg.ContactNumber);
                    o.addProperty("Email", arg.Email);
                    o.addProperty("Name", arg.Name);

                    o.addProperty("ClientType", arg.ClientType);
                    o.addProperty("Language", arg.Language);
                    return o;
                }
            }).serializeNulls().create();

            // The whole argument becomes one JSON object, e.g.
            // {"IpAddress":…,"Message":…,"ContactNumber":…,"Email":…,"Name":…,"ClientType":2,"Language":…}.
            String jsonStr = serInstance.toJson(mArg);

            // The form is sent as a single request argument named JsonData, not as one argument
            // per field.
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getTypeTag()
        {
            // The tag is the simple class name, so it reads SubmitContactForm, the same text that
            // getMethodName returns.
            return SubmitContactForm.class.getSimpleName();
        }

        @Override
        public String getMethodName()
        {
            // Remote method name handed to the request layer for this call.
            return "SubmitContactForm";
        }
        //------------------------------------------------------------------------------------------
    }
    //----------------------------------------------------------------------------------------------
    public static class SubmitContactFormArg
    {
        //------------------------------------------------------------------------------------------
        String Name;
        /**
         * The fields have package access and capitalized, server-style names. The serializer above
         * reads them directly; there are no getters.
         */
        String Email;
        String ContactNumber;
        String Message;
        String IpAddress;
        /**
         * Client type and language are numeric codes. The presenter passes the fixed value 2 for
         * ClientType and the app's language type for Language.
         */
        long ClientType;
        long Language;

        /**
         * Stores every value as given, without checks. Name and email validation happens in the
         * presenter before this argument is built.
         */
        public SubmitContactFormArg(String name, String email, String contactNumber, String message,
                                    String ipAddress, long clientType, long language)
        {
            this.Name = name;
            this.Email = email;
            this.ContactNumber = contactNumber;
            this.Message = message;
            this.IpAddress = ipAddress;

            this.ClientType = clientType;
            this.Language = language;
        }
        //------------------------------------------------------------------------------------------
    }
    //----------------------------------------------------------------------------------------------
}
