/*
 * Stand-in for the ad service's banner, which is not rebuilt here: a solid box with the word "Ad",
 * at the size it is given. It shows no ads and calls no network.
 */
package ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {

    public AdBanner(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF000000);
        setBackgroundColor(0xFFFFD54F);
    }
}
