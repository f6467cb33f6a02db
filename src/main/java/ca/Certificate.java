package ca;

/**
 * A user's CA certificate as the login checks it: its serial number and its end date (yyyyMMdd).
 */
public class Certificate {
    public String serialNumber = "";
    public String notAfter = "";
}
