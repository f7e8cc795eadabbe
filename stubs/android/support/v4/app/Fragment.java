/*
 * Stand-in for the old Android support library's Fragment (android.support, not used by this app).
 * Glide 3 declares with(...) overloads for it, so javac needs the type to pick Glide.with(Context);
 * no code of the app creates one, so Glide's instanceof checks are simply false.
 */
package android.support.v4.app;

public class Fragment {
}
