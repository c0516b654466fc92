/*
 * Checks whole strings against a mobile-number pattern and a simple e-mail pattern; null always
 * gives false.
 */
package app.util;

import java.util.regex.Pattern;

public class PhoneUtils {

    /** 11 digits starting with 1 (mainland mobile numbers). */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhoneNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isMobileNumber(String number) {
        return isPhoneNumber(number);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
