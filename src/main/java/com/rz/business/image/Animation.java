package com.rz.business.image;

/**
 * Animation interface to avoid animation duplication
 * 
 * 
 */
public interface Animation {

	/**
	 *
	 * @param image
	 * @param now
	 * @return true if need update again otherwise false
	 */
	public boolean update(GestureImageView image, long now);
}
