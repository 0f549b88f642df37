/*
 * Room DAO that stores and reads section components, keyed either by component id or by the
 * section path taken from a layout path. Path queries match any section_id that ends with the
 * path, through LIKE '%'||path, and their Flow results pass through distinctUntilChanged. The
 * layout-path insert writes a whole component tree inside one transaction: each component, then
 * its themes, articles, programs with their images and dimensions, and its sub-components. It gets
 * the other DAOs from the database it is passed. updateAllByLayoutPath clears a path's components
 * and then runs that insert, so readers see the old set or the new one.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.Dimension
import net.renvivex.android.bo.activity.commons.data.model.ImageType
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.commons.data.model.SectionComponent
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndArticles
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndRelations

@Dao
abstract class SectionComponentDao : BaseDao<SectionComponent> {

    /**
     * Delegates to the single-entity insert and returns its Long result.
     */
    suspend fun insert(id: String, component: SectionComponent): Long {
        return insert(component)
    }

    @Query("SELECT * FROM section_component WHERE section_component.componentId =:componentId")
    protected abstract fun getComponentById(componentId: String): Flow<SectionComponent>

    /**
     * Room re-runs the query whenever the table is invalidated, so an equal result can be emitted
     * again; distinctUntilChanged drops emissions equal to the previous one.
     */
    fun getDistinctComponentById(componentId: String): Flow<SectionComponent> = getComponentById(componentId)
        .distinctUntilChanged()

    @Transaction
    @Query("SELECT * FROM section_component WHERE section_component.section_id LIKE '%'||:path")
    abstract fun getSectionComponentsAndArticlesByPath(path: String): Flow<List<SectionComponentAndArticles>>

    fun getDistinctSectionComponentsAndArticlesByPath(path: String): Flow<List<SectionComponentAndArticles>> =
        getSectionComponentsAndArticlesByPath(path)
            .distinctUntilChanged()
    /**
     * Example: layoutPath "tv/sections/home" gives indexOf 2 and path "/sections/home". A
     * layoutPath with no '/' gives indexOf -1, and substring(-1) throws
     * StringIndexOutOfBoundsException.
     */
    fun getSectionComponentsAndArticlesByLayoutPath(layoutPath: String): Flow<List<SectionComponentAndArticles>> {
        // The section path is the part of the layout path starting at the first '/'
        val path = layoutPath.substring(layoutPath.indexOf("/"))
        return getDistinctSectionComponentsAndArticlesByPath(path)
    }

    @Transaction
    @Query("SELECT * FROM section_component WHERE section_component.section_id LIKE '%'||:path")
    abstract fun getSectionComponentsAndRelationsByPath(path: String): Flow<List<SectionComponentAndRelations>>

    /**
     * Same suffix match and de-duplication as the articles variant, but it loads the
     * SectionComponentAndRelations projection.
     */
    fun getDistinctSectionComponentsAndRelationsByPath(path: String): Flow<List<SectionComponentAndRelations>> =
        getSectionComponentsAndRelationsByPath(path)
            .distinctUntilChanged()
    fun getSectionComponentsAndRelationsByLayoutPath(layoutPath: String): Flow<List<SectionComponentAndRelations>> {
        val path = layoutPath.substring(layoutPath.indexOf("/"))
        return getDistinctSectionComponentsAndRelationsByPath(path)
    }

    @Transaction
    @Query("SELECT * FROM section_component")
    abstract fun getComponents(): Flow<List<SectionComponent>>

    @Query("DELETE FROM section_component")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM section_component WHERE section_component.componentId =:componentId")
    abstract suspend fun delete(componentId: String)

    /**
     * Sub-components are stored with the same sectionId path, so this also removes them together
     * with their parents.
     */
    @Query("DELETE FROM section_component WHERE section_id LIKE '%'||:path")
    abstract suspend fun deleteSectionComponents(path: String)

    open suspend fun deleteSectionComponentsByLayoutPath(layoutPath: String) {
        val path = layoutPath.substring(layoutPath.indexOf("/"))
        deleteSectionComponents(path)
    }

    /**
     * Every component in the list is tagged with the derived path and its list position, then
     * stored before its children. The children refer to it by comp.uuid, so uuid must already be
     * set on entry.
     */
    @Transaction
    open suspend fun insert(layoutPath: String, components: List<SectionComponent>, database: AaRoomDatabase) {
        val path = layoutPath.substring(layoutPath.indexOf("/"))
        val sectionComponentDao = database.sectionComponentDao()
        val articleDao = database.articleDao()
        val programDao = database.programDao()
        val imageDao = database.imageDao()
        val dimensionDao = database.dimensionDao()
        val themeDao = database.themeDao()
        for (i in components.indices) {
            val comp = components[i]
            comp.sectionId = path
            // Order follows the list index, so the third component in the list gets 2.
            comp.order = i
            sectionComponentDao.insert(comp)
            // Each theme is named by its slot, "light", "night" or "coverage", and linked to the
            // component by uuid.
            comp.themes?.let { themes ->
                themes.light?.name = "light"
                themes.light?.sectionComponentId = comp.uuid
                themeDao.insert(themes.light)
                themes.night?.name = "night"
                themes.night?.sectionComponentId = comp.uuid
                themes.night?.let { themeDao.insert(it) }
                themes.coverage?.name = "coverage"
                themes.coverage?.sectionComponentId = comp.uuid
                themes.coverage?.let { themeDao.insert(it) }
            }
            comp.articles?.let {
                if (it.isNotEmpty()) {
                    for (t: Article in it) {
                        t.sectionComponentId = comp.uuid
                        // Articles are handed to the article DAO's own insert along with the
                        // database, so anything an article contains is written there and not here.
                        articleDao.insert(t.uuid, t, database)
                    }
                }
            }
            comp.programs?.let {
                if (it.isNotEmpty()) {
                    for (t: Program in it) {
                        t.sectionComponentId = comp.uuid
                        // Images are linked to the program through the row id that the program
                        // insert returns, not through a uuid.
                        val programId = programDao.insert(t)
                        t.image?.let { image ->
                            image.programId = programId
                            image.imageType = ImageType.MainImage
                            // The new image row id becomes the imageId of each of its dimension
                            // entries, so the dimensions are inserted only after the image.
                            val imageId = imageDao.insert(image)
                            image.imageUrls?.let { urls ->
                                for (m: Dimension in urls) {
                                    m.imageId = imageId
                                }
                                dimensionDao.insert(urls)
                            }
                        }
                        t.promoImage?.let { p1 ->
                            p1.programId = programId
                            p1.imageType = ImageType.PromoImage
                            val id = imageDao.insert(p1)
                            p1.imageUrls?.let { list ->
                                for (m: Dimension in list) m.imageId = id
                                dimensionDao.insert(list)
                            }
                        }
                        t.tvPromoImage?.let { p2 ->
                            p2.programId = programId
                            p2.imageType = ImageType.TvPromoImage
                            val id = imageDao.insert(p2)
                            p2.imageUrls?.let { list ->
                                for (m: Dimension in list) m.imageId = id
                                dimensionDao.insert(list)
                            }
                        }
                        // The title, logo-background and transparent-logo images are stored
                        // without their dimension lists, unlike the main, promo, TV-promo and
                        // background images.
                        t.titleImage?.let { p3 ->
                            p3.programId = programId
                            p3.imageType = ImageType.TitleImage
                            imageDao.insert(p3)
                        }
                        t.logoBackgroundImage?.let { p4 ->
                            p4.programId = programId
                            p4.imageType = ImageType.LogoBackgroundImage
                            imageDao.insert(p4)
                        }

                        t.logoImageTransparent?.let { p5 ->
                            p5.programId = programId
                            p5.imageType = ImageType.LogoImageTransparent
                            imageDao.insert(p5)
                        }

                        t.backgroundImage?.let { p6 ->
                            p6.programId = programId
                            p6.imageType = ImageType.BackgroundImage
                            val id = imageDao.insert(p6)
                            p6.imageUrls?.let { urls ->
                                for (u in urls) u.imageId = id
                                dimensionDao.insert(urls)
                            }
                        }
                    }
                }
            }
            // Sub-components only get their themes and articles stored, not programs or nested components
            comp.subComponents?.let { components ->
                if (components.isNotEmpty()) {
                    for (j in components) {
                        // A sub-component points to its parent through sectionComponentId. It gets
                        // the parent's path so that path queries and deletes also reach it.
                        j.sectionComponentId = comp.uuid
                        j.sectionId = path
                        // Every sub-component gets order 0, whatever its position among its
                        // siblings.
                        j.order = 0
                        sectionComponentDao.insert(j)
                        j.themes?.let { themes ->
                            themes.light.name = "light"
                            themes.light.sectionComponentId = j.uuid
                            themeDao.insert(themes.light)
                            themes.night.name = "night"
                            themes.night.sectionComponentId = j.uuid
                            themeDao.insert(themes.night)
                            themes.coverage.name = "coverage"
                            themes.coverage.sectionComponentId = j.uuid
                            themeDao.insert(themes.coverage)
                        }
                        // Sub-component articles are inserted even when the list is empty; the
                        // loop simply does nothing in that case.
                        j.articles?.let {
                            for (articles: Article in it) {
                                articles.sectionComponentId = j.uuid
                                articleDao.insert(articles.uuid, articles, database)
                            }
                        }
                    }
                }
            }
        }
    }

    @Transaction
    open suspend fun updateAll(components: List<SectionComponent>) {
        // Deletes every row and then uses the plain list insert. The sectionId and order
        // assignment and the child writes from the layout-path insert are not applied here.
        deleteAll()
        insert(components)
    }

    @Transaction
    open suspend fun updateAllByLayoutPath(layoutPath: String, components: List<SectionComponent>, database: AaRoomDatabase) {
        // Both steps run in one transaction. If the insert fails, the delete is rolled back, and
        // Room notifies observing Flows only once the transaction commits.
        deleteSectionComponentsByLayoutPath(layoutPath)
        insert(layoutPath, components, database)
    }


}
