/* Stand-in for CountryCodePicker (com.rilixtech, not served): a view showing the chosen country's
 * calling code ("+1 US"); tapping it lists the countries in a dialog, and choosing one calls the
 * OnCountryChangeListener. The default country is the device locale's country when the list has
 * it, otherwise the United States. The list is a small fixed set of countries. */
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The constructor resolves the default country from the locale's country code through findByIso,
 * which matches ignoring case and otherwise falls back to the US entry. Each tap rebuilds the
 * labels and pre-checks the selected entry, found by identity. A choice dismisses the dialog,
 * updates the shown text and then calls the listener, if one is set.
 */
public class CountryCodePicker extends AppCompatTextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private static final Country[] COUNTRIES = {
            new Country("AU", "61", "Australia"),
            new Country("BR", "55", "Brazil"),
            new Country("CA", "1", "Canada"),
            new Country("CN", "86", "China"),
            new Country("FR", "33", "France"),
            new Country("DE", "49", "Germany"),
            new Country("IN", "91", "India"),
            new Country("IE", "353", "Ireland"),
            new Country("IT", "39", "Italy"),
            new Country("JP", "81", "Japan"),
            new Country("MX", "52", "Mexico"),
            new Country("NZ", "64", "New Zealand"),
            new Country("PH", "63", "Philippines"),
            new Country("ZA", "27", "South Africa"),
            new Country("ES", "34", "Spain"),
            new Country("AE", "971", "United Arab Emirates"),
            new Country("GB", "44", "United Kingdom"),
            new Country("US", "1", "United States"),
    };

    private final Country defaultCountry;
    private Country selectedCountry;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultCountry = findByIso(Locale.getDefault().getCountry());
        select(defaultCountry);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    /**
     * The default country's calling code without "+", e.g. "1".
     */
    public String getDefaultCountryCode() {
        return defaultCountry.getPhoneCode();
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    private static Country findByIso(String iso) {
        Country us = null;
        for (Country c : COUNTRIES) {
            if (c.getIso().equalsIgnoreCase(iso)) {
                return c;
            }
            if (c.getIso().equals("US")) {
                us = c;
            }
        }
        return us;
    }

    private void select(Country country) {
        selectedCountry = country;
        setText("+" + country.getPhoneCode() + " " + country.getIso());
    }

    private void showList() {
        String[] labels = new String[COUNTRIES.length];
        int checked = -1;
        for (int i = 0; i < COUNTRIES.length; i++) {
            labels[i] = COUNTRIES[i].getName() + " (+" + COUNTRIES[i].getPhoneCode() + ")";
            if (COUNTRIES[i] == selectedCountry) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    select(COUNTRIES[which]);
                    if (onCountryChangeListener != null) {
                        onCountryChangeListener.onCountrySelected(COUNTRIES[which]);
                    }
                })
                .show();
    }
}
