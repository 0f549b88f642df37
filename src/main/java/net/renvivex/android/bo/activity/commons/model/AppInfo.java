package net.renvivex.android.bo.activity.commons.model;

/**
 * An entry of the apps-info list: whether users of a package at a lower version are asked to update.
 */
public class AppInfo {

    private String packageName;
    private int version;
    private boolean updateUser;
    private String message;
    private String appLink;

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    public boolean isUpdateUser() {
        return updateUser;
    }

    public String getMessage() {
        return message;
    }

    public String getAppLink() {
        return appLink;
    }
}
