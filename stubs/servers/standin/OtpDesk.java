// Stand-in for the trade server's OTP functions (TP, server key "p", target TP_SERVER): the
// contacts an OTP can go to (stubs/data/otpcontacts.txt), the OTP codes sent, kept while the
// stand-in runs, and the check of the code typed. The messages "sent" stay in an outbox.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * W7014 contact query, W7015 OTP send, W7017 OTP check of one account of a trade-server id.
 * Reply rows split by "\r\n", fields by "|>", each led by a tag (see the README).
 */
public class OtpDesk {
    private final Map<String, String[]> accounts;
    private final Map<String, String[]> contacts;
    private final Map<String, String[]> otps = new HashMap<>();
    private final List<String[]> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    /** accounts: tpaccounts.txt rows by id; contacts: otpcontacts.txt rows (id, phone, mail) by id. */
    public OtpDesk(Map<String, String[]> accounts, Map<String, String[]> contacts) {
        this.accounts = accounts;
        this.contacts = contacts;
    }

    public static boolean handles(String function) {
        return function.matches("W701[457]");
    }

    /** The texts sent to a phone or mail, oldest first. */
    public synchronized List<String> messagesTo(String contact) {
        List<String> texts = new ArrayList<>();
        for (String[] m : outbox) {
            if (m[0].equals(contact)) {
                texts.add(m[1]);
            }
        }
        return texts;
    }

    /** Returns {sub-status, body}: sub-status 1 with "id|>message" when refused. */
    public synchronized String[] answer(String function, Map<String, String> tp) {
        String id = tp.get("ID");
        String branch = branchOf(id, tp.get("AC"));
        if (branch == null) {
            return new String[] {"1", function + "|>查無此帳號"};
        }
        String[] c = contacts.getOrDefault(id, new String[] {id, "", ""});
        if ("W7014".equals(function)) {
            return new String[] {"0", "00|>1" + branch + "\r\n0Y|>1" + c[1] + "|>2" + c[2]};
        }
        if ("W7015".equals(function)) {
            String prefix = "" + (char) ('A' + random.nextInt(26)) + (char) ('A' + random.nextInt(26));
            String code = String.format("%06d", random.nextInt(1000000));
            String guid = UUID.randomUUID().toString();
            otps.put(guid, new String[] {id, tp.get("AC"), prefix + code});
            if (!tp.getOrDefault("PHONE", "").isEmpty() && !c[1].isEmpty()) {
                outbox.add(new String[] {c[1], prefix + "-" + code});
            }
            if (!tp.getOrDefault("MAIL", "").isEmpty() && !c[2].isEmpty()) {
                outbox.add(new String[] {c[2], prefix + "-" + code});
            }
            return new String[] {"0", "00|>1" + guid + "|>2" + prefix};
        }
        String[] otp = otps.get(tp.get("GUID"));
        if (otp == null || !otp[0].equals(id) || !otp[1].equals(tp.get("AC"))) {
            return new String[] {"1", function + "|>驗證碼已失效，請重新發送"};
        }
        if (!otp[2].equals(tp.get("OTP"))) {
            return new String[] {"1", function + "|>驗證碼錯誤"};
        }
        otps.remove(tp.get("GUID"));
        return new String[] {"0", "00|>1驗證成功"};
    }

    private String branchOf(String id, String accountNo) {
        String[] account = id == null ? null : accounts.get(id);
        if (account == null) {
            return null;
        }
        for (String a : account[2].split(";")) {
            String[] b = a.split(",");
            if (b[1].equals(accountNo)) {
                return b[0];
            }
        }
        return null;
    }
}
