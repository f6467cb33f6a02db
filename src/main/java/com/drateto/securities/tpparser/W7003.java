package com.drateto.securities.tpparser;

public class W7003 extends DefaultWParser {
}
