/*
 * Holds the remote settings that steer the list screen: whether the splash, list, exit and banner
 * ads appear, whether and after how many views the rating prompt shows, which category to load,
 * and details of a promoted app. GridActivity replaces its copy with the fetched one, or uses a
 * fresh instance when the fetch fails. In that case the field defaults decide everything: every
 * show flag is true except showRefCruzada, appiraterViews is 3, and all strings are null.
 */
package karaoke.musicagratis.datamodel;

public class Config {
	private boolean showMenu = true;
	private boolean showExitAd = true;
	private boolean showSplashAd = true;
	private boolean showListAd = true;
	private boolean showAppirater = true;
	/**
	 * GridActivity compares its view counter to this value with equality, so the prompt fires only
	 * on the exact count, for example the third returned video with the default 3.
	 */
	private int appiraterViews = 3;
	private int listAdViews = 1;
	private String promotedAppName = null;
	private String promotedAppThumb = null;
	private String promotedAppLink = null;
	private boolean showRefCruzada = false;
	private boolean showBannerAd = true;
	/**
	 * When null, GridActivity falls back to the category string resource.
	 */
	private String showCategory = null;
	private String splashAdId = null;
	private String listAdId = null;

	public boolean isShowBannerAd() {
		return showBannerAd;
	}

	public void setShowBannerAd(boolean showBannerAd) {
		this.showBannerAd = showBannerAd;
	}

	public int getAppiraterViews() {
		return appiraterViews;
	}
	public void setAppiraterViews(int appiraterViews) {
		this.appiraterViews = appiraterViews;
	}
	public int getListAdViews() {
		return listAdViews;
	}
	public void setListAdViews(int listAdViews) {
		this.listAdViews = listAdViews;
	}
	public String getPromotedAppLink() {
		return promotedAppLink;
	}
	public void setPromotedAppLink(String promotedAppLink) {
		this.promotedAppLink = promotedAppLink;
	}
	public String getPromotedAppName() {
		return promotedAppName;
	}
	public void setPromotedAppName(String promotedAppName) {
		this.promotedAppName = promotedAppName;
	}
	public String getPromotedAppThumb() {
		return promotedAppThumb;
	}
	public void setPromotedAppThumb(String promotedAppThumb) {
		this.promotedAppThumb = promotedAppThumb;
	}
	public boolean isShowAppirater() {
		return showAppirater;
	}
	public void setShowAppirater(boolean showAppirater) {
		this.showAppirater = showAppirater;
	}
	public boolean isShowExitAd() {
		return showExitAd;
	}
	public void setShowExitAd(boolean showExitAd) {
		this.showExitAd = showExitAd;
	}

	public boolean isShowListAd() {
		return showListAd;
	}
	public void setShowListAd(boolean showListAd) {
		this.showListAd = showListAd;
	}
	public boolean isShowMenu() {
		return showMenu;
	}
	public void setShowMenu(boolean showMenu) {
		this.showMenu = showMenu;
	}
	public boolean isShowSplashAd() {
		return showSplashAd;
	}
	public void setShowSplashAd(boolean showSplashAd) {
		this.showSplashAd = showSplashAd;
	}

	public boolean isShowRefCruzada() {
		return showRefCruzada;
	}

	public void setShowRefCruzada(boolean showRefCruzada) {
		this.showRefCruzada = showRefCruzada;
	}

	public String getShowCategory() {
		return showCategory;
	}

	public void setShowCategory(String showCategory) {
		this.showCategory = showCategory;
	}

	public String getSplashAdId() {
		return splashAdId;
	}

	public void setSplashAdId(String splashAdId) {
		this.splashAdId = splashAdId;
	}

	public String getListAdId() {
		return listAdId;
	}

	public void setListAdId(String listAdId) {
		this.listAdId = listAdId;
	}
}
