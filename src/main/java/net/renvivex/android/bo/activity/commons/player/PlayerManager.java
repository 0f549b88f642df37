/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package net.renvivex.android.bo.activity.commons.player;

public class PlayerManager {}
