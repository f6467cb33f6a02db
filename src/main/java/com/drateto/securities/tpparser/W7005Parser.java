package com.drateto.securities.tpparser;

public class W7005Parser extends DefaultWParser {
}
