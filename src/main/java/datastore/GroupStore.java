package datastore;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.drateto.variable.object.EnumSet.CustomListType;

import java.util.List;

import customlist.CustomListManager;

/**
 * The watch-list groups store that IFunction.getPresenter hands out.
 */
public class GroupStore {

    /** Each group's name under its group id. */
    public BaseBundle getGroupNames(Context context, CustomListType type) {
        Bundle names = new Bundle();
        List<String> ids = CustomListManager.getGroupIds(context, type);
        List<String> groupNames = CustomListManager.getGroupNames(context, type);
        for (int i = 0; i < ids.size(); i++) {
            names.putString(ids.get(i), groupNames.get(i));
        }
        return names;
    }
}
