/*
 * Walks the app by touch from its start screen through sign-up, login, password reset and Home's
 * profile, filter, search, notification and tab buttons, and checks each screen it lands on. tap
 * sends a finger-down and finger-up pair to the root view at a view's centre, so the window's own
 * hit-testing picks the receiver, then settle runs the work that touch queued. check gathers the
 * views a user can see through shown and skips those on a pager page out of view. It records as
 * faults zero-size views, views still off the window after scrolling to them, controls whose
 * centre reaches some other view, and full-frame overlays that pass touches to what they hide. All
 * faults of one screen fail together in a single equality assertion.
 */
package com.prinobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.prinobex.activity.ForgotPasswordActivity;
import com.prinobex.activity.HomeActivity;
import com.prinobex.activity.LoginActivity;
import com.prinobex.activity.MainActivity;
import com.prinobex.activity.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * On a phone of 360 by 740 dp, drawn with native graphics, the user goes by touch from the start to
 * every screen within three touches of it; on each, every control and text is shown with a size, on
 * the screen (or scrolled to), and a touch at a control's centre reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void everyControlWithinThreeTouchesOfTheStartIsShownAndReachedByTouch() throws Exception {
        // The walker needs a second user's post so the feed has a row; it is placed at nearly the
        // coordinates Screens.user gives every account.
        FeedTest.freshProcess();
        Store.User poster = Screens.user("poster@example.com");
        FeedTest.post(poster, "need", "Winter coat", "42.36", "-71.06", 60_000);
        // The walker account must exist before login; Screens.user gives it the password typed
        // below.
        Screens.user("walker@example.com");
        MainActivity main = Screens.launch(MainActivity.class, new Intent());
        check(main);
        tap(main.findViewById(R.id.btnSignUp));
        check(Screens.next(main, SignUpActivity.class));
        // Starting sign-up does not finish MainActivity, so its login button is still tapped on
        // the same instance.
        tap(main.findViewById(R.id.btnLogin));
        LoginActivity login = Screens.next(main, LoginActivity.class);
        check(login);
        tap(login.findViewById(R.id.rlForgotPassword));
        check(Screens.next(login, ForgotPasswordActivity.class));

        // Text is set directly rather than typed by touch; only the taps go through hit-testing.
        Screens.type(login, R.id.edEmail, "walker@example.com");
        Screens.type(login, R.id.editPassword, "secret1");
        tap(login.findViewById(R.id.btnSignin));
        // Sign-in answers later, so the test waits until login has started its next screen before
        // launching it.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = Screens.next(login, HomeActivity.class);
        tap(home.findViewById(R.id.tvSkip));
        check(home);
        tap(home.findViewById(R.id.imgProfile));
        // Screens.next launches whatever Home started last, with no class check.
        check(Screens.next(home));
        tap(home.findViewById(R.id.imgFilter));
        check(Screens.next(home));
        tap(home.findViewById(R.id.imgSearch));
        // Search and notifications open inside Home, so Home itself is checked again;
        // imgSearchBack is tapped to leave search before the notification icon.
        check(home);
        tap(home.findViewById(R.id.imgSearchBack));
        tap(home.findViewById(R.id.imgNotification));
        check(home);
        for (int tab : new int[]{R.id.btnChat, R.id.Btnadd, R.id.BtnCommunity, R.id.btnGp, R.id.btnFeed}) {
            tap(home.findViewById(tab));
            check(home);
        }
    }

    /** Sends a finger's touch to the centre of the view, on its window. */
    private static void tap(View view) {
        // Centre in window coordinates: a view at (40, 100) sized 200 by 48 is touched at (140,
        // 124).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go to the root, not to the view, so an overlay above the control would take
        // the touch as on a device; the up event is timed 50 ms after the down.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static void settle() {
        // Idling, then Backend.waitFor, then idling again lets callbacks that the backend's
        // replies post to the main looper run before the next step.
        ShadowLooper.idleMainLooper();
        Backend.waitFor(() -> true);
        ShadowLooper.idleMainLooper();
    }

    /** Fails with every control or text of the screen that is 0 px, off the screen, or not reached by a touch. */
    private static void check(Activity activity) {
        // Layout and any queued screen changes must be settled before sizes and positions are
        // read.
        settle();
        View root = activity.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        for (View view : shown(root, new ArrayList<>())) {
            // From index 1, each FrameLayout child is compared with the one just before it; a
            // visible child under an opaque, unclickable child of the frame's full size gets a
            // fault.
            for (int i = 1; view instanceof FrameLayout && i < ((FrameLayout) view).getChildCount(); i++) {
                View over = ((FrameLayout) view).getChildAt(i);
                if (coversFrame(over, view) && !over.isClickable() && ((FrameLayout) view).getChildAt(i - 1).getVisibility() == View.VISIBLE) {
                    faults.add(activity.getClass().getSimpleName() + " " + name(over) + " lets touches through to the views under it");
                }
            }
            // Controls are clickable views and edit boxes; texts are text views with at least one
            // character; any other view is not checked.
            boolean control = view.isClickable() || view instanceof EditText;
            boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
            if ((!control && !text) || onAnotherPage(view)) {
                continue;
            }
            String name = activity.getClass().getSimpleName() + " " + name(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
                continue;
            }
            // Passing true asks the scrolling parents to bring the whole view into sight at once,
            // with no animation; settle then lets the new layout take effect.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View port = viewport(view, root);
            // A view larger than its scroller can never lie wholly in the window, so then only its
            // visible rectangle is tested; a 2000 px list in a 1400 px scroller gets no bounds
            // check.
            boolean fits = view.getWidth() <= port.getWidth() && view.getHeight() <= port.getHeight();
            if (!view.getGlobalVisibleRect(new Rect()) || fits && (at[0] < 0 || at[1] < 0
                    || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(name + " is off the screen at " + at[0] + "," + at[1]);
            } else if (control) {
                // Integer centre of the control; a null target means nothing clickable lies there,
                // and that is not counted as a fault.
                View reached = target(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                if (reached != null && !within(reached, view) && !hint(reached, view)) {
                    faults.add(name + " is covered by " + name(reached));
                }
            }
        }
        // Comparing against an empty list prints every fault of the screen in the failure message.
        assertEquals("faults on " + activity.getClass().getSimpleName(), new ArrayList<String>(), faults);
    }

    /** The views a user can see: visible, and not under an opaque view that fills their frame (Home's tabs pile up so). */
    private static List<View> shown(View view, List<View> into) {
        // A view that is not VISIBLE hides its whole subtree, so none of it is gathered.
        if (view.getVisibility() == View.VISIBLE) {
            into.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int first = 0;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    // first ends at the last covering child, so a stack of opaque full-frame tabs
                    // yields only the top one and what follows it.
                    if (group instanceof FrameLayout && coversFrame(child, group)) {
                        first = i;
                    }
                }
                for (int i = first; i < group.getChildCount(); i++) {
                    shown(group.getChildAt(i), into);
                }
            }
        }
        return into;
    }

    /** A child shown opaque over the whole frame it lies in, hiding the children before it. */
    private static boolean coversFrame(View child, View frame) {
        // Only the child's size is matched against the frame, not its position.
        return child.getVisibility() == View.VISIBLE && child.isOpaque() && child.getWidth() == frame.getWidth() && child.getHeight() == frame.getHeight();
    }

    /** What the view is seen through: the scrolling view it lies in, or the window. */
    private static View viewport(View view, View root) {
        // The first ancestor that can scroll vertically either way is the viewport; horizontal
        // scrollers are not considered.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (((View) parent).canScrollVertically(1) || ((View) parent).canScrollVertically(-1)) {
                return (View) parent;
            }
        }
        return root;
    }

    /** A view on a page of a pager that the pager does not show. */
    private static boolean onAnotherPage(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ViewPager) {
                int[] pager = new int[2];
                int[] own = new int[2];
                ((View) parent).getLocationInWindow(pager);
                view.getLocationInWindow(own);
                // Only the nearest pager counts: in a pager at x 0 and 1080 px wide, a view at x
                // 1080 lies wholly to its right and is skipped.
                return own[0] >= pager[0] + ((View) parent).getWidth() || own[0] + view.getWidth() <= pager[0];
            }
        }
        return false;
    }

    /** The view a finger at (x, y) of the window reaches: the top-most clickable view there. */
    private static View target(View view, int x, int y) {
        // A hidden view and all its children receive no touch.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open: a point on the right or bottom edge falls outside.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first because later children are drawn on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View reached = target(((ViewGroup) view).getChildAt(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        // With no clickable child under the point, the view itself takes the touch only if it
        // handles clicks or long clicks.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** A pulsing hint that the code lays exactly over a control, beside it in one frame, and that stands in for it. */
    private static boolean hint(View reached, View control) {
        // Same parent and the same left, top, width and height mark the overlay as the control's
        // hint.
        return reached.getParent() == control.getParent() && reached.getLeft() == control.getLeft() && reached.getTop() == control.getTop()
                && reached.getWidth() == control.getWidth() && reached.getHeight() == control.getHeight();
    }

    private static boolean within(View view, View ancestor) {
        // The walk starts at the view itself, so a touch that reaches the control exactly counts
        // as within it.
        for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // Text views are named with their text in quotes, so a fault can be found on screen.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        try {
            return (view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId())) + text;
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + text;
        }
    }
}
