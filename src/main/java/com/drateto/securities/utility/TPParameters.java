package com.drateto.securities.utility;

public class TPParameters {

	private static TPParameters instance;

	public static synchronized TPParameters getInstance() {
		if (instance == null) {
			instance = new TPParameters();
		}
		return instance;
	}
}
