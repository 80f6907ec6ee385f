/*
 * Stand-in for the image loader that the SDK calls (not its real code): it hands on to Picasso.
 * An empty url leaves the view empty.
 */
package c.e.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class c_2 {

    private final Context context;
    private String url;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 e(Context context) {
        return new c_2(context);
    }

    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    public void a(ImageView imageView) {
        Picasso.with(context).load(url == null || url.isEmpty() ? null : url).into(imageView);
    }
}
