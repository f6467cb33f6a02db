package g9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belbezo.R;

public final class TopBarBinding {
    private final LinearLayout rootView;

    public final Button back;

    public final TextView title;

    public final ImageView font;

    public final Button prev;

    public final Button next;

    private TopBarBinding(LinearLayout rootView, Button back, TextView title, ImageView font, Button prev, Button next) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
        this.font = font;
        this.prev = prev;
        this.next = next;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TopBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopBarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            Button back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.font;
            ImageView font = rootView.findViewById(id);
            if (font == null) {
                break missingId;
            }

            id = R.id.prev;
            Button prev = rootView.findViewById(id);
            if (prev == null) {
                break missingId;
            }

            id = R.id.next;
            Button next = rootView.findViewById(id);
            if (next == null) {
                break missingId;
            }

            return new TopBarBinding((LinearLayout) rootView, back, title, font, prev, next);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
