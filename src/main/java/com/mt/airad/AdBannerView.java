/*
 * Hosts ad web views in a fixed-size banner and switches between them with animated transitions.
 * Construction reads the screen density, sizes children from a 320x54 base, and adds two
 * placeholder ImageViews. Web views are always inserted between them, so the first image is child
 * 0 and the second image is last. An ad enters through showResponse or postEntry, which hand a
 * WebViewHolder to showHandler. showEntry then retires stale web views, adds the new one and lets
 * PageAnimator animate it by child index. It also reports the first show of the queue's current ad
 * to AdRequestManager and AdTracker.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class AdBannerView extends AdContainerView{
	
	/**
	 * Base banner size before density scaling; at density 1.5 it becomes 480x81 pixels.
	 */
	private final ViewGroup.LayoutParams baseLayoutParams = new ViewGroup.LayoutParams(320,54);
	private Context context = null;
	private float density;
	private RelativeLayout.LayoutParams childLayoutParams;
	private ImageView firstImage;
	private ImageView secondImage;
    private PageAnimator animator;
	/**
	 * Set by setPlaceholderImage; clearImages does nothing until it is true, and nothing resets
	 * it.
	 */
	private boolean imagesLoaded = false;
	private Handler showHandler = null;
	private Handler hideHandler = null;
	/**
	 * Becomes true on the first show of the queue's current ad and false in requestHide.
	 */
	protected boolean showingAd = false;
	private final int VIEW_ID = 124;
	
	
	protected AdBannerView(Context context,AirAD airAD) {
		super(context);		
		
		initialize(context,airAD);
		
		
	}
	
	static Context contextOf(AdBannerView banner) {
		return banner.context;
	}

	/**
	 * Replaces whatever width and height the caller set and returns the same object. The int cast
	 * truncates: at density 1.33, 54 becomes 71.
	 */
	private ViewGroup.LayoutParams scaleParams(ViewGroup.LayoutParams objectlayoutParam) {
		objectlayoutParam.height = (int) (baseLayoutParams.height * density);
		objectlayoutParam.width = (int) (baseLayoutParams.width * density);
		return objectlayoutParam;
	}
	/**
	 * The banner starts GONE; showEntry makes it visible only for entries that have a controller.
	 */
	private void setupViews(Context context) {
		
		this.setId(VIEW_ID);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setVisibility(View.GONE);

		firstImage = new ImageView(context);
		secondImage = new ImageView(context);
		

		this.addView(firstImage, childLayoutParams);
		this.addView(secondImage, childLayoutParams);
		
	}
	
	/**
	 * readDensity must run before createLayoutParams, which multiplies by density. createAnimator
	 * casts the context to Activity, so the context must be an Activity.
	 */
	private void initialize(Context context,AirAD airAD){
	
		this.context = context;		    
		
		createAnimator(context);
		
		createHandlers();		
		
		readDensity(context);
		
		createLayoutParams();
		
		setupViews(context);
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		
		super.onWindowFocusChanged(hasWindowFocus);		
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		
		super.onWindowVisibilityChanged(visibility);	
	}


	/**
	 * Inserting at getChildCount() - 1 keeps the second image last: two children become image, web
	 * view, image.
	 */
	private void addWebView(WebView webView) {	
		
		this.addView(webView, this.getChildCount() - 1, childLayoutParams);
	}
	
	/**
	 * Marks the queue's current controller as loaded, then asks AdRequestManager for an insert ad
	 * for the shown target.
	 */
	private void reportImpression(WebViewHolder state) {
		if( AdQueue.getInstance().current != null){
			AdQueue.getInstance().current.controller.loaded=true;
		}
		AdRequestManager.getInstance().requestInsertAd(state.controller.target);
	}

	static void removeWebViewAt(final AdBannerView tBannerView_,int i) {
		
		tBannerView_.removeAndDestroy(i);

		
	}
	/**
	 * Shows the given WebViewHolder in the banner
	 * @param state WebViewHolder to show
	 * */
	static void showEntryFor(final AdBannerView banner,final WebViewHolder state) {
			banner.showEntry(state);
	}

	/**
    * Creates transitions between previous and shown ad pages
    * */
	private void animateTransition(boolean isAlert) {
		animator.transition(this, isAlert);	
		
	}
	
	
	private void readDensity(Context context) {
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
	}
	
	/**
	 * The web view must be unparented or already inside an AdBannerView, because the parent is
	 * cast to AdBannerView. Detaching first matters because addView rejects a child that still has
	 * a parent.
	 */
	private void detachFromParent(WebView webView) {
		AdBannerView oldView = (AdBannerView) webView.getParent();
		if (oldView != null) {
			oldView.removeView(webView);
		}
	}

	/**
	 * A null controller marks an alert page: the banner keeps its visibility, the page background
	 * turns transparent, and isAlert is true for the transition. The order is fixed: detach,
	 * prune, add, then animate, because PageAnimator acts only on three or four children.
	 */
	private void showEntry(final WebViewHolder state)	 {
		
			
		
		if( state.controller != null ){
			this.setVisibility(View.VISIBLE);
		}
		else{

			state.webView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		detachFromParent(state.webView);
		
		removeStaleViews();
		
		addWebView(state.webView);
		
		if( this.getBannerBgMode() == 1){
			showFirstPlaceholder();
		}
		this.animateTransition(state.controller == null);
		
		
		WebViewHolder mCurrent = AdQueue.getInstance().current;
		// Entries are matched to the manager's current ad by startTime. The impression and show
		// event are reported only the first time, when loaded is still false. The "102" record is
		// written on every show.
		if(mCurrent != null && mCurrent.controller!=null && state.controller!=null && mCurrent.controller.startTime == state.controller.startTime){

			// First show: flags the ad as loaded so later shows of the same startTime take the
			// else branch.
			if(mCurrent.controller.loaded == false){	
				AdLog.logDebug("bannershow AD " + state.controller.target);
				showingAd = true;
				AdQueue.getInstance().current.controller.loaded = true;
				reportImpression(state);
				AdUtils.sendMessage(context, 2, new int[0]);
				
				// AdTracker gets a context lazily from this view if nothing initialized it
				// earlier.
				if (!AdTracker.isInitialized()) {
					AdTracker.init(this.getContext());
				}
				
				AdTracker.getInstance().recordAdEventUrl("102", mCurrent.controller.target, "",mCurrent.controller.baseUrl + mCurrent.controller.linkUrl);
				return;
			}else{
			
				if (!AdTracker.isInitialized()) {
					AdTracker.init(this.getContext());
				}
				AdTracker.getInstance().recordAdEventUrl("102", mCurrent.controller.target, "",mCurrent.controller.baseUrl + mCurrent.controller.linkUrl);
			
			}
			
			
		}
		
	}
	/**
	 * Creates a JsBridge for the ad's web view and attaches the web view client
	 * @param state WebViewHolder which keeps the webview, its state, and its controller
	 * */
	static void bindEntryFor(AdBannerView banner, WebViewHolder state) {	
			banner.bindWebClient(state);	
	}

	private void createAnimator(Context context) {
		
		animator = new PageAnimator((Activity) context);
	}

	/**
	 * Without a controller, the bridge receives an empty target and startTime 0.
	 */
	private void bindWebClient(WebViewHolder state) {
		
		JsBridge jsh = new JsBridge(context, state.webView, state.controller == null ? "" : state.controller.target,
				state.controller == null ? 0 : state.controller.startTime);
			
		state.webView.setWebViewClient(new AdWebViewClient(this, state, jsh));
		
		if (state.controller == null )
			AdLog.logDebug("ad.addata is null");
	
	}

	
	
	protected void clearImages() {
		if( imagesLoaded == true){
			firstImage.setImageBitmap(null);
			secondImage.setImageBitmap(null);
		}
	}
	


	/**
	 * Index 1 puts the refresh icon in the first image and index 2 puts the forward icon in the
	 * second. Any other index changes no image but still sets imagesLoaded.
	 */
	protected void setPlaceholderImage(int indx) {
		imagesLoaded = true;
		if( indx == 1){
		firstImage.setImageBitmap(ButtonIcons.refreshIcon);
		firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		else if ( indx == 2){
			secondImage.setImageBitmap(ButtonIcons.forwardIcon);
			secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	/**
	 * A null holder is ignored; otherwise showing is deferred to showHandler through a message
	 * carrying the holder.
	 */
	protected void postEntry(WebViewHolder state) {
		if (state != null) {			
		    Message tMsg = new Message();
		    tMsg.obj = state;
		    showHandler.sendMessage(tMsg);
		}		
	}
	
	/**
	 * 	Make hide request
	 * */
	protected void requestHide() {
		// showingAd is cleared at once, before hideHandler processes the message.
		hideHandler.sendEmptyMessage(0);	
		showingAd = false;
	}
	
	
	/**
	 * Caller sizes are discarded; the banner is always the density-scaled 320x54.
	 */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
		super.setLayoutParams(scaleParams(layoutParams));
	
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	/**
	 * Removes the WebView at the given index from the container and destroys it
	 * @param index child index of the WebView to destroy
	 * */
	private void removeAndDestroy(int index) {
		
		try{
		// A non-WebView child at index throws a ClassCastException, which is caught and logged. An
		// index past the end yields null and nothing happens.
		WebView v = (WebView) this.getChildAt(index);
		
		if (v != null) {
			// The view is removed from the hierarchy before its history and cache are cleared and
			// it is destroyed.
			this.removeViewAt(index);
			v.clearHistory();
			v.clearCache(true);
			v.destroy();
		}
		}
		catch(Exception e){
			AdLog.logException("removeAction", e);
		}
		
		
	}

	private void showFirstPlaceholder() {
		setPlaceholderImage(1);
	}

	
	/**
	 * Deletes the webviews if it is not being used anymore
	 * */
	private void removeStaleViews() {
		// Remove the first webView from the container since only two webviews
		// will be used at a time
		if (this.getChildCount() > 3) {
			removeAndDestroy(1);
		}	
		// Three children means one web view sits between the images. It is dropped only if the
		// last transition left it not visible.
		if( this.getChildCount() == 3){
			View vvv = this.getChildAt(1);
			if( vvv.getVisibility() != View.VISIBLE){
				removeAndDestroy(1);
			}
		}
	}

	/**
	 * Same arithmetic as scaleParams, computed once and shared by both images and every added web
	 * view.
	 */
	private void createLayoutParams() {
		int w = (int) (baseLayoutParams.width * density);
		int h = (int) (baseLayoutParams.height * density);
		
		childLayoutParams = new RelativeLayout.LayoutParams(w,h);
		
	}
	

	private void createHandlers() {
		showHandler = new UrlLoadHandler(this);
		hideHandler = new BannerClearHandler(this);	
	}
	

	
	protected void showResponse(AdData ad) {
		WebViewHolder data = new WebViewHolder(ad) ;
		postEntry(data);
	}
}
