package com.drateto.securities.certificate;

/**
 * The certificate a CA login checks: its id, serial number and CA type.
 */
public class CaCertificateInfo {
    public String certId = "";
    public String serialNumber = "";
    public ICACallBack.CAType caType;
}
