package net.renvivex.android.bo.activity.commons.di

import javax.inject.Qualifier

/**
 * Marks the Boolean AppModules provides: whether the system is in night mode.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IsSystemDark
