/*
 * Draws markers over the screen, one per qualifying key mapping, at the spot each mapping points
 * to. createOverlay inflates the layout, looks up two views per key and adds a hidden full-screen
 * window; start then marks the overlay attached and fills it through refreshButtons, which hides
 * every marker and hands each enabled mapping of the listed types from FloatingWindow.instance to
 * placeButton. showIndicator, hideIndicator, pauseIndicator, resumeIndicator and toggleIndicator
 * switch only the root view, gated by the attached and mappingEnabled flags and by FloatingConfig.
 * destroy nulls the marker fields and removes the window, so methods that use the views must not
 * run after it.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.device.info.ControllerInfo;
import com.game.motionelf.R;

public class KeyIndicatorOverlay {
    /**
     * Set in createOverlay and used by destroy to remove rootView; null until createOverlay runs.
     */
    private WindowManager windowManager;
    public Context context;
    /**
     * Primary marker views, filled by createOverlay; together with the block below they form the
     * first set that placeButton uses before falling back to the second set.
     */
    public View ltxButton, ltyButton, ltrbButton, ltrtButton, ltaButton, ltbButton,
            upButton, downButton, leftButton, rightButton, thrButton, ltButton;

    // Key indicator button views
    public View aButton, bButton, xButton, yButton, l1Button, r1Button, r2Button, startButton,
            backButton, homeButton, menuButton;

    // Second set of key indicator views, used when the first one is already shown
    public View aButton2, bButton2, xButton2, yButton2, l1Button2, r1Button2, r2Button2,
            startButton2, upButton2, leftButton2, downButton2, rightButton2,
            ltButton2, thrButton2,
            backButton2, homeButton2, menuButton2,
            ltaButton2, ltbButton2, ltxButton2, ltyButton2, ltrbButton2, ltrtButton2;

    /**
     * Full-screen root inflated by createOverlay; show and hide change only its visibility, while
     * each marker keeps its own visibility and position.
     */
    View rootView;

    /**
     * True from start until reset; showIndicator, pauseIndicator, resumeIndicator and
     * toggleIndicator check it first and do nothing while it is false.
     */
    boolean attached = false;
    boolean ready = false;
    /**
     * Flipped by pauseIndicator and resumeIndicator; toggleIndicator reads it to pick which one to
     * call. showIndicator itself does not read it.
     */
    boolean indicatorVisible = true;
    boolean suspended = false;
    /**
     * Copied from start's argument; while it is false showIndicator never makes the root visible.
     */
    boolean mappingEnabled = false;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this object; the delayed refresh posted by start runs on that thread.
     */
    public Handler handler = new Handler();

    public KeyIndicatorOverlay(Context ctx) {
        context = ctx;
    }

    /**
     * Hook called by refreshButtons with each masked code below 31 and the mapping's text; its
     * body is empty in this class, and since the class and method are public a subclass can
     * override it.
     */
    public void onKeyText(int keyCode, String text) {
    }

    /**
     * Hook called by refreshButtons once per refresh, after all mappings; empty in this class.
     */
    public void onProfileChanged(String name) {
    }

    /**
     * Shows the root only after start has set attached and mappingEnabled, and only when
     * FloatingConfig turns on hints or touch; otherwise the root keeps whatever visibility it had.
     * It moves no marker.
     */
    public void showIndicator() {
    	if (attached && mappingEnabled) {
    		if (FloatingConfig.showHints || FloatingConfig.useTouch) {
	    		rootView.setVisibility(View.VISIBLE);
                // "wee" controllers get no back, home, menu and thumb indicators
                if ((ControllerInfo.model != null && ControllerInfo.model.toLowerCase().contains("wee")) ||
                        (FloatingConfig.deviceName != null && FloatingConfig.deviceName.toLowerCase().contains("wee"))) {
                    // Each view is set GONE only if it is not GONE already; placeButton never
                    // shows these four on such devices, so they stay hidden until the next
                    // hideAllButtons makes them INVISIBLE again.
                    if (backButton.getVisibility() != View.GONE) { backButton.setVisibility(View.GONE); }
                    if (homeButton.getVisibility() != View.GONE) { homeButton.setVisibility(View.GONE); }
                    if (menuButton.getVisibility() != View.GONE) { menuButton.setVisibility(View.GONE); }
                    if (thrButton.getVisibility() != View.GONE) { thrButton.setVisibility(View.GONE); }
                }
    		}
    	}
    }

    /**
     * Hides the whole overlay through the root alone, so a later showIndicator brings back the
     * same markers without a refresh; needs rootView from createOverlay.
     */
    public void hideIndicator() {
        rootView.setVisibility(View.GONE);
    }

    // Centers the indicator of the given key code on (x, y); the second view is used
    // when the first one is already visible
    public void placeButton(int keyCode, int x, int y) {
        // On a model or device name containing "wee", codes 18, 19, 20 and 15 are never placed;
        // these are the views showIndicator hides.
        if ((ControllerInfo.model == null || !ControllerInfo.model.toLowerCase().contains("wee")) &&
                (FloatingConfig.deviceName == null || !FloatingConfig.deviceName.toLowerCase().contains("wee")) ||
                (keyCode != 18 &&
                        keyCode != 19 &&
                        keyCode != 20 &&
                        keyCode != 15)) {
            // Every case follows one pattern: if the primary view is not VISIBLE (INVISIBLE after
            // hideAllButtons, or GONE) it takes the spot, otherwise the second view does. A third
            // mapping on the same key moves the second view again, so at most two markers per key
            // show. Codes without a case, such as 6, 14, 16, 17 and 27 to 30, place nothing.
            switch (keyCode) {
                case 0:
                    if (upButton.getVisibility() != View.VISIBLE) {
                        // Centering uses integer division: x = 480 and a width of 61 give 480 - 30
                        // = 450. Before a view's first layout its width and height are 0, so its
                        // top-left corner, not its center, lands on (x, y).
                        upButton.setX(x - upButton.getWidth() / 2);
                        upButton.setY(y - upButton.getHeight() / 2);
                        upButton.setVisibility(View.VISIBLE);
                    } else {
                        upButton2.setX(x - upButton2.getWidth() / 2);
                        upButton2.setY(y - upButton2.getHeight() / 2);
                        upButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (rightButton.getVisibility() != View.VISIBLE) {
                        rightButton.setX(x - rightButton.getWidth() / 2);
                        rightButton.setY(y - rightButton.getHeight() / 2);
                        rightButton.setVisibility(View.VISIBLE);
                    } else {
                        rightButton2.setX(x - rightButton2.getWidth() / 2);
                        rightButton2.setY(y - rightButton2.getHeight() / 2);
                        rightButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (downButton.getVisibility() != View.VISIBLE) {
                        downButton.setX(x - downButton.getWidth() / 2);
                        downButton.setY(y - downButton.getHeight() / 2);
                        downButton.setVisibility(View.VISIBLE);
                    } else {
                        downButton2.setX(x - downButton2.getWidth() / 2);
                        downButton2.setY(y - downButton2.getHeight() / 2);
                        downButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (leftButton.getVisibility() != View.VISIBLE) {
                        leftButton.setX(x - leftButton.getWidth() / 2);
                        leftButton.setY(y - leftButton.getHeight() / 2);
                        leftButton.setVisibility(View.VISIBLE);
                    } else {
                        leftButton2.setX(x - leftButton2.getWidth() / 2);
                        leftButton2.setY(y - leftButton2.getHeight() / 2);
                        leftButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (aButton.getVisibility() != View.VISIBLE) {
                        aButton.setX(x - aButton.getWidth() / 2);
                        aButton.setY(y - aButton.getHeight() / 2);
                        aButton.setVisibility(View.VISIBLE);
                    } else {
                        aButton2.setX(x - aButton2.getWidth() / 2);
                        aButton2.setY(y - aButton2.getHeight() / 2);
                        aButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    if (bButton.getVisibility() != View.VISIBLE) {
                        bButton.setX(x - bButton.getWidth() / 2);
                        bButton.setY(y - bButton.getHeight() / 2);
                        bButton.setVisibility(View.VISIBLE);
                    } else {
                        bButton2.setX(x - bButton2.getWidth() / 2);
                        bButton2.setY(y - bButton2.getHeight() / 2);
                        bButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                    if (xButton.getVisibility() != View.VISIBLE) {
                        xButton.setX(x - xButton.getWidth() / 2);
                        xButton.setY(y - xButton.getHeight() / 2);
                        xButton.setVisibility(View.VISIBLE);
                    } else {
                        xButton2.setX(x - xButton2.getWidth() / 2);
                        xButton2.setY(y - xButton2.getHeight() / 2);
                        xButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    if (yButton.getVisibility() != View.VISIBLE) {
                        yButton.setX(x - yButton.getWidth() / 2);
                        yButton.setY(y - yButton.getHeight() / 2);
                        yButton.setVisibility(View.VISIBLE);
                    } else {
                        yButton2.setX(x - yButton2.getWidth() / 2);
                        yButton2.setY(y - yButton2.getHeight() / 2);
                        yButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:
                    if (startButton.getVisibility() != View.VISIBLE) {
                        startButton.setX(x - startButton.getWidth() / 2);
                        startButton.setY(y - startButton.getHeight() / 2);
                        startButton.setVisibility(View.VISIBLE);
                    } else {
                        startButton2.setX(x - startButton2.getWidth() / 2);
                        startButton2.setY(y - startButton2.getHeight() / 2);
                        startButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10:
                    if (l1Button.getVisibility() != View.VISIBLE) {
                        l1Button.setX(x - l1Button.getWidth() / 2);
                        l1Button.setY(y - l1Button.getHeight() / 2);
                        l1Button.setVisibility(View.VISIBLE);
                    } else {
                        l1Button2.setX(x - l1Button2.getWidth() / 2);
                        l1Button2.setY(y - l1Button2.getHeight() / 2);
                        l1Button2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 11:
                    if (r1Button.getVisibility() != View.VISIBLE) {
                        r1Button.setX(x - r1Button.getWidth() / 2);
                        r1Button.setY(y - r1Button.getHeight() / 2);
                        r1Button.setVisibility(View.VISIBLE);
                    } else {
                        r1Button2.setX(x - r1Button2.getWidth() / 2);
                        r1Button2.setY(y - r1Button2.getHeight() / 2);
                        r1Button2.setVisibility(View.VISIBLE);
                    }
                    break;
                // Code 12 drives ltButton, and code 13 below drives r2Button.
                case 12:
                    if (ltButton.getVisibility() != View.VISIBLE) {
                        ltButton.setX(x - ltButton.getWidth() / 2);
                        ltButton.setY(y - ltButton.getHeight() / 2);
                        ltButton.setVisibility(View.VISIBLE);
                    } else {
                        ltButton2.setX(x - ltButton2.getWidth() / 2);
                        ltButton2.setY(y - ltButton2.getHeight() / 2);
                        ltButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 13:
                    if (r2Button.getVisibility() != View.VISIBLE) {
                        r2Button.setX(x - r2Button.getWidth() / 2);
                        r2Button.setY(y - r2Button.getHeight() / 2);
                        r2Button.setVisibility(View.VISIBLE);
                    } else {
                        r2Button2.setX(x - r2Button2.getWidth() / 2);
                        r2Button2.setY(y - r2Button2.getHeight() / 2);
                        r2Button2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 15:
                    if (thrButton.getVisibility() != View.VISIBLE) {
                        thrButton.setX(x - thrButton.getWidth() / 2);
                        thrButton.setY(y - thrButton.getHeight() / 2);
                        thrButton.setVisibility(View.VISIBLE);
                    } else {
                        thrButton2.setX(x - thrButton2.getWidth() / 2);
                        thrButton2.setY(y - thrButton2.getHeight() / 2);
                        thrButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                // Codes 18, 19 and 20, like 15 above, reach their case only when neither the
                // controller model nor the device name contains "wee".
                case 18:
                    if (backButton.getVisibility() != View.VISIBLE) {
                        backButton.setX(x - backButton.getWidth() / 2);
                        backButton.setY(y - backButton.getHeight() / 2);
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        backButton2.setX(x - backButton2.getWidth() / 2);
                        backButton2.setY(y - backButton2.getHeight() / 2);
                        backButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 19:
                    if (homeButton.getVisibility() != View.VISIBLE) {
                        homeButton.setX(x - homeButton.getWidth() / 2);
                        homeButton.setY(y - homeButton.getHeight() / 2);
                        homeButton.setVisibility(View.VISIBLE);
                    } else {
                        homeButton2.setX(x - homeButton2.getWidth() / 2);
                        homeButton2.setY(y - homeButton2.getHeight() / 2);
                        homeButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 20:
                    if (menuButton.getVisibility() != View.VISIBLE) {
                        menuButton.setX(x - menuButton.getWidth() / 2);
                        menuButton.setY(y - menuButton.getHeight() / 2);
                        menuButton.setVisibility(View.VISIBLE);
                    } else {
                        menuButton2.setX(x - menuButton2.getWidth() / 2);
                        menuButton2.setY(y - menuButton2.getHeight() / 2);
                        menuButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                // Codes 21 to 26 drive the six lt-prefixed views in this order: lta, ltb, ltx,
                // lty, ltrb, ltrt.
                case 21:
                    if (ltaButton.getVisibility() != View.VISIBLE) {
                        ltaButton.setX(x - ltaButton.getWidth() / 2);
                        ltaButton.setY(y - ltaButton.getHeight() / 2);
                        ltaButton.setVisibility(View.VISIBLE);
                    } else {
                        ltaButton2.setX(x - ltaButton2.getWidth() / 2);
                        ltaButton2.setY(y - ltaButton2.getHeight() / 2);
                        ltaButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 22:
                    if (ltbButton.getVisibility() != View.VISIBLE) {
                        ltbButton.setX(x - ltbButton.getWidth() / 2);
                        ltbButton.setY(y - ltbButton.getHeight() / 2);
                        ltbButton.setVisibility(View.VISIBLE);
                    } else {
                        ltbButton2.setX(x - ltbButton2.getWidth() / 2);
                        ltbButton2.setY(y - ltbButton2.getHeight() / 2);
                        ltbButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 23:
                    if (ltxButton.getVisibility() != View.VISIBLE) {
                        ltxButton.setX(x - ltxButton.getWidth() / 2);
                        ltxButton.setY(y - ltxButton.getHeight() / 2);
                        ltxButton.setVisibility(View.VISIBLE);
                    } else {
                        ltxButton2.setX(x - ltxButton2.getWidth() / 2);
                        ltxButton2.setY(y - ltxButton2.getHeight() / 2);
                        ltxButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 24:
                    if (ltyButton.getVisibility() != View.VISIBLE) {
                        ltyButton.setX(x - ltyButton.getWidth() / 2);
                        ltyButton.setY(y - ltyButton.getHeight() / 2);
                        ltyButton.setVisibility(View.VISIBLE);
                    } else {
                        ltyButton2.setX(x - ltyButton2.getWidth() / 2);
                        ltyButton2.setY(y - ltyButton2.getHeight() / 2);
                        ltyButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 25:
                    if (ltrbButton.getVisibility() != View.VISIBLE) {
                        ltrbButton.setX(x - ltrbButton.getWidth() / 2);
                        ltrbButton.setY(y - ltrbButton.getHeight() / 2);
                        ltrbButton.setVisibility(View.VISIBLE);
                    } else {
                        ltrbButton2.setX(x - ltrbButton2.getWidth() / 2);
                        ltrbButton2.setY(y - ltrbButton2.getHeight() / 2);
                        ltrbButton2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 26:
                    if (ltrtButton.getVisibility() != View.VISIBLE) {
                        ltrtButton.setX(x - ltrtButton.getWidth() / 2);
                        ltrtButton.setY(y - ltrtButton.getHeight() / 2);
                        ltrtButton.setVisibility(View.VISIBLE);
                    } else {
                        ltrtButton2.setX(x - ltrtButton2.getWidth() / 2);
                        ltrtButton2.setY(y - ltrtButton2.getHeight() / 2);
                        ltrtButton2.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Must follow createOverlay, whose reset clears attached; until start runs, the show, pause,
     * resume and toggle methods do nothing.
     */
    public void start(boolean enabled) {
    	attached = true;
    	mappingEnabled = enabled;
    	// With enabled false the root stays hidden, and showIndicator keeps it hidden until start
    	// is called again with true; markers are still refreshed below.
    	if (mappingEnabled) {
    		showIndicator();
    	}
    	// With touch on or the profile named "test_keymapping", the refresh is posted to handler
    	// and runs 1000 ms later through DelayedRefresh; otherwise it runs now, inside this call.
    	if (FloatingConfig.useTouch || FloatingConfig.profileName.equals("test_keymapping")) {
            handler.postDelayed(new DelayedRefresh(this), 1000);
    	} else {
	        refreshButtons();
    	}
    }

    /**
     * Nulls every marker field in both sets but leaves rootView set; hideAllButtons,
     * refreshButtons and placeButton need createOverlay to look the views up again before they can
     * run.
     */
    public void releaseViews() {
        aButton = bButton = xButton = yButton = l1Button = r1Button = r2Button =
        startButton = upButton = leftButton = downButton = rightButton = ltaButton = ltbButton = ltButton =
        thrButton = backButton = homeButton = menuButton = ltxButton = ltyButton =
        ltrbButton = ltrtButton =
        aButton2 = bButton2 = xButton2 = yButton2 = l1Button2 = r1Button2 = r2Button2 =
        startButton2 = upButton2 = leftButton2 = downButton2 = rightButton2 =
        ltButton2 = thrButton2 = backButton2 = homeButton2 = menuButton2 =
        ltaButton2 = ltbButton2 = ltxButton2 = ltyButton2 = ltrbButton2 = ltrtButton2 = null;
    }

    /**
     * Views are released first, then rootView, still set, is hidden and removed from the window
     * manager taken in createOverlay; createOverlay must have run before, since it sets both
     * rootView and windowManager.
     */
    public void destroy() {
        releaseViews();
        rootView.setVisibility(View.GONE);
        windowManager.removeView(rootView);
    }

    /**
     * Looks up 23 primary and 23 second views from one inflated layout; every later method that
     * moves or hides a marker relies on these fields being set here.
     */
    public void createOverlay() {
    	rootView = View.inflate(context, R.layout.service_key_ind_x9_new, null);
        aButton = rootView.findViewById(R.id.x9_a);
        bButton = rootView.findViewById(R.id.x9_b);
        xButton = rootView.findViewById(R.id.x9_x);
        yButton = rootView.findViewById(R.id.x9_y);
        l1Button = rootView.findViewById(R.id.x9_l1);
        r1Button = rootView.findViewById(R.id.x9_r1);
        r2Button = rootView.findViewById(R.id.x9_r2);
        startButton = rootView.findViewById(R.id.x9_start);
        upButton = rootView.findViewById(R.id.x9_up);
        leftButton = rootView.findViewById(R.id.x9_left);
        downButton = rootView.findViewById(R.id.x9_down);
        rightButton = rootView.findViewById(R.id.x9_right);
        ltButton = rootView.findViewById(R.id.x9_lt);
        thrButton = rootView.findViewById(R.id.x9_thr);
        backButton = rootView.findViewById(R.id.x9_back);
        homeButton = rootView.findViewById(R.id.x9_home);
        menuButton = rootView.findViewById(R.id.x9_menu);
        ltaButton = rootView.findViewById(R.id.x9_lta);
        ltbButton = rootView.findViewById(R.id.x9_ltb);
        ltxButton = rootView.findViewById(R.id.x9_ltx);
        ltyButton = rootView.findViewById(R.id.x9_lty);
        ltrbButton = rootView.findViewById(R.id.x9_ltrb);
        ltrtButton = rootView.findViewById(R.id.x9_ltrt);

        aButton2 = rootView.findViewById(R.id.x9_a2);
        bButton2 = rootView.findViewById(R.id.x9_b2);
        xButton2 = rootView.findViewById(R.id.x9_x2);
        yButton2 = rootView.findViewById(R.id.x9_y2);
        l1Button2 = rootView.findViewById(R.id.x9_l12);
        r1Button2 = rootView.findViewById(R.id.x9_r12);
        r2Button2 = rootView.findViewById(R.id.x9_r22);
        startButton2 = rootView.findViewById(R.id.x9_start2);
        upButton2 = rootView.findViewById(R.id.x9_up2);
        leftButton2 = rootView.findViewById(R.id.x9_left2);
        downButton2 = rootView.findViewById(R.id.x9_down2);
        rightButton2 = rootView.findViewById(R.id.x9_right2);
        ltButton2 = rootView.findViewById(R.id.x9_lt2);
        thrButton2 = rootView.findViewById(R.id.x9_thr2);
        backButton2 = rootView.findViewById(R.id.x9_back2);
        homeButton2 = rootView.findViewById(R.id.x9_home2);
        menuButton2 = rootView.findViewById(R.id.x9_menu2);
        ltaButton2 = rootView.findViewById(R.id.x9_lta2);
        ltbButton2 = rootView.findViewById(R.id.x9_ltb2);
        ltxButton2 = rootView.findViewById(R.id.x9_ltx2);
        ltyButton2 = rootView.findViewById(R.id.x9_lty2);
        ltrbButton2 = rootView.findViewById(R.id.x9_ltrb2);
        ltrtButton2 = rootView.findViewById(R.id.x9_ltrt2);

    	// Runs before the window is added, so the overlay starts detached with mapping disabled
    	// and no show call has an effect until start.
    	reset();

    	windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
		// API levels 19 through 24 use TYPE_TOAST and add FLAG_NOT_TOUCHABLE, so touches pass
		// through the overlay; other levels use TYPE_SYSTEM_OVERLAY with NOT_TOUCH_MODAL. Both
		// branches set NOT_FOCUSABLE, so key input goes to the windows underneath.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
			mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			mParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		} else {
			mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		}
		mParams.gravity = Gravity.CENTER;
		// MATCH_PARENT in both directions makes the window span the display area, so placeButton's
		// pixel coordinates are measured from its top-left.
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.format = PixelFormat.TRANSPARENT;
		// The whole window, markers included, is drawn at 70 percent opacity.
		mParams.alpha = 0.7f;
		windowManager.addView(rootView, mParams);
		// The window is added hidden; only showIndicator makes the root visible.
		hideIndicator();
    }

    /**
     * Rebuilds all marker positions from the mapping list of FloatingWindow.instance; it is run by
     * start, directly or through DelayedRefresh, and changes marker views only, never the root's
     * visibility.
     */
    public void refreshButtons() {
        // Clearing first gives every refresh both sets free, so for each key the first qualifying
        // mapping takes the primary view and the next one the second view; markers of mappings
        // since removed or disabled disappear too.
        hideAllButtons();
        // With no FloatingWindow instance all markers stay hidden and neither hook is called.
        if (FloatingWindow.instance != null) {
            for (int i = 0; i < FloatingWindow.instance.mappingSet.mappings.size(); i++) {
                KeyMapping mapping = FloatingWindow.instance.mappingSet.mappings.get(i);
                // the low six bits hold the key code
                int code = mapping.keyCode & 0x3f;
                // After masking the code is 0 to 63, and 31 to 63 are skipped whole, text hook
                // included. Example: keyCode 0x44 masks to 4 and places aButton; 0x5F masks to 31
                // and is skipped.
                if (code < 31) {
                    // 16 and 17 never get a marker, though they still reach onKeyText below.
                    if (code != 16 && code != 17) {
                        // Only enabled mappings whose type is one of the eight listed values are
                        // placed.
                        if (mapping.enabled && (mapping.type == 1 || mapping.type == 2 || mapping.type == 4 || mapping.type == 21 || mapping.type == 20 || mapping.type == 27 || mapping.type == 22 || mapping.type == 23)) {
                            // Its x and y are fractions of the screen size: 0.25 on a 1920 px
                            // width gives x = 480. The cast truncates toward zero.
                            placeButton(code, (int) (mapping.x * FloatingConfig.screenWidth), (int) (mapping.y * FloatingConfig.screenHeight));
                        }
                    }
                    // Called for every code below 31, whether or not a marker was placed.
                    onKeyText(code, mapping.text);
                }
            }
            // Called once after the loop, with ProfileInfo.name, even when the list is empty.
            onProfileChanged(ProfileInfo.name);
        }
    }

    /**
     * Sets all 46 markers to INVISIBLE rather than GONE; INVISIBLE views stay measured and laid
     * out, so the widths and heights placeButton centers with remain real. Needs every field set
     * by createOverlay.
     */
    public void hideAllButtons() {
        aButton.setVisibility(View.INVISIBLE);
        bButton.setVisibility(View.INVISIBLE);
        xButton.setVisibility(View.INVISIBLE);
        yButton.setVisibility(View.INVISIBLE);
        upButton.setVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        downButton.setVisibility(View.INVISIBLE);
        l1Button.setVisibility(View.INVISIBLE);
        r1Button.setVisibility(View.INVISIBLE);
        r2Button.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        ltButton.setVisibility(View.INVISIBLE);
        thrButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        homeButton.setVisibility(View.INVISIBLE);
        menuButton.setVisibility(View.INVISIBLE);
        ltaButton.setVisibility(View.INVISIBLE);
        ltbButton.setVisibility(View.INVISIBLE);
        ltxButton.setVisibility(View.INVISIBLE);
        ltyButton.setVisibility(View.INVISIBLE);
        ltrbButton.setVisibility(View.INVISIBLE);
        ltrtButton.setVisibility(View.INVISIBLE);

        // The second set is cleared as well, so it is free again for keys mapped twice.
        aButton2.setVisibility(View.INVISIBLE);
        bButton2.setVisibility(View.INVISIBLE);
        xButton2.setVisibility(View.INVISIBLE);
        yButton2.setVisibility(View.INVISIBLE);
        upButton2.setVisibility(View.INVISIBLE);
        leftButton2.setVisibility(View.INVISIBLE);
        rightButton2.setVisibility(View.INVISIBLE);
        downButton2.setVisibility(View.INVISIBLE);
        l1Button2.setVisibility(View.INVISIBLE);
        r1Button2.setVisibility(View.INVISIBLE);
        r2Button2.setVisibility(View.INVISIBLE);
        startButton2.setVisibility(View.INVISIBLE);
        ltButton2.setVisibility(View.INVISIBLE);
        thrButton2.setVisibility(View.INVISIBLE);
        backButton2.setVisibility(View.INVISIBLE);
        homeButton2.setVisibility(View.INVISIBLE);
        menuButton2.setVisibility(View.INVISIBLE);
        ltaButton2.setVisibility(View.INVISIBLE);
        ltbButton2.setVisibility(View.INVISIBLE);
        ltxButton2.setVisibility(View.INVISIBLE);
        ltyButton2.setVisibility(View.INVISIBLE);
        ltrbButton2.setVisibility(View.INVISIBLE);
        ltrtButton2.setVisibility(View.INVISIBLE);
    }

    /**
     * Records the hidden state for toggleIndicator and hides the root; does nothing before start
     * or after reset.
     */
    public void pauseIndicator() {
    	if (attached) {
	    	indicatorVisible = false;
	    	hideIndicator();
    	}
    }

    /**
     * Sets indicatorVisible even when showIndicator then declines to show, for example with
     * mappingEnabled false, so the flag holds the requested state rather than what is on screen.
     */
    public void resumeIndicator() {
    	if (attached) {
	    	indicatorVisible = true;
	    	showIndicator();
    	}
    }

    /**
     * Switches between pause and resume by indicatorVisible and stores the choice in
     * FloatingConfig.showHints; does nothing unless attached.
     */
    public void toggleIndicator() {
    	if (attached) {
	    	if (indicatorVisible) {
	    		pauseIndicator();
	    		// The order here has no effect, since pauseIndicator does not read showHints.
	    		FloatingConfig.showHints = false;
	    	} else {
                // Set before resumeIndicator because showIndicator needs showHints or useTouch;
                // with useTouch off, setting it afterwards would leave the root hidden.
                FloatingConfig.showHints = true;
	    		resumeIndicator();
	    	}
    	}
    }

    /**
     * Clears attached, ready and mappingEnabled but not indicatorVisible or suspended, and changes
     * no view; afterwards the show, pause, resume and toggle methods do nothing until start runs
     * again.
     */
    public void reset() {
    	attached = false;
    	ready = false;
    	mappingEnabled = false;
    }
}
