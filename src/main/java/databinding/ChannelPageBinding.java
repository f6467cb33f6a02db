package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belbezo.R;

public final class ChannelPageBinding {
    private final LinearLayout rootView;

    public final LinearLayout selectAllRow;

    public final ImageView selectAllCheck;

    public final TextView selectAllText;

    public final RecyclerView channelList;

    private ChannelPageBinding(LinearLayout rootView, LinearLayout selectAllRow, ImageView selectAllCheck, TextView selectAllText, RecyclerView channelList) {
        this.rootView = rootView;
        this.selectAllRow = selectAllRow;
        this.selectAllCheck = selectAllCheck;
        this.selectAllText = selectAllText;
        this.channelList = channelList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChannelPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChannelPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.channel_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelPageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.select_all_row;
            LinearLayout selectAllRow = rootView.findViewById(id);
            if (selectAllRow == null) {
                break missingId;
            }

            id = R.id.select_all_check;
            ImageView selectAllCheck = rootView.findViewById(id);
            if (selectAllCheck == null) {
                break missingId;
            }

            id = R.id.select_all_text;
            TextView selectAllText = rootView.findViewById(id);
            if (selectAllText == null) {
                break missingId;
            }

            id = R.id.channel_list;
            RecyclerView channelList = rootView.findViewById(id);
            if (channelList == null) {
                break missingId;
            }

            return new ChannelPageBinding((LinearLayout) rootView, selectAllRow, selectAllCheck, selectAllText, channelList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
