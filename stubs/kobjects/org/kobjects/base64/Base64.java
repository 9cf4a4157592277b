/*
 * Stand-in for org.kobjects.base64.Base64 of the kobjects/ksoap2 library, which no registry serves.
 * It holds only decode(String), which the sponsor screens call, and hands on to the platform's
 * android.util.Base64.
 */
package org.kobjects.base64;

public class Base64 {

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
