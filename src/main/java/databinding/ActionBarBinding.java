package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belbezo.R;

public final class ActionBarBinding {
    private final LinearLayout rootView;

    public final Button backButton;

    public final TextView titleText;

    public final Button previousButton;

    public final Button nextButton;

    private ActionBarBinding(LinearLayout rootView, Button backButton, TextView titleText, Button previousButton, Button nextButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActionBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionBarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            Button backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.previous_button;
            Button previousButton = rootView.findViewById(id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.next_button;
            Button nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            return new ActionBarBinding((LinearLayout) rootView, backButton, titleText, previousButton, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
