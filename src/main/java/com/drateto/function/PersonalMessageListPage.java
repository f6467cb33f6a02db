package com.drateto.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.browser.PushHandler;

/**
 * The pushed messages the app has kept, newest first; a tap opens the message
 * (PersonalMessageDetail).
 */
public class PersonalMessageListPage extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Bundle> messages = PushHandler.getMessages();
        Collections.reverse(messages);
        List<String> texts = new ArrayList<>();
        for (Bundle message : messages) {
            texts.add(message.getString("MESSAGE"));
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle config = new Bundle();
                config.putString("Act", messages.get(position).getString("TYPE"));
                config.putString("Sn", messages.get(position).getString("SN"));
                Bundle bundle = new Bundle();
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", "PersonalMessageDetail");
                bundle.putBundle("Config", config);
                callback.saveState(bundle);
            }
        });
        return list;
    }
}
