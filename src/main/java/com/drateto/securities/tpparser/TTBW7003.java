package com.drateto.securities.tpparser;

public class TTBW7003 extends DefaultWParser {
}
