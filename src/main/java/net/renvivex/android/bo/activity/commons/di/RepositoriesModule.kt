/*
 * Tells Hilt which concrete repository to inject wherever a repository interface is requested, for
 * the whole application's lifetime. Each @Binds method only declares a mapping, so it has no body.
 * Hilt builds the concrete class through its injectable constructor, and StreamRepository gets its
 * DAOs from RoomDbModule.
 */
package net.renvivex.android.bo.activity.commons.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository
import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepositoryInterface
import net.renvivex.android.bo.activity.commons.data.repo.BreakingRepository
import net.renvivex.android.bo.activity.commons.data.repo.BreakingRepositoryInterface
import net.renvivex.android.bo.activity.commons.data.repo.GeneralRepository
import net.renvivex.android.bo.activity.commons.data.repo.GeneralRepositoryInterface
import net.renvivex.android.bo.activity.commons.data.repo.ProgramRepository
import net.renvivex.android.bo.activity.commons.data.repo.ProgramRepositoryInterface
import net.renvivex.android.bo.activity.commons.data.repo.SavedArticleRepository
import net.renvivex.android.bo.activity.commons.data.repo.SavedArticleRepositoryInterface
import net.renvivex.android.bo.activity.commons.data.repo.ScriptRepository
import net.renvivex.android.bo.activity.commons.data.repo.ScriptRepositoryInterface
import net.renvivex.android.bo.activity.commons.data.repo.SectionComponentRepository
import net.renvivex.android.bo.activity.commons.data.repo.SectionComponentRepositoryInterface
import net.renvivex.android.bo.activity.commons.data.repo.SectionRepository
import net.renvivex.android.bo.activity.commons.data.repo.SectionRepositoryInterface
import net.renvivex.android.bo.activity.commons.data.repo.StreamRepository
import net.renvivex.android.bo.activity.commons.data.repo.StreamRepositoryInterface

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoriesModule {

    /**
     * The method name is free. Hilt matches on the parameter and return types, so the parameter
     * type must implement the return type or the graph fails to compile.
     */
    @Binds
    @Singleton
    abstract fun getArticleRepositoryIne(articleRepository: ArticleRepository) : ArticleRepositoryInterface

    @Binds
    @Singleton
    abstract fun getBreakingRepositoryInterface(breakingRepository: BreakingRepository) : BreakingRepositoryInterface

    @Binds
    @Singleton
    abstract fun getStreamRepositoryInterface(streamRepository: StreamRepository) : StreamRepositoryInterface

    @Binds
    @Singleton
    abstract fun getSectionComponentRepositoryIne(sectionComponentRepository: SectionComponentRepository) : SectionComponentRepositoryInterface

    @Binds
    @Singleton
    abstract fun getSectionRepositoryIne(sectionRepository: SectionRepository) : SectionRepositoryInterface

    @Binds
    @Singleton
    abstract fun getGeneralRepositoryIne(generalRepository: GeneralRepository) : GeneralRepositoryInterface

    @Binds
    @Singleton
    abstract fun getProgramRepositoryInterface(programRepository: ProgramRepository) : ProgramRepositoryInterface

    @Binds
    @Singleton
    abstract fun getSavedArticleRepositoryIne(savedArticleRepository: SavedArticleRepository) : SavedArticleRepositoryInterface

    /**
     * With the scope, Hilt keeps the first instance it builds and returns it to every later
     * consumer. Without the scope, each injection site would get a fresh repository.
     */
    @Binds
    @Singleton
    abstract fun getScriptRepositoryInterface(scriptRepository: ScriptRepository) : ScriptRepositoryInterface

}
