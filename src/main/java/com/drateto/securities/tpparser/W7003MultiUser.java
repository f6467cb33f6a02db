package com.drateto.securities.tpparser;

public class W7003MultiUser extends DefaultWParser {
}
