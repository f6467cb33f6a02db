package com.drateto.telegram.object.mtf;

/** The member server's login reply (JSON). */
public class GetLogin {
    public String code;
    public String mem;
    public String ktime;
    public String kid;
}
