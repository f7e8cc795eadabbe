package com.prinobex;

import static com.prinobex.Screens.click;
import static com.prinobex.Screens.next;
import static com.prinobex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.prinobex.activity.EmailConfirmationOTPActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.LoginActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.SelectAddressPlacesActivity;
import com.prinobex.activity.SignUpActivity;
import com.prinobex.common.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Account jobs (S1, A1-A9) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final BackendServer backend = Backend.get();

    @Test
    public void signUpConfirmsTheMailedCodeAndOpensHome() throws InterruptedException {
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        click(main, R.id.btnSignUp);
        SignUpActivity signUp = next(main, SignUpActivity.class);
        type(signUp, R.id.edFirstName, "Ada");
        type(signUp, R.id.edLastName, "Lovelace");
        type(signUp, R.id.edEmail, "ada@example.com");
        type(signUp, R.id.editPassword, "secret1");

        click(signUp, R.id.edPinCode);
        SelectAddressPlacesActivity picker = next(signUp, SelectAddressPlacesActivity.class);
        AutoCompleteTextView search = picker.findViewById(R.id.actSearchAddress);
        // On a device the suggestions are filtered on a worker thread; Robolectric would filter on
        // the main thread, where the Places task may not be awaited.
        Filter filter = ((Filterable) search.getAdapter()).getFilter();
        Thread filtering = new Thread(() -> filter.filter("Boston"));
        filtering.start();
        filtering.join();
        Backend.waitFor(() -> search.getAdapter().getCount() > 0);
        AdapterView.OnItemClickListener pick = search.getOnItemClickListener();
        pick.onItemClick(null, null, 0, 0);
        Backend.waitFor(picker::isFinishing);
        Screens.deliverResult(signUp, picker);
        Backend.waitFor(() -> ((android.widget.TextView) signUp.findViewById(R.id.edCity)).getText().length() > 0);

        click(signUp, R.id.btnSignup);
        Backend.waitFor(() -> backend.store.lastMailTo("ada@example.com") != null);
        Backend.waitFor(() -> org.robolectric.Shadows.shadowOf(signUp).peekNextStartedActivity() != null);
        EmailConfirmationOTPActivity otp = next(signUp, EmailConfirmationOTPActivity.class);
        type(otp, R.id.pvEmailOTP, backend.store.lastMailTo("ada@example.com").body);
        click(otp, R.id.btnSubmit);
        Backend.waitFor(() -> org.robolectric.Shadows.shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, HomeActivity.class);
        assertEquals("Boston", Preferences.GetValues("CITY"));
    }

    @Test
    public void loginOpensHome() {
        Screens.signIn("grace@example.com");
        assertEquals("grace@example.com", Preferences.GetValues("EMAIL"));
        assertTrue(Backend.get().store.sessions.containsKey(Preferences.GetValues("TOKEN")));
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() {
        Screens.user("grace@example.com");
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        click(main, R.id.btnLogin);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edEmail, "grace@example.com");
        type(login, R.id.editPassword, "wrong-one");
        click(login, R.id.btnSignin);
        Backend.waitFor(() -> Screens.dialogMessage() != null);
        assertEquals("The email or password is not correct.", Screens.dialogMessage());
        assertNull(org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }
}
