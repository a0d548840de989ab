/*
 * Stand-in for ksoap2-android (org.ksoap2.serialization.MarshalBase64): registered on an envelope,
 * it lets byte[] properties go out as base64Binary.
 */
package org.ksoap2.serialization;

public class MarshalBase64 {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64Marshal = true;
    }
}
