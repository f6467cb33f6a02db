package ca;

/**
 * Who asks for a certificate after an OTP check: the product, the device's unique id, the user
 * id sent to the CA, and the app's code, platform and version.
 */
public class OtpRequest {
    public String prodId;
    public String uniqueId;
    public String userId;
    public String appCode;
    public String platform;
    public String version;
}
