package net.renvivex.android.bo.activity.commons.fetcher;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public class AdmobFetcher {
}
