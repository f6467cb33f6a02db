package com.drateto.securities.tpparser;

public class TSSW7003MultiUser extends DefaultWParser {
}
