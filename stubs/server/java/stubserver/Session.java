package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A login of the stand-in server. An account has one live session: a newer login of the same
 * account takes it over, and the older WEBSID is answered with 401 from then on.
 */
public final class Session {
    private static final Map<String, Session> byWebsid = new HashMap<>();
    private static final Map<String, String> liveByAccount = new HashMap<>();

    public final String websid;
    public final String account;
    /** The project chosen for this session (setGlobalChooseOfficeId). */
    public String officeId;

    private Session(String websid, String account, String officeId) {
        this.websid = websid;
        this.account = account;
        this.officeId = officeId;
    }

    /** Opens a session for an account (its own project chosen), ending the account's older one. */
    static synchronized Session open(String account, String officeId) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), account, officeId);
        byWebsid.put(session.websid, session);
        liveByAccount.put(account, session.websid);
        return session;
    }

    static synchronized Session live(String websid) {
        Session session = byWebsid.get(websid);
        return session != null && websid.equals(liveByAccount.get(session.account)) ? session : null;
    }

    static synchronized void clear() {
        byWebsid.clear();
        liveByAccount.clear();
    }
}
