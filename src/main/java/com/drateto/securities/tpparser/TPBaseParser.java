package com.drateto.securities.tpparser;

public abstract class TPBaseParser extends TPParser {
}
