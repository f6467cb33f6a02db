/*
 * Holds an account's menu entries grouped by a type key such as "LIST" or "TGLIST", parsed from
 * strings of the form TYPE=name,code;name,code. The entries can be looked up, pointed at new
 * commands and removed by command code. parseMenuItems splits the string and feeds addMenuItem,
 * which builds a MenuItem whose stock type and transaction-area flag come from the type key.
 * insertItem then places that item in its group list, replacing an item with the same command
 * code. The structure can also travel through an Android Parcel, written and read back in the same
 * order: type, group count, then each key with its typed list.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccountMenuHelper implements Serializable, Parcelable {

	/**
	 * Only the text before the first '=' is checked. For example, "TLIST=Buy,B01" gives type
	 * "TLIST" and returns true, while "QUOTE=x" or a string with no '=' returns false.
	 */
	public static boolean isListMenu(String path) {

		boolean ret = false;

		if (path != null && !path.trim().equals("") && path.indexOf("=") >= 0) {

			String type = path.substring(0, path.indexOf("="));

			if (type.equals("ELIST") || type.equals("FOLIST")
					|| type.equals("FUND") || type.equals("GLIST")
					|| type.equals("HKLIST") || type.equals("LIST")
					|| type.equals("MENU") || type.equals("STKLIST")
					|| type.equals("TELIST") || type.equals("TFOLIST")
					|| type.equals("TGLIST") || type.equals("TLIST")
					|| type.equals("ILIST") || type.equals("TILIST") || type.equals("NLIST")) {
				ret = true;
			}
		}

		return ret;
	}

	public static class MenuItem implements Serializable, Parcelable {

		private static final long serialVersionUID = -5261811622074153401L;

		public String menuType;

		public MenuStockType menuStockType;

		public String itemName;

		public String itemCommand;

		public String itemCommandCode;

		public boolean isPositionTransactionArea;

		public int position;

		/**
		 * setStockType runs on the given type first, so a null menuType fails there before any
		 * field is set.
		 */
		public MenuItem(String menuType) {

			setStockType(menuType);

			this.menuType = menuType;
			itemName = "";
			itemCommand = "";
			itemCommandCode = "";
			isPositionTransactionArea = false;
		}

		/**
		 * Maps each list key and its T-prefixed twin to the same stock type, e.g. "FOLIST" and
		 * "TFOLIST" both give FO. "HKSTK" also gives HK. Any other key, including "", gives
		 * UNDEFINE.
		 */
		private void setStockType(String menuType) {

			if (menuType.equals("LIST") || menuType.equals("TLIST")) {
				menuStockType = MenuStockType.SO;

			} else if (menuType.equals("FOLIST") || menuType.equals("TFOLIST")) {
				menuStockType = MenuStockType.FO;

			} else if (menuType.equals("GLIST") || menuType.equals("TGLIST")) {
				menuStockType = MenuStockType.GO;

			} else if (menuType.equals("ELIST") || menuType.equals("TELIST")) {
				menuStockType = MenuStockType.EO;

			} else if (menuType.equals("HKLIST") || menuType.equals("HKSTK")) {
				menuStockType = MenuStockType.HK;
			} else if (menuType.equals("ILIST") || menuType.equals("TILIST")) {
				menuStockType = MenuStockType.IO;
			} else {
				menuStockType = MenuStockType.UNDEFINE;
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The field order here must match createFromParcel exactly. The stock type is written
			// as its ordinal, so reordering the MenuStockType constants changes what earlier
			// parcels decode to.
			dest.writeInt(menuStockType.ordinal());
			dest.writeString(menuType);
			dest.writeString(itemName);
			dest.writeString(itemCommand);
			dest.writeString(itemCommandCode);
			dest.writeValue(isPositionTransactionArea);
			dest.writeInt(position);
		}

		public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {

			@Override
			public MenuItem createFromParcel(Parcel in) {
				// The item is built with "" so the constructor sets UNDEFINE; the stored ordinal
				// and type then overwrite that.
				MenuItem item = new MenuItem("");
				item.menuStockType = MenuStockType.values()[in.readInt()];
				item.menuType = in.readString();
				item.itemName = in.readString();
				item.itemCommand = in.readString();
				item.itemCommandCode = in.readString();
				item.isPositionTransactionArea = (Boolean) in
						.readValue(Boolean.class.getClassLoader());
				item.position = in.readInt();

				return item;
			}

			@Override
			public MenuItem[] newArray(int size) {
				return new MenuItem[size];
			}

		};
	}

	private static final long serialVersionUID = -421445868091646377L;

	public String type;

	public Map<String, List<MenuItem>> itemGroups;

	public AccountMenuHelper() {
		itemGroups = new HashMap<String, List<MenuItem>>();
	}

	/**
	 * Every item in every group whose command code equals the given code gets the new command, so
	 * a code shared across groups is updated in all of them.
	 */
	public void setItemCommand(String itemCommandCode, String itemCommand) {

		for (Map.Entry<String, List<MenuItem>> entry : itemGroups.entrySet()) {

			List<MenuItem> items = entry.getValue();

			for (MenuItem item : items) {
				if (item.itemCommandCode.equals(itemCommandCode))
					item.itemCommand = itemCommand;
			}
		}
	}

	public void writeItemGroups(Parcel dest, int flags,
			Map<String, List<MenuItem>> data) {

		// The count written first tells readItemGroups how many key/list pairs to read back.
		dest.writeInt(data.size());

		for (Map.Entry<String, List<MenuItem>> entry : data.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeTypedList(entry.getValue());
		}
	}

	public void addItem(String key, MenuItem item) {
		// An index of -1 tells insertItem to append at the end of the group.
		insertItem(key, item, -1);
	}

	/**
	 * Nothing happens for a null or blank key or a null item, and a group is created on first use.
	 * At most one existing item with the same command code is dropped first, so re-adding "B01"
	 * replaces it rather than duplicating it. position comes from the list size after that
	 * removal, e.g. a group of three with no match gives position 3.
	 */
	public void insertItem(String key, MenuItem item, int index) {

		if (key != null && !key.trim().equals("") && item != null) {

			List<MenuItem> items;
			if (!itemGroups.containsKey(key)) {
				items = new ArrayList<MenuItem>();
				itemGroups.put(key, items);
			} else {
				items = itemGroups.get(key);
			}

			for (MenuItem item2 : items) {
				if (item2.itemCommandCode.equals(item.itemCommandCode)) {
					items.remove(item2);
					break;
				}
			}

			item.position = items.size();

			if (index == -1){
				items.add(item);
			} else {
				items.add(index, item);
			}
		}
	}

	/**
	 * Blank or null names are skipped. The type key serves as both the item's menu type and its
	 * group key, and a T-prefixed list key marks the item as a transaction-area entry.
	 */
	public void addMenuItem(String type, String name, String command) {

		if (name != null && !name.trim().equals("")) {
			MenuItem item = new MenuItem(type);
			item.itemName = name;
			item.itemCommandCode = command;
			item.isPositionTransactionArea = isTransactionAreaMenu(type);
			addItem(type, item);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * For example, "LIST=Buy,B01;Sell,S01" gives group "LIST" with items Buy/B01 and Sell/S01.
	 * Only the text between the first and second '=' is read. A pair without a comma is skipped,
	 * and only the first two comma fields are used.
	 */
	public void parseMenuItems(String items) {

		if (items != null && !items.trim().equals("") && items.indexOf("=") >= 0) {

			String[] strs = items.split("=");
			String type = strs[0];

			if (strs.length > 1) {
				
				strs = strs[1].split(";");
				
				for (String str: strs) {
					String[] kv = str.split(",");

					if (kv.length > 1) {
						addMenuItem(type, kv[0], kv[1]);
					}
				}
			}
		}
	}

	/**
	 * Groups are searched in HashMap order, so if one code sits in several groups, which match is
	 * returned is not fixed. Returns null for a null or blank command, or when nothing matches.
	 */
	public MenuItem findItem(String command) {

		if (command != null && !command.trim().equals("")) {

			for (Map.Entry<String, List<MenuItem>> entry : itemGroups
					.entrySet()) {
				List<MenuItem> items = entry.getValue();

				for (MenuItem item2 : items) {

					if (item2.itemCommandCode.equals(command)) {
						return item2;
					}
				}
			}

		}

		return null;
	}

	/**
	 * 依指令碼查找選單項目
	 * 
	 * @param command
	 *            指令碼
	 */
	public MenuItem findItemByCommandCode(String command) {

		// Unlike findItem, a blank string is still searched for here; only null returns early.
		if (command == null) {
			return null;
		}

		for (Map.Entry<String, List<MenuItem>> entry : itemGroups.entrySet()) {
			List<MenuItem> items = entry.getValue();

			for (MenuItem item : items) {
				if (item.itemCommandCode.equals(command)) {
					return item;
				}
			}
		}

		return null;
	}

	/**
	 * 依選單名稱查找選單項目
	 * 
	 * @param name
	 *            選單名稱
	 */
	public MenuItem findItemByName(String name) {

		// TextUtils.isEmpty treats null and "" alike, but a whitespace-only name is still searched
		// for.
		if (TextUtils.isEmpty(name)) {
			return null;
		}

		for (Map.Entry<String, List<MenuItem>> entry : itemGroups.entrySet()) {
			List<MenuItem> items = entry.getValue();

			for (MenuItem item : items) {
				if (item.itemName.equals(name)) {
					return item;
				}
			}
		}

		return null;
	}

	/**
	 * The empty list is returned only for a null or blank key. A non-blank key with no group
	 * returns whatever the map holds for it, which is null.
	 */
	public List<MenuItem> getItems(String key) {

		List<MenuItem> ret = new ArrayList<MenuItem>();

		if (key != null && !key.trim().equals("")) {
			ret = itemGroups.get(key);
		}

		return ret;
	}

	/**
	 * True only for the T-prefixed list keys; addMenuItem uses it to set
	 * isPositionTransactionArea.
	 */
	public boolean isTransactionAreaMenu(String key) {
		return key.equals("TLIST") || key.equals("TGLIST")
				|| key.equals("TELIST") || key.equals("TFOLIST")
				|| key.equals("TILIST");
	}

	/**
	 * Reads in the same order writeToParcel writes: the type string, then the groups.
	 */
	public AccountMenuHelper(Parcel in) {
		this.type = in.readString();
		this.itemGroups = readItemGroups(in, MenuItem.CREATOR);
	}

	public Map<String, List<MenuItem>> readItemGroups(Parcel in,
			Creator<MenuItem> c) {

		int size = in.readInt();
		Map<String, List<MenuItem>> data = new HashMap<String, List<MenuItem>>(
				size);

		List<MenuItem> items;

		// Each key is followed by the list that writeTypedList wrote, and createTypedArrayList
		// reads it back with the MenuItem creator.
		for (int i = 0; i < size; ++i) {

			String key = in.readString();

			items = new ArrayList<MenuItem>();
			data.put(key, in.createTypedArrayList(c));
		}

		return data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		writeItemGroups(dest, flags, itemGroups);
	}

	public static final Parcelable.Creator<AccountMenuHelper> CREATOR = new Parcelable.Creator<AccountMenuHelper>() {

		@Override
		public AccountMenuHelper createFromParcel(Parcel in) {
			return new AccountMenuHelper(in);
		}

		@Override
		public AccountMenuHelper[] newArray(int size) {
			return new AccountMenuHelper[size];
		}

	};

	/**
	 * 依指令碼移除選單項目
	 * 
	 * @param key
	 *            移除群組鍵値
	 * @param command
	 *            移除指令碼
	 */
	public void removeItem(String key, String command) {

		// Nothing is removed unless the key is non-blank, the command is non-empty and findItem
		// finds the command in some group. Within the matching group, every item with that code is
		// removed through the iterator. The remaining items are then renumbered from 0, e.g.
		// removing the middle one of positions 0, 1, 2 leaves 0, 1.
		if (key != null && !key.trim().equals("")) {

			if (command != null && !command.equals("")) {

				if (findItem(command) != null) {

					for (Map.Entry<String, List<MenuItem>> entry : itemGroups
							.entrySet()) {
						String groupId = entry.getKey();

						if (groupId.equals(key)) {

							List<MenuItem> items = itemGroups.get(groupId);
							int position = 0;
							boolean reset = false;

							Iterator<MenuItem> iterator = items.iterator();
							while (iterator.hasNext()) {

								if (iterator.next().itemCommandCode.equals(command)) {
									iterator.remove();
									reset = true;
								}
							}

							if (reset) {

								for (MenuItem item : items) {
									item.position = position;
									position++;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * MenuItem and this creator write these ordinals to parcels, so the order of the constants
	 * must stay fixed.
	 */
	public static enum MenuStockType implements Parcelable {
		UNDEFINE, SO, FO, GO, EO, HK, IO;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

			dest.writeInt(ordinal());
		}

		public static final Parcelable.Creator<MenuStockType> CREATOR = new Parcelable.Creator<MenuStockType>() {

			@Override
			public MenuStockType createFromParcel(Parcel in) {
				return MenuStockType.values()[in.readInt()];
			}

			@Override
			public MenuStockType[] newArray(int size) {
				return new MenuStockType[size];
			}

		};
	}
}
