package com.drateto.telegram.object.mtf;

/** The member server's login request (JSON). */
public class PutLogin {
    public String account;
    public String password;
    public String date;
    public String socialType;
    public String ktime;
    public String kid;
}
