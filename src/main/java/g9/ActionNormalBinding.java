package g9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belbezo.R;

public final class ActionNormalBinding {
    private final RelativeLayout rootView;

    public final LinearLayout leftLayout;

    public final Button btnBack;

    public final TextView title;

    public final LinearLayout rightLayout;

    public final Button btnPageUp;

    public final Button btnPageDown;

    private ActionNormalBinding(RelativeLayout rootView, LinearLayout leftLayout, Button btnBack, TextView title, LinearLayout rightLayout, Button btnPageUp, Button btnPageDown) {
        this.rootView = rootView;
        this.leftLayout = leftLayout;
        this.btnBack = btnBack;
        this.title = title;
        this.rightLayout = rightLayout;
        this.btnPageUp = btnPageUp;
        this.btnPageDown = btnPageDown;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActionNormalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionNormalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionNormalBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.left_layout;
            LinearLayout leftLayout = rootView.findViewById(id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.btn_back;
            Button btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = rootView.findViewById(id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.btn_page_up;
            Button btnPageUp = rootView.findViewById(id);
            if (btnPageUp == null) {
                break missingId;
            }

            id = R.id.btn_page_down;
            Button btnPageDown = rootView.findViewById(id);
            if (btnPageDown == null) {
                break missingId;
            }

            return new ActionNormalBinding((RelativeLayout) rootView, leftLayout, btnBack, title, rightLayout, btnPageUp, btnPageDown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
