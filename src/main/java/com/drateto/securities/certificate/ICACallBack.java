package com.drateto.securities.certificate;

/**
 * The certificate authorities whose function ids TPParserFactory knows.
 */
public interface ICACallBack {

    enum CAType {
        TWCA,
        FSCA,
        CHCA,
        YTSCA
    }
}
