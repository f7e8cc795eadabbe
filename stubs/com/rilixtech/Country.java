/* Stand-in for CountryCodePicker (com.rilixtech, not served): one country of the picker, with its
 * phone calling code. */
package com.rilixtech;

public class Country {

    private final String iso;
    private final String phoneCode;
    private final String name;

    Country(String iso, String phoneCode, String name) {
        this.iso = iso;
        this.phoneCode = phoneCode;
        this.name = name;
    }

    /**
     * The calling code without "+", e.g. "1" or "91".
     */
    public String getPhoneCode() {
        return phoneCode;
    }

    String getIso() {
        return iso;
    }

    String getName() {
        return name;
    }
}
