package telegram;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

public class ParsedTelegram {
    public ArrayList<STKItem> items = new ArrayList<>();
}
