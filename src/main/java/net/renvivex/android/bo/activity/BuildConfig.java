package net.renvivex.android.bo.activity;

public final class BuildConfig {
	public static final String APPLICATION_ID = "net.renvivex.android.bo.activity";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "aa";
	public static final int VERSION_CODE = 282;
	public static final String VERSION_NAME = "4.0.158";
	public static final boolean DEBUG = false;
}
