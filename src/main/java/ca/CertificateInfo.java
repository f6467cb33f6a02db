package ca;

/**
 * The certificate state of the login in progress: the CA type and the certificate found.
 */
public class CertificateInfo {
    public String caType = "";
    public Certificate certificate;
}
