package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belbezo.R;
import com.drateto.widget.DratetoTextView;

public final class ChannelItemBinding {
    private final LinearLayout rootView;

    public final ImageView checkBox;

    public final DratetoTextView nameText;

    public final TextView codeText;

    private ChannelItemBinding(LinearLayout rootView, ImageView checkBox, DratetoTextView nameText, TextView codeText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.codeText = codeText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChannelItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.channel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.check_box;
            ImageView checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.name_text;
            DratetoTextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.code_text;
            TextView codeText = rootView.findViewById(id);
            if (codeText == null) {
                break missingId;
            }

            return new ChannelItemBinding((LinearLayout) rootView, checkBox, nameText, codeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
