package com.renradex.zhifuofboss.view.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the labels, image and typeface shown by a loading indicator. The pull, release and
 * refreshing labels belong to the matching stages of a pull gesture.
 */
public interface ILoadingLayout {
	/**
	 * Set the text of pull label
	 * 
	 * @param pullLabel
	 *            - CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text of refreshing label
	 * 
	 * @param refreshingLabel
	 *            - CharSequence to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the text of release label
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set Drawable to display.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the text last updated label
	 * 
	 * @param lastUpdatedLabel
	 *            - CharSequence to display
	 */
	public void setLastUpdatedLabel(CharSequence lastUpdatedLabel);

	/**
	 * Set the typeface for display text.
	 * 
	 * @param tf
	 *            - Typeface to display with.
	 */
	public void setTextTypeface(Typeface tf);
}
