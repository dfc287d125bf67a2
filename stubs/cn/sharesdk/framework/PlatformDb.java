// Stand-in for ShareSDK, a share and sign-in service that no registry here serves.
package cn.sharesdk.framework;

/** The platform's one signed-in account, as JSON text; null when none. */
public class PlatformDb {

    private String account;

    /** Signs an account in. */
    public void importData(String json) {
        account = json;
    }

    public String exportData() {
        return account;
    }
}
