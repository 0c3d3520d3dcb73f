/*
 * Point-in-rectangle test that treats points on the edges as inside.
 */
package com.b.c;

import com.badlogic.gdx.math.Rectangle;

public final class Rects {
	public static boolean containsPoint(Rectangle rect, float x, float y) {
		// Every bound is inclusive, so x equal to rect.x + rect.width still returns true.
		return (rect.x <= x && rect.x + rect.width >= x && rect.y <= y && rect.y + rect.height >= y);
	}
}
