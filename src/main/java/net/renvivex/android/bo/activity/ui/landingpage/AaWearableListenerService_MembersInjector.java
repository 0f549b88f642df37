/*
 * Sets the articleRepository and savedArticleRepository fields of an AaWearableListenerService
 * from two Providers. injectMembers reads both providers and assigns the article repository before
 * the saved-article repository. The static inject methods let a caller set either field on its own
 * with an object it already holds.
 */
package net.renvivex.android.bo.activity.ui.landingpage;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository;
import net.renvivex.android.bo.activity.commons.data.repo.SavedArticleRepository;

public final class AaWearableListenerService_MembersInjector implements MembersInjector<AaWearableListenerService> {
  private final Provider<ArticleRepository> articleRepositoryProvider;

  private final Provider<SavedArticleRepository> savedArticleRepositoryProvider;

  public AaWearableListenerService_MembersInjector(
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<SavedArticleRepository> savedArticleRepositoryProvider) {
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.savedArticleRepositoryProvider = savedArticleRepositoryProvider;
  }

  public static MembersInjector<AaWearableListenerService> create(
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<SavedArticleRepository> savedArticleRepositoryProvider) {
    return new AaWearableListenerService_MembersInjector(articleRepositoryProvider, savedArticleRepositoryProvider);
  }

  @Override
  public void injectMembers(AaWearableListenerService instance) {
    // Both providers are queried again on each injection. Whether services receive shared or new
    // repositories depends on how those providers are scoped.
    injectArticleRepository(instance, articleRepositoryProvider.get());
    injectSavedArticleRepository(instance, savedArticleRepositoryProvider.get());
  }

  public static void injectArticleRepository(AaWearableListenerService instance,
      ArticleRepository articleRepository) {
    // Direct assignment needs the field to be reachable from this package, and a null argument is
    // stored as is.
    instance.articleRepository = articleRepository;
  }

  public static void injectSavedArticleRepository(AaWearableListenerService instance,
      SavedArticleRepository savedArticleRepository) {
    instance.savedArticleRepository = savedArticleRepository;
  }
}
