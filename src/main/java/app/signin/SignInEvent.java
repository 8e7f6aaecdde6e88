/*
 * Constructing one overwrites the shared static name and data, so every instance reads the latest
 * values.
 */
package app.signin;

public class SignInEvent {

    public static String eventName;
    public static String eventData;



    public SignInEvent(String name, String data) {
        eventName = name;
        eventData = data;
    }
}
