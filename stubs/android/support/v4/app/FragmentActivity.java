/*
 * Stand-in for the old Android support library's FragmentActivity (android.support, not used by this app).
 * Glide 3 declares with(...) overloads for it, so javac needs the type to pick Glide.with(Activity);
 * the app's activities are androidx ones, so Glide's instanceof checks are simply false.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
