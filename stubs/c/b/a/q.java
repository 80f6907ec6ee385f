/*
 * Stand-in for the core of the interstitial ad network that AdSdk calls (not its real code): it
 * keeps the context and two flags, and its interstitial shows a plain dialog naming the ad.
 */
package c.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class q {

    private static final q instance = new q();
    private static Context context;
    public boolean flagA;
    public boolean flagE;

    public static q g() {
        return instance;
    }

    public static Context f() {
        return context;
    }

    public void a(Context context) {
        q.context = context;
    }

    public void a(boolean flag) {
        flagA = flag;
    }

    public void e(boolean flag) {
        flagE = flag;
    }

    public Interstitial a(Context context, String advertId, String channel, String flag) {
        return new Interstitial("advertId " + advertId + ", channel " + channel + ", flag " + flag);
    }

    public static class Interstitial {

        private final String text;

        Interstitial(String text) {
            this.text = text;
        }

        public void a(Activity activity) {
            new AlertDialog.Builder(activity).setTitle("Interstitial ad").setMessage(text)
                    .setPositiveButton("Close", null).show();
        }
    }
}
