/*
 * Phone number helpers built on libphonenumber; each parses its input with CN as the default
 * region, so a number without a leading + country code is read as a Chinese number.
 */
package com.cyredex.smart.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

public final class NumberUtil {

    public static String getNationalNumber(String phoneNumber) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            PhoneNumber object = util.parse(phoneNumber, "CN");
            return String.valueOf(object.getNationalNumber());
        } catch (NumberParseException e) {
        }

        // A parse failure is swallowed and gives null.
        return null;
    }


    public static String getE164Number(String phoneNumber) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            PhoneNumber object = util.parse(phoneNumber, "CN");
            // Catches any Throwable, not only parse errors, so every failure here yields null.
            return util.format(object, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (Throwable e) {
        }
        return null;
    }


    public static boolean isNumberValid(String phoneNumber) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            PhoneNumber numberProto = util.parse(phoneNumber, "CN");
            // Returns true only for numbers the library types as MOBILE, so a well-formed landline
            // gives false, as does any parse failure.
            return util.getNumberType(numberProto) == PhoneNumberUtil.PhoneNumberType.MOBILE;
        } catch (NumberParseException e) {
        }
        return false;
    }

}
