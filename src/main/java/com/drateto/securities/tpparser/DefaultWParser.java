package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.AccountMenuHelper;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.TPParameters;

import java.util.Map;

/**
 * Reads a W function reply into an AccountsObject, which goes to tp. Each "\r\n" row is
 * "KEY=value". List rows "TYPE=name,code;name,code" become a table (rows by ";", columns by ",")
 * and, for the menu types, menu items. BTN and RBTN rows become buttons, and the other keys fill
 * the text field of the same name. "@code=command" rows are the commands of the menu items and
 * actions with that code. Other "KEY=value" rows are the server's parameters and go to
 * TPParameters (MENU also does: its titles are the account menu); rows without "=" are skipped.
 */
public class DefaultWParser extends TPBaseParser {

	@Override
	public boolean parse(Context context, TPTelegramData data, String response) {
		String[] rows = (response == null) ? new String[0] : response.split("\r\n");
		return parse(context, data, rows, new AccountsObject(), TPParameters.getInstance());
	}

	@Override
	public boolean parse(Context context, TPTelegramData data, String[] rows,
			AccountsObject accounts, TPParameters parameters) {

		for (String row : rows) {
			int pos = row.indexOf("=");
			if (pos <= 0)
				continue;
			String key = row.substring(0, pos);
			String value = row.substring(pos + 1);

			if (key.startsWith("@")) {
				accounts.putLinkFunc(key, value);
				continue;
			}

			if (AccountMenuHelper.isListMenu(row))
				accounts.getAccountMenuHelper().parseMenuItems(row);

			switch (key) {
				case "LIST":		accounts.setList(toTable(value)); break;
				case "NLIST":		accounts.setNList(toTable(value)); break;
				case "NFOLIST":		accounts.setNfoList(toTable(value)); break;
				case "NGLIST":		accounts.setNgList(toTable(value)); break;
				case "NELIST":		accounts.setNeList(toTable(value)); break;
				case "TLIST":		accounts.setTList(toTable(value)); break;
				case "FOLIST":		accounts.setFoList(toTable(value)); break;
				case "TFOLIST":		accounts.setTfoList(toTable(value)); break;
				case "GLIST":		accounts.setGList(toTable(value)); break;
				case "TGLIST":		accounts.setTgList(toTable(value)); break;
				case "ELIST":		accounts.setEList(toTable(value)); break;
				case "TELIST":		accounts.setTeList(toTable(value)); break;
				case "ILIST":		accounts.setIList(toTable(value)); break;
				case "TILIST":		accounts.setTiList(toTable(value)); break;
				case "HKLIST":
				case "HKSTK":		accounts.setHkStk(toTable(value)); break;
				case "STKLIST":		accounts.setStkList(toTable(value)); break;
				case "FUND":		accounts.setFund(toTable(value)); break;
				case "MENU":
					accounts.setMenu(toTable(value));
					parameters.put(row);
					break;
				case "BTN":
					accounts.setBtn(toTable(value));
					accounts.parseButtons(row, false);
					break;
				case "RBTN":
					accounts.setRbtn(toTable(value));
					accounts.parseButtons(row, true);
					break;
				case "CAP":			accounts.setCap(value); break;
				case "CSS":			accounts.setCss(value); break;
				case "CODE":		accounts.setCode(value); break;
				case "HOLDFLAG":	accounts.setHoldFlag(value); break;
				case "POPFLAG":		accounts.setPopFlag(value); break;
				case "HTML":		accounts.setHtml(value); break;
				case "AGREESIGN":	accounts.setAgreeSign(value); break;
				case "MSG":			accounts.setMsg(value); break;
				case "MSGACT":		accounts.setMsgAct(value); break;
				case "MSGACTSECS":	accounts.setMsgActSecs(value); break;
				case "PTN":			accounts.setPtn(value); break;
				case "DATA":		accounts.setData(value); break;
				case "NEWPAGE":		accounts.setNewPage(value); break;
				case "RELOAD":		accounts.setReload(value); break;
				case "RELOADSEC":	accounts.setReloadSec(value); break;
				case "ACCInfo":		accounts.setAccInfo(value); break;
				case "DLG":			accounts.setDlg(value.split(";")); break;
				case "DLGMODE":		accounts.setDlgMode(value); break;
				case "STKLST":		accounts.setStkLst(value); break;
				case "VART":		accounts.setVarT(value); break;
				case "VARB":		accounts.setVarB(value); break;
				case "ARELOAD":		accounts.setAreload(value); break;
				case "ARELOADURL":	accounts.setAreloadUrl(value); break;
				case "ARELOADSCRIPT": accounts.setAreloadScript(value); break;
				case "URL":			accounts.setUrl(value); break;
				case "URLMODE":		accounts.setUrlMode(value); break;
				case "IBT":			accounts.setIbt(value); break;
				case "PWCENTER":	accounts.PWCENTER = value; break;
				default:			parameters.put(row); break;
			}
		}

		if (accounts.getLinkFunc() != null) {
			for (Map.Entry<String, String> link : accounts.getLinkFunc().entrySet())
				accounts.getAccountMenuHelper().setItemCommand(link.getKey(), link.getValue());
		}

		data.parse_funcID = data.funcID;
		data.tp = accounts;
		return true;
	}

	private static String[][] toTable(String value) {
		String[] rows = value.split(";");
		String[][] table = new String[rows.length][];
		for (int i = 0; i < rows.length; i++)
			table[i] = rows[i].split(",");
		return table;
	}
}
