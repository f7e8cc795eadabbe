/*
 * Runs three in-app walkthroughs on one screen: a seven-page post tour, a five-page profile tour
 * and a three-page my-posts tour. Each tour is a full-screen overlay that shows one page image at
 * a time. Tapping a menu row calls the first-page method of its tour, and after that the overlay's
 * Next, Previous and Skip labels move between pages. No page index is stored: every handler finds
 * the current page by testing which image is VISIBLE, and every page method sets the visibility of
 * all images in its tour. The my-posts views sit in static fields so its first page can be opened
 * from outside, and the lifecycle methods keep an inherited background flag and a stored timestamp
 * current.
 */
package com.prinobex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinobex.R;
import com.prinobex.common.Preferences;

/**
 * Extends BaseActivity, from which it inherits the isBackgroundApp_01_03_2019 field that onResume,
 * onStop and onDestroy write.
 */
public class QuickTutorialActivity extends BaseActivity implements View.OnClickListener {

    Activity activity;
    /**
     * Next, Skip and Previous labels of the profile overlay and the post overlay; once an overlay
     * is open, their listeners from init are what change its page.
     */
    TextView tvProfileNext, tvProfileSkip, tvProfilePrevious,
            tvNext, tvSkip, tvPrevious;
    /**
     * Full-screen containers for the post and profile tours; while either is VISIBLE,
     * onBackPressed closes it instead of leaving the activity.
     */
    RelativeLayout rlMainIntroduction, rlMainProfileIntroduction;
    /**
     * One image per page. A tour's current page is whichever of its images is VISIBLE, and the
     * page methods keep at most one VISIBLE per tour, so each if-else chain in the handlers takes
     * a single branch.
     */
    ImageView ivIntro1, ivIntro2, ivIntro3, ivIntro4, ivIntro5, ivIntro6, ivIntro7,
            ivProfileIntro1, ivProfileIntro2, ivProfileIntro3, ivProfileIntro4, ivProfileIntro5;
    /**
     * Shared by every instance of this activity; the instance that last ran
     * initMyPostIntroductionScreen owns them, which is what the context check in onDestroy tests.
     */
    public static TextView tvNext_post, tvSkip_post, tvPrevious_post;
    public static RelativeLayout rlMainIntroduction_post;
    public static ImageView ivIntro1_post, ivIntro2_post, ivIntro3_post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the animations for the transition that brought this activity on screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);

        setContentView(R.layout.activity_quick_tutorial);
        activity = this;
        // The back button goes through onBackPressed, so it closes an open tour before it ever
        // finishes the activity.
        findViewById(R.id.ibBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both setup methods have to run before any click can arrive, because onBackPressed and
        // the tour handlers read all three overlays and would throw NullPointerException on a
        // field still null.
        init();
        initMyPostIntroductionScreen();
    }

    private void init() {
        // Each menu row restarts its tour at page one, whatever page it was left on, because the
        // first-page methods reset every image of that tour.
        findViewById(R.id.llPostTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPostTutorial();
            }
        });

        findViewById(R.id.llProfileTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenProfileTutorial();
            }
        });

        findViewById(R.id.llMyPostTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenMyPostsTutorial();
            }
        });

        rlMainIntroduction = (RelativeLayout) findViewById(R.id.rlMainIntroduction);
        // Overlays start hidden; a tour appears only when a menu row, or
        // OpenFirstScreenSuggestion_Post for the my-posts tour, makes it VISIBLE.
        rlMainIntroduction.setVisibility(View.GONE);
        // The empty listener makes the overlay clickable, so it consumes taps and the menu rows
        // underneath can't be pressed while a tour is showing.
        rlMainIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Every page image starts GONE, so before the first menu tap no image is VISIBLE and the
        // Next and Previous chains match no branch.
        ivIntro1 = (ImageView) findViewById(R.id.ivIntro1);
        ivIntro1.setVisibility(View.GONE);

        ivIntro2 = (ImageView) findViewById(R.id.ivIntro2);
        ivIntro2.setVisibility(View.GONE);

        ivIntro3 = (ImageView) findViewById(R.id.ivIntro3);
        ivIntro3.setVisibility(View.GONE);

        ivIntro4 = (ImageView) findViewById(R.id.ivIntro4);
        ivIntro4.setVisibility(View.GONE);

        ivIntro5 = (ImageView) findViewById(R.id.ivIntro5);
        ivIntro5.setVisibility(View.GONE);

        ivIntro6 = (ImageView) findViewById(R.id.ivIntro6);
        ivIntro6.setVisibility(View.GONE);

        ivIntro7 = (ImageView) findViewById(R.id.ivIntro7);
        ivIntro7.setVisibility(View.GONE);

        // The post tour's labels are wired below; their handlers read the image fields, which are
        // all assigned above by this point.
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        tvPrevious = (TextView) findViewById(R.id.tvPrevious);

        // Next follows the page order 1, 2, 3, 4, 7, 5, 6 and closes the overlay after page 6. For
        // example, with ivIntro4 VISIBLE a tap calls OpenSevenScreenSuggestion, which shows
        // ivIntro7; the next tap matches the ivIntro7 branch and shows ivIntro5. The branches test
        // the images in numeric order, not page order, which works because only one image is
        // VISIBLE.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivIntro1.getVisibility() == View.VISIBLE) {
                    OpenSecondScreenSuggestion();
                } else if (ivIntro2.getVisibility() == View.VISIBLE) {
                    OpenThirdScreenSuggestion();
                } else if (ivIntro3.getVisibility() == View.VISIBLE) {
                    OpenFourthScreenSuggestion();
                } else if (ivIntro4.getVisibility() == View.VISIBLE) {
                    OpenSevenScreenSuggestion();
                } else if (ivIntro5.getVisibility() == View.VISIBLE) {
                    OpenSixScreenSuggestion();
                } else if (ivIntro6.getVisibility() == View.VISIBLE) {
                    // Closing after the last page hides only the overlay and leaves ivIntro6
                    // VISIBLE; OpenFirstScreenSuggestion resets every image when the tour is
                    // opened again.
                    rlMainIntroduction.setVisibility(View.GONE);
                } else if (ivIntro7.getVisibility() == View.VISIBLE) {
                    OpenFifthScreenSuggestion();
                }
            }
        });

        // Skip hides the overlay from any page without touching the images, relying on the same
        // reset when the tour is reopened.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlMainIntroduction.setVisibility(View.GONE);
            }
        });

        // Previous walks the same order backwards: page 1 closes the overlay, ivIntro5 returns to
        // ivIntro7 through OpenBackFilterOpenScreenSuggestion, and ivIntro7 returns to ivIntro4
        // through OpenBackFifthScreenSuggestion. The Back method names don't match the images they
        // show, so read each method's body rather than its name before rewiring a branch.
        tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivIntro1.getVisibility() == View.VISIBLE) {
                    OpenBackFirstScreenSuggestion();
                } else if (ivIntro2.getVisibility() == View.VISIBLE) {
                    OpenBackSecondScreenSuggestion();
                } else if (ivIntro3.getVisibility() == View.VISIBLE) {
                    OpenBackThirdScreenSuggestion();
                } else if (ivIntro4.getVisibility() == View.VISIBLE) {
                    OpenBackFourthScreenSuggestion();
                } else if (ivIntro5.getVisibility() == View.VISIBLE) {
                    OpenBackFilterOpenScreenSuggestion();
                } else if (ivIntro6.getVisibility() == View.VISIBLE) {
                    OpenBackSixScreenSuggestion();
                } else if (ivIntro7.getVisibility() == View.VISIBLE) {
                    OpenBackFifthScreenSuggestion();
                }
            }
        });

        // Profile Tutorial Screens Get Initialized here.
        rlMainProfileIntroduction = (RelativeLayout) findViewById(R.id.rlMainProfileIntroduction);
        // The profile tour uses the same scheme as the post tour, with five images in plain
        // numeric order.
        rlMainProfileIntroduction.setVisibility(View.GONE);
        // Same touch-blocking empty listener as on the post overlay.
        rlMainProfileIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ivProfileIntro1 = (ImageView) findViewById(R.id.ivProfileIntro1);
        ivProfileIntro1.setVisibility(View.GONE);

        ivProfileIntro2 = (ImageView) findViewById(R.id.ivProfileIntro2);
        ivProfileIntro2.setVisibility(View.GONE);

        ivProfileIntro3 = (ImageView) findViewById(R.id.ivProfileIntro3);
        ivProfileIntro3.setVisibility(View.GONE);

        ivProfileIntro4 = (ImageView) findViewById(R.id.ivProfileIntro4);
        ivProfileIntro4.setVisibility(View.GONE);

        ivProfileIntro5 = (ImageView) findViewById(R.id.ivProfileIntro5);
        ivProfileIntro5.setVisibility(View.GONE);

        tvProfileNext = (TextView) findViewById(R.id.tvProfileNext);
        tvProfileSkip = (TextView) findViewById(R.id.tvProfileSkip);
        tvProfilePrevious = (TextView) findViewById(R.id.tvProfilePrevious);

        // Next runs pages 1 to 5 in order and closes the overlay on page 5; for example, with
        // ivProfileIntro3 VISIBLE it calls OpenFourthProfileScreenSuggestion, which shows
        // ivProfileIntro4.
        tvProfileNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivProfileIntro1.getVisibility() == View.VISIBLE) {
                    OpenSecondProfileScreenSuggestion();
                } else if (ivProfileIntro2.getVisibility() == View.VISIBLE) {
                    OpenThirdProfileScreenSuggestion();
                } else if (ivProfileIntro3.getVisibility() == View.VISIBLE) {
                    OpenFourthProfileScreenSuggestion();
                } else if (ivProfileIntro4.getVisibility() == View.VISIBLE) {
                    OpenFifthProfileScreenSuggestion();
                } else if (ivProfileIntro5.getVisibility() == View.VISIBLE) {
                    rlMainProfileIntroduction.setVisibility(View.GONE);
                }
            }
        });

        tvProfileSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip leaves the current image VISIBLE; OpenFirstProfileScreenSuggestion clears
                // it on the next start.
                rlMainProfileIntroduction.setVisibility(View.GONE);
            }
        });

        // Previous from page 1 closes the tour and hides every image; from page n it shows page
        // n-1, so page 5 goes to ivProfileIntro4 through OpenBackFifthProfileScreenSuggestion.
        tvProfilePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivProfileIntro1.getVisibility() == View.VISIBLE) {
                    OpenBackFirstProfileScreenSuggestion();
                } else if (ivProfileIntro2.getVisibility() == View.VISIBLE) {
                    OpenBackSecondProfileScreenSuggestion();
                } else if (ivProfileIntro3.getVisibility() == View.VISIBLE) {
                    OpenBackThirdProfileScreenSuggestion();
                } else if (ivProfileIntro4.getVisibility() == View.VISIBLE) {
                    OpenBackFourthProfileScreenSuggestion();
                } else if (ivProfileIntro5.getVisibility() == View.VISIBLE) {
                    OpenBackFifthProfileScreenSuggestion();
                }
            }
        });
    }

    /**
     * These fields are static, so code outside this activity can reach them, including through
     * OpenFirstScreenSuggestion_Post. They hold null until this method has run, and again once
     * the activity that set them is destroyed.
     */
    private void initMyPostIntroductionScreen() {
        // My Posts Tutorial Screens Get Initialized here.
        rlMainIntroduction_post = (RelativeLayout) findViewById(R.id.rlMainIntroduction_post);
        // The my-posts overlay also starts hidden; unlike the other two it can be opened from
        // outside through the static OpenFirstScreenSuggestion_Post.
        rlMainIntroduction_post.setVisibility(View.GONE);
        rlMainIntroduction_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ivIntro1_post = (ImageView) findViewById(R.id.ivIntro1_post);
        ivIntro1_post.setVisibility(View.GONE);

        ivIntro2_post = (ImageView) findViewById(R.id.ivIntro2_post);
        ivIntro2_post.setVisibility(View.GONE);

        ivIntro3_post = (ImageView) findViewById(R.id.ivIntro3_post);
        ivIntro3_post.setVisibility(View.GONE);

        tvNext_post = (TextView) findViewById(R.id.tvNext_post);
        tvSkip_post = (TextView) findViewById(R.id.tvSkip_post);
        tvPrevious_post = (TextView) findViewById(R.id.tvPrevious_post);

        // Next goes 1, 2, 3; leaving page 3 closes the overlay and stores FirstTimeMyPostsTutorial
        // as the string "true" in Preferences.
        tvNext_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivIntro1_post.getVisibility() == View.VISIBLE) {
                    OpenSecondScreenSuggestion_Post();
                } else if (ivIntro2_post.getVisibility() == View.VISIBLE) {
                    OpenThirdScreenSuggestion_Post();
                } else if (ivIntro3_post.getVisibility() == View.VISIBLE) {
                    rlMainIntroduction_post.setVisibility(View.GONE);
                    Preferences.SetValues("FirstTimeMyPostsTutorial", "true");
                }
            }
        });

        // Skip stores the same flag as finishing, so skipping counts as having seen the tour.
        // Closing with the back button, or with Previous on page 1, doesn't store it.
        tvSkip_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlMainIntroduction_post.setVisibility(View.GONE);
                Preferences.SetValues("FirstTimeMyPostsTutorial", "true");
            }
        });

        // Previous mirrors Next: page 1 closes the overlay without storing the flag, and pages 2
        // and 3 step back one image.
        tvPrevious_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivIntro1_post.getVisibility() == View.VISIBLE) {
                    OpenBackFirstScreenSuggestion_Post();
                } else if (ivIntro2_post.getVisibility() == View.VISIBLE) {
                    OpenBackSecondScreenSuggestion_Post();
                } else if (ivIntro3_post.getVisibility() == View.VISIBLE) {
                    OpenBackThirdScreenSuggestion_Post();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * OpenPostTutorial, OpenProfileTutorial and OpenMyPostsTutorial only forward to the first-page
     * method of their tour.
     */
    private void OpenPostTutorial() {
        OpenFirstScreenSuggestion();
    }

    private void OpenProfileTutorial() {
        OpenFirstProfileScreenSuggestion();
    }

    private void OpenMyPostsTutorial() {
        OpenFirstScreenSuggestion_Post();
    }

    /**
     * Each page method of the post tour makes the overlay VISIBLE and then sets all seven images,
     * so any of them leaves exactly one image VISIBLE whatever state came before. An added page
     * image would have to be set in every such method, or it could stay visible beside another.
     */
    private void OpenFirstScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.VISIBLE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenSecondScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.VISIBLE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenThirdScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.VISIBLE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenFourthScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.VISIBLE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    /**
     * Shows ivIntro5, which Next reaches from ivIntro7, so it is the sixth page in tour order.
     */
    private void OpenFifthScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.VISIBLE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    /**
     * Shows ivIntro6, the last page; the next tap on Next closes the overlay.
     */
    private void OpenSixScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.VISIBLE);
        ivIntro7.setVisibility(View.GONE);
    }

    /**
     * Shows ivIntro7, which is the fifth page in Next order and is reached from ivIntro4.
     */
    private void OpenSevenScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.VISIBLE);
    }

    /**
     * Going back from page 1 hides the overlay and every image, so the tour state is fully
     * cleared, unlike after Skip.
     */
    private void OpenBackFirstScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.GONE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackSecondScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.VISIBLE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackThirdScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.VISIBLE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackFourthScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.VISIBLE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    /**
     * Previous from ivIntro7 lands here and shows ivIntro4.
     */
    private void OpenBackFifthScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.VISIBLE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    /**
     * Previous from ivIntro6 lands here and shows ivIntro5.
     */
    private void OpenBackSixScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.VISIBLE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.GONE);
    }

    private void OpenBackSevenScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.VISIBLE);
        ivIntro7.setVisibility(View.GONE);
    }

    /**
     * Previous from ivIntro5 lands here and shows ivIntro7, its predecessor in Next order.
     */
    private void OpenBackFilterOpenScreenSuggestion() {
        rlMainIntroduction.setVisibility(View.VISIBLE);

        ivIntro1.setVisibility(View.GONE);
        ivIntro2.setVisibility(View.GONE);
        ivIntro3.setVisibility(View.GONE);
        ivIntro4.setVisibility(View.GONE);
        ivIntro5.setVisibility(View.GONE);
        ivIntro6.setVisibility(View.GONE);
        ivIntro7.setVisibility(View.VISIBLE);
    }

    // Profile Tutorial Screens Logic.
    private void OpenFirstProfileScreenSuggestion() {
        // The profile page methods follow the same rule with five images: each one sets all five,
        // keeping at most one VISIBLE.
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.VISIBLE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenSecondProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.VISIBLE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenThirdProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.VISIBLE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenFourthProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.VISIBLE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenFifthProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.VISIBLE);
    }

    private void OpenSixProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    /**
     * Previous on profile page 1 closes the overlay and clears every image.
     */
    private void OpenBackFirstProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.GONE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenBackSecondProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.VISIBLE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenBackThirdProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.VISIBLE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenBackFourthProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.VISIBLE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenBackFifthProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.VISIBLE);
        ivProfileIntro5.setVisibility(View.GONE);
    }

    private void OpenBackSixProfileScreenSuggestion() {
        rlMainProfileIntroduction.setVisibility(View.VISIBLE);

        ivProfileIntro1.setVisibility(View.GONE);
        ivProfileIntro2.setVisibility(View.GONE);
        ivProfileIntro3.setVisibility(View.GONE);
        ivProfileIntro4.setVisibility(View.GONE);
        ivProfileIntro5.setVisibility(View.VISIBLE);
    }

    // My Posts Tutorial Screens Logic.
    public static void OpenFirstScreenSuggestion_Post() {
        // Being static, it acts on whatever views the static fields hold at the moment of the
        // call, which belong to the instance that last ran initMyPostIntroductionScreen.
        rlMainIntroduction_post.setVisibility(View.VISIBLE);

        ivIntro1_post.setVisibility(View.VISIBLE);
        ivIntro2_post.setVisibility(View.GONE);
        ivIntro3_post.setVisibility(View.GONE);
    }

    /**
     * Each post page method sets all three images every time, keeping one VISIBLE.
     */
    private void OpenSecondScreenSuggestion_Post() {
        rlMainIntroduction_post.setVisibility(View.VISIBLE);

        ivIntro1_post.setVisibility(View.GONE);
        ivIntro2_post.setVisibility(View.VISIBLE);
        ivIntro3_post.setVisibility(View.GONE);
    }

    private void OpenThirdScreenSuggestion_Post() {
        rlMainIntroduction_post.setVisibility(View.VISIBLE);

        ivIntro1_post.setVisibility(View.GONE);
        ivIntro2_post.setVisibility(View.GONE);
        ivIntro3_post.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the overlay and clears all three images without storing FirstTimeMyPostsTutorial.
     */
    private void OpenBackFirstScreenSuggestion_Post() {
        rlMainIntroduction_post.setVisibility(View.GONE);

        ivIntro1_post.setVisibility(View.GONE);
        ivIntro2_post.setVisibility(View.GONE);
        ivIntro3_post.setVisibility(View.GONE);
    }

    private void OpenBackSecondScreenSuggestion_Post() {
        rlMainIntroduction_post.setVisibility(View.VISIBLE);

        ivIntro1_post.setVisibility(View.VISIBLE);
        ivIntro2_post.setVisibility(View.GONE);
        ivIntro3_post.setVisibility(View.GONE);
    }

    private void OpenBackThirdScreenSuggestion_Post() {
        rlMainIntroduction_post.setVisibility(View.VISIBLE);

        ivIntro1_post.setVisibility(View.GONE);
        ivIntro2_post.setVisibility(View.VISIBLE);
        ivIntro3_post.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes only the first VISIBLE overlay in the order post, profile, my-posts, and
        // leaves that overlay's images as they are; the activity finishes only when no overlay is
        // showing.
        if (rlMainIntroduction.getVisibility() == View.VISIBLE) {
            rlMainIntroduction.setVisibility(View.GONE);
        } else if (rlMainProfileIntroduction.getVisibility() == View.VISIBLE) {
            rlMainProfileIntroduction.setVisibility(View.GONE);
        } else if (rlMainIntroduction_post.getVisibility() == View.VISIBLE) {
            rlMainIntroduction_post.setVisibility(View.GONE);
        } else {
            finish();
            // Called after finish so the exit uses the slide animations instead of the default
            // ones.
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground; onStop and onDestroy set the inherited flag back to
        // true.
        isBackgroundApp_01_03_2019 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static views only if this instance created them, checked through the context
        // of the overlay view; a newer instance that has already replaced them keeps its own.
        // Clearing them also drops the references that would otherwise keep this destroyed
        // activity reachable through its views.
        if (rlMainIntroduction_post != null && rlMainIntroduction_post.getContext() == this) {
            tvNext_post = null;
            tvSkip_post = null;
            tvPrevious_post = null;
            rlMainIntroduction_post = null;
            ivIntro1_post = null;
            ivIntro2_post = null;
            ivIntro3_post = null;
        }
        isBackgroundApp_01_03_2019 = true;
        // Stores the current time in milliseconds as a decimal string, as onStop does, so
        // whichever of the two runs last sets the stored value.
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the activity leaves the screen, so the flag and Background_TimeStamp
        // reflect the latest time it went to the background or closed.
        isBackgroundApp_01_03_2019 = true;
        Preferences.SetValues("Background_TimeStamp", "" + System.currentTimeMillis());
    }
}
