/*
 * Runs on the UI thread after a device-check pass and picks the startup screen. It acts only if
 * its request number still equals the activity's current one, then stores the login flag on the
 * activity. It shows one of four screens: a block screen when any check value is true, a
 * link-opening screen that starts a LinkOpenTask, the signed-in screen, or the login screen.
 * Afterwards it may start AuthTask mode 0, ask for startup permissions and start a
 * SessionCheckTask.
 */
package app.galsator.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.galsator.player.MainActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class StartScreenTask implements Runnable {
    public final int requestCounter;
    public final MainActivity self;
    public final boolean loggedIn;

    public final Map rep;
    public final String code;

    public StartScreenTask(int requestCounter, MainActivity self, boolean loggedIn, Map rep, String code) {
        this.requestCounter = requestCounter;
        this.self = self;
        this.loggedIn = loggedIn;
        this.rep = rep;
        this.code = code;
    }

    @Override
    public final void run() {
        boolean has2;
        // Stays 0 throughout; it is only passed as the first createLayoutParams argument for the
        // retry button and the hint.
        int requestCounter=0;
        MainActivity self = this.self;
        Map rep = this.rep;
        int i = this.requestCounter;
        // Results of an older request are ignored.
        if (i == self.requestCounter) {
            has2 = this.loggedIn;
            self.loggedIn = has2;
            // isBy starts true and turns false at the first check value that is true, so an empty
            // map keeps it true and shows no block screen.
            boolean isBy = true;
            Collection<?> values;
            if ((values = rep.values()) instanceof Collection && values.isEmpty()) {
            }
            else {
                Iterator<?> it = values.iterator();
                while(it.hasNext()){
                    // Each value must be a Boolean; a null or any other type throws here.
                    if((Boolean)it.next()){

                        isBy = false;
                        break;
                    }
                }

            }
            // A failed check blocks the app and lists how to fix each failure.
            if (isBy==false) {
                // The block screen holds a logo, a centered warning, one card per failed check
                // that has a known fix, a retry button and a hint.
                LinearLayout outer = self.createColumnLayout();
                ImageView logo = BlockScreenUiKt.createLogoView(self, 190, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BlockScreenUiKt.dpToPx(self, 190), -2);
                lp.bottomMargin = BlockScreenUiKt.dpToPx(self, 20);
                outer.addView(logo, lp);
                TextView msg = BlockScreenUiKt.createTextView(self, "التطبيق مش هيشتغل على الجهاز ده", 20.0f, -41606, true);
                msg.setGravity(17);
                outer.addView(msg);
                // Keeps only the checks that reported true, in the map's iteration order, which is
                // the order the cards appear in.
                LinkedHashMap failedRequests = new LinkedHashMap();
                for (Object element : rep.entrySet()) {
                    if ((Boolean) ((Map.Entry) element).getValue()) {
                        failedRequests.put(((Map.Entry) element).getKey(), ((Map.Entry) element).getValue());
                    }
                }
                int count = 0;
                Iterator it = failedRequests.keySet().iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    int i2 = count + 1;
                    if (count < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // A failed check with no entry in blockReasons gets no card, but count still
                    // advances, so later cards keep their delay slot.
                    FixItem fix = (FixItem) BlockScreenUiKt.blockReasons.get(name);
                    if (fix != null) {
                        LinearLayout card = new LinearLayout(self);
                        card.setOrientation(1);
                        card.setBackground(BlockScreenUiKt.roundedBackground(-15592150, 18, 402653183, self));
                        card.setPadding(BlockScreenUiKt.dpToPx(self, 16), BlockScreenUiKt.dpToPx(self, 14), BlockScreenUiKt.dpToPx(self, 16), BlockScreenUiKt.dpToPx(self, 14));
                        // Cards are staggered by 90 per position; for example, the third failed
                        // check (count 2) gets a delay of 180.
                        BlockScreenUiKt.fadeInSlideUp(card, count * 90L);
                        int gravity = 3;
                        int savedRequestCount = 0;
                        card.addView(BlockScreenUiKt.createTextView(self, fix.title, 16.0f, -723457, true));
                        card.addView(BlockScreenUiKt.createBodyText(self, fix.how, 14.0f, -1376455169, 8), BlockScreenUiKt.createLayoutParams(savedRequestCount, 6, gravity, self));
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
                        lp2.topMargin = BlockScreenUiKt.dpToPx(self, 12);
                        outer.addView(card, lp2);
                    }
                    count = i2;
                }
                outer.addView(BlockScreenUiKt.createButton(self, "جرّب تاني", true, new RetryChecksAction(self, 1)),
                        BlockScreenUiKt.createLayoutParams(requestCounter, 24, 3, self));
                TextView hint = BlockScreenUiKt.createBodyText(self, "بعد ما تعدّل الإعداد، اضغط \"جرّب تاني\".", 13.0f, 1811215871, 8);
                hint.setGravity(17);
                outer.addView(hint, BlockScreenUiKt.createLayoutParams(requestCounter, 12, 3, self));
                self.showContent(self.wrapInScrollView(outer));
            } else if (this.code != null) {
                LinearLayout outer2 = self.createColumnLayout();
                ImageView logo2 = BlockScreenUiKt.createLogoView(self, 210, true);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(BlockScreenUiKt.dpToPx(self, 210), -2);
                lp3.bottomMargin = BlockScreenUiKt.dpToPx(self, 24);
                outer2.addView(logo2, lp3);
                TextView txt = BlockScreenUiKt.createBodyText(self, "جاري فتح الرابط…", 17.0f, -1376455169, 8);
                txt.setGravity(17);
                outer2.addView(txt);
                self.showContent(self.wrapInScrollView(outer2));
                // The (String, int) constructor sets kind 1, so the new thread resolves the link
                // code and keeps the same request number i.
                new Thread(new LinkOpenTask(self, this.code, i)).start();
            } else if (has2) {
                self.showSignedInScreen(null);
            } else {
                self.showLoginScreen(null);
            }

            // This second pass inverts the flag: isBy becomes true when any check value is true.
            // AuthTask mode 0 therefore starts only when no check failed, including when the map
            // is empty.
            isBy =false;
            Collection<?> allValues = rep.values();
            if( allValues instanceof Collection){
                if( allValues.isEmpty()){

                } else {
                    Iterator<?> it = allValues.iterator();
                    while (it.hasNext()) {
                        if ((Boolean) it.next()) {
                            isBy = true;
                            break;
                        }
                    }
                }
            }
            if (isBy == false) {
                new Thread(new AuthTask(self, 0)).start();
            }

            // This runs after any of the four screens, the block screen included, whenever the
            // user is logged in.
            if (has2) {
                self.requestStartupPermissions();
            }
            // A session check runs only for a logged-in user with no pending link code, and it
            // reuses request number i.
            if (has2 && this.code == null) {
                new Thread(new SessionCheckTask(self, i)).start();
            }
        }
    }
}
