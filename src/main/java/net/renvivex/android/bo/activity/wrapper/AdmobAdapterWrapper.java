/*
 * Wraps an articles adapter and splices native ads from an AdmobFetcher into its list, placing one
 * ad after each block of articles. Positions are mapped both ways: ad slots resolve to an ad index
 * in the fetcher, and other positions are shifted back to the wrapped adapter's own positions for
 * view type and binding. The number of ads shown is capped by the fetched ads, the list length and
 * a limit. setAdapter must be called before the list is laid out, and both fetcher callbacks and
 * wrapped-adapter changes trigger a full refresh.
 */
package net.renvivex.android.bo.activity.wrapper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.adapter.ArticlesAdapter;
import net.renvivex.android.bo.activity.commons.fetcher.AdmobFetcher;

public class AdmobAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdmobFetcher.AdmobListener {

    private final String TAG = AdmobAdapterWrapper.class.getCanonicalName();

    /**
     * With the defaults, at most three ads appear, at list positions 10, 21 and 32, each after ten
     * articles.
     */
    private static final int DEFAULT_LIMIT_OF_ADS = 3;
    private static final int DEFAULT_NO_OF_DATA_BETWEEN_ADS = 10;
    /**
     * These two values are reserved for ad rows, so the wrapped adapter's own view types must
     * differ from 1 and 2, or its rows get inflated as ad views.
     */
    private static final int VIEW_TYPE_AD_CONTENT = 1;
    private static final int VIEW_TYPE_AD_INSTALL = 2;
    private static final int VIEW_TYPE_COUNT = VIEW_TYPE_AD_INSTALL;
    private ArticlesAdapter mAdapter;
    private int mNoOfDataBetweenAds;
    private int mContentAdsLayoutId;
    private int mInstallAdsLayoutId;
    private int mLimitOfAds;
	AdmobFetcher adFetcher;
	Context mContext;

	/**
	 * Layout ids and spacing get their defaults first. The fetcher is created here so the
	 * test-device and unit-id setters can forward to it, and this wrapper registers for its ad
	 * count changes.
	 */
	public AdmobAdapterWrapper(Context mContext){
		setNoOfDataBetweenAds(DEFAULT_NO_OF_DATA_BETWEEN_ADS);
		setLimitOfAds(DEFAULT_LIMIT_OF_ADS);
		setContentAdsLayoutId(R.layout.adcontentlistview_item);
		setInstallAdsLayoutId(R.layout.adinstalllistview_item);
		this.mContext = mContext;
		adFetcher = new AdmobFetcher();
		adFetcher.addListener(this);
		// Ads start loading at construction, and until some arrive no ad slot is shown.
		adFetcher.prefetchAds(mContext.getApplicationContext());
	}

	public ArticlesAdapter getAdapter() {
		return this.mAdapter;
	}

	public void setAdapter(ArticlesAdapter adapter) {
		this.mAdapter = adapter;
		// Only onChanged is forwarded, and it causes a full refresh here, since ad positions
		// depend on the wrapped item count.
		this.mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}
	
	public int getNoOfDataBetweenAds() {
		return mNoOfDataBetweenAds;
	}

	public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
		this.mNoOfDataBetweenAds = noOfDataBetweenAds;
	}

	public int getLimitOfAds() {
		return mLimitOfAds;
	}

	public void setLimitOfAds(int limitOfAds) {
		this.mLimitOfAds = limitOfAds;
	}
	
	public int getContentAdsLayoutId() {
		return mContentAdsLayoutId;
	}

	public void setContentAdsLayoutId(int mContentAdsLayoutId) {
		this.mContentAdsLayoutId = mContentAdsLayoutId;
	}

	public int getInstallAdsLayoutId() {
		return mInstallAdsLayoutId;
	}

	public void setInstallAdsLayoutId(int mInstallAdsLayoutId) {
		this.mInstallAdsLayoutId = mInstallAdsLayoutId;
	}

	public void setTestDeviceId(String deviceId){
		adFetcher.setTestDeviceId(deviceId);
	}

	public void setAdmobReleaseUnitId(String unitId){
		adFetcher.setAdmobReleaseUnitId(unitId);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Ad view types get an ItemsViewHolder over a freshly inflated native ad view, and every
		// other type is created by the wrapped adapter.
		switch (viewType) {
			case VIEW_TYPE_AD_CONTENT: {
				NativeContentAdView contentAdView = getContentAdView(parent);
				return new ItemsViewHolder(contentAdView);
			}
			case VIEW_TYPE_AD_INSTALL: {
				NativeAppInstallAdView installAdView = getInstallAdView(parent);
				return new ItemsViewHolder(installAdView);
			}
			default: {
				return mAdapter.onCreateViewHolder(parent, viewType);
			}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int viewType = holder.getItemViewType();
		switch(viewType) {
			case VIEW_TYPE_AD_CONTENT: {
				ItemsViewHolder adContentViewHolder = (ItemsViewHolder)holder;
				try{
					// getItem returns null when no ad is available, and the bind method then
					// returns early. If the ad's class disagrees with the view type, a
					// ClassCastException is logged and the row stays unbound.
					bindContentAdView(adContentViewHolder, (NativeContentAdView)adContentViewHolder.itemView, (NativeContentAd)getItem(position));
					adContentViewHolder.nativeAd.setVisibility(View.VISIBLE);
				}catch(ClassCastException e){
					Log.e(getClass().getName(), "", e);
				}
				break;
			}
			case VIEW_TYPE_AD_INSTALL: {
				ItemsViewHolder adInstallViewHolder = (ItemsViewHolder)holder;
				try{
					bindInstallAdView(adInstallViewHolder, (NativeAppInstallAdView)adInstallViewHolder.itemView, (NativeAppInstallAd)getItem(position));
					adInstallViewHolder.nativeAd.setVisibility(View.VISIBLE);
				}catch(ClassCastException e){
					Log.e(getClass().getName(), "", e);
				}
				break;
			}
			default: {
				// Article rows are bound at their wrapped position, so list position 12 becomes
				// article 11 once one ad precedes it.
				int newPosition = getOriginalContentPosition(position);
				ArticlesAdapter.ArticlesViewHolder contentViewHolder = (ArticlesAdapter.ArticlesViewHolder)holder;
				mAdapter.onBindViewHolder(contentViewHolder, newPosition);
				break;
			}
		}
	}

	/******* Content Ad **********/

	private NativeContentAdView getContentAdView(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		NativeContentAdView adView = (NativeContentAdView)inflater.inflate(getContentAdsLayoutId(), parent, false);
		return adView;
	}

	/**
	 * Returns without binding when the view or the ad is missing. Only the headline and the first
	 * image are shown, and the image view is hidden when there are no images.
	 */
	private void bindContentAdView(ItemsViewHolder holder, NativeContentAdView adView, NativeContentAd ad) {
		if(adView == null || ad == null)
			return;

		holder.tvHeader.setText(ad.getHeadline());

		// Each asset view is registered with the ad view before setNativeAd attaches the ad.
		adView.setHeadlineView(holder.tvHeader);

		if(ad.getImages() != null && ad.getImages().size() > 0) {
			holder.ivImage.setImageDrawable(ad.getImages().get(0).getDrawable());
			holder.ivImage.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ivImage.setVisibility(View.GONE);
		}

		adView.setImageView(holder.ivImage);

		adView.setNativeAd(ad);
	}

	/******** Install Ad ************/

	private NativeAppInstallAdView getInstallAdView(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		NativeAppInstallAdView adView = (NativeAppInstallAdView)inflater.inflate(getInstallAdsLayoutId(), parent, false);
		return adView;
	}

	/**
	 * Binds app install ads with the same steps as content ads.
	 */
	private void bindInstallAdView(ItemsViewHolder holder, NativeAppInstallAdView adView, NativeAppInstallAd ad) {
		if(adView == null || ad == null)
			return;

		holder.tvHeader.setText(ad.getHeadline());
		adView.setHeadlineView(holder.tvHeader);

		if(ad.getImages() != null && ad.getImages().size() > 0) {
			holder.ivImage.setImageDrawable(ad.getImages().get(0).getDrawable());
			holder.ivImage.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ivImage.setVisibility(View.GONE);
		}

		adView.setImageView(holder.ivImage);

		adView.setNativeAd(ad);
	}

	@Override
	public int getItemCount() {
		int count = 0;
		if (mAdapter != null) {
			int noOfPublishedAds = getAdsCountToPublish();
			if (mAdapter.getItemCount() > 0) {
				count = mAdapter.getItemCount() + noOfPublishedAds;
			}
		}
		return count;
	}

	public int getAdsCountToPublish(){
		// Takes the smallest of the fetched ads, one ad per full block of articles, and the limit.
		// With 25 articles, 5 fetched ads and the defaults this is min(5, 25/10 = 2, 3) = 2. The
		// wrapped adapter must already be set.
		return Math.min(Math.min(adFetcher.getFetchedAdsCount(), mAdapter.getItemCount() / getNoOfDataBetweenAds()), getLimitOfAds());
	}

	/**
	 * Returns the fetcher's ad for an ad slot that has one, otherwise null.
	 */
	public Object getItem(int position) {
		if (canShowAdAtPosition(position)) {
			int itemIndex = getAdIndex(position);
			return adFetcher.getAdForIndex(itemIndex);
		} else {
			return null;
		}
	}

	@Override
	public int getItemViewType(int position) {
		if(canShowAdAtPosition(position)) {
			int adIndex = getAdIndex(position);
			Object ad = adFetcher.getAdForIndex(adIndex);
			// An ad slot is typed by the class of its fetched ad: app install ads get their own
			// type, and any other ad is treated as a content ad.
			if(ad instanceof NativeAppInstallAd) {
				return VIEW_TYPE_AD_INSTALL;
			}
			return VIEW_TYPE_AD_CONTENT;
		} else {
			int newPosition = getOriginalContentPosition(position);
			return mAdapter.getItemViewType(newPosition);
		}
	}
    
    protected int getOriginalContentPosition(int position) {
    	int noOfPublishedAds = getAdsCountToPublish();
    	// Subtracts the ads placed before this position, one per full block of N+1 rows, but no
    	// more than the ads published. With N=10 and 2 ads published, position 22 gives 22 -
    	// min(22/11 = 2, 2) = 20.
    	int newPosition = position - Math.min(position / (getNoOfDataBetweenAds() + 1), noOfPublishedAds);
        return newPosition;
    }

    protected boolean canShowAdAtPosition(int position) {
        return isAdPosition(position) && isAdAvailable(position);
    }

	private int getAdIndex(int position) {
		// Maps an ad slot to its ad index. With N=10, slots 10, 21 and 32 give 10/10-1 = 0,
		// 21/10-1 = 1 and 32/10-1 = 2.
		int index = (position / getNoOfDataBetweenAds()) - 1;
		return index;
	}

	private boolean isAdPosition(int position) {
		// Every (N+1)-th row is an ad slot. With N=10 these are positions 10, 21, 32 and so on,
		// each following ten article rows.
		return ((position + 1) % (getNoOfDataBetweenAds() + 1) == 0);
	}

	private boolean isAdAvailable(int position) {
		int adIndex = getAdIndex(position);
		// A slot shows an ad only if it lies past the first block, its index is below the limit
		// and the fetcher already holds enough ads. For slot 21 with N=10, index 1 needs at least
		// 2 fetched ads and a limit above 1.
		boolean isAvailable = (position >= getNoOfDataBetweenAds() && adIndex >= 0 && adIndex < getLimitOfAds() && adFetcher.getFetchedAdsCount() > adIndex);
		return isAvailable;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an article's id changes when an ad is inserted before it.
		return position;
	}

	/**
	 * Holds views that both ad layouts must provide by id. The header and image are filled during
	 * binding, and the native_ad_layout container is made visible afterwards.
	 */
	public static class ItemsViewHolder extends RecyclerView.ViewHolder {
		public TextView tvHeader;
		public ImageView ivImage;
		public FrameLayout nativeAd;

		public ItemsViewHolder(View itemView) {
			super(itemView);
			tvHeader = (TextView)itemView.findViewById(R.id.tvHeader);
			ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
			nativeAd = (FrameLayout) itemView.findViewById(R.id.native_ad_layout);
		}
	}

	public void destroyAds(){
		adFetcher.destroyAllAds();
	}

	public void requestUpdateAd(){
		adFetcher.clearMapAds();
	}

	@Override
	public void onAdCountChanged() {
		// Called by the fetcher when its ad count changes. It refreshes the whole list, because
		// the count decides which slots show ads and where articles sit.
		notifyDataSetChanged();
	}
}
