package com.engine.layout;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.ui.SpriteGroup;
import com.game.ui.SpriteItem;
import com.game.ui.TextLabel;

// Places sprites, items, labels and groups on the screen (centre given) or on another's box.
public final class Layout {
	public enum Align {
		LEFT, RIGHT, TOP, BOTTOM, CENTER
	}

	// LEFT/BOTTOM anchor at 0, RIGHT/TOP at twice the centre, CENTER at the centre.
	public static float coordinate(Align anchor, float center, float offset) {
		return span(anchor, 2 * center) + offset;
	}

	// A sprite's matching edge (or its centre) sits on the anchor plus the offset.
	public static void alignSprite(Sprite sprite, Align h, Align v, float centerX, float centerY, float offsetX, float offsetY) {
		align(sprite, h, v, 0, 0, 2 * centerX, 2 * centerY, offsetX, offsetY);
	}

	public static void alignToSprite(Sprite sprite, Align h, Align v, Sprite other, float offsetX, float offsetY) {
		align(sprite, h, v, other.getX(), other.getY(), other.getWidth(), other.getHeight(), offsetX, offsetY);
	}

	public static void alignToItem(Sprite sprite, Align h, Align v, SpriteItem item, float offset) {
		align(sprite, h, v, item.getX() - item.getWidth() / 2, item.getY() - item.getHeight() / 2,
				item.getWidth(), item.getHeight(), offset, offset);
	}

	// An item's position is its centre: anchor plus its own offset.
	public static void alignItem(SpriteItem item, Align h, Align v, float centerX, float centerY) {
		item.setPosition(coordinate(h, centerX, item.getOffsetX()), coordinate(v, centerY, item.getOffsetY()));
	}

	public static void alignLabel(TextLabel label, Align h, Align v, float centerX, float centerY, float offsetX, float offsetY) {
		label.setPosition(coordinate(h, centerX, offsetX), coordinate(v, centerY, offsetY));
	}

	public static void placeGroup(SpriteGroup group, Align h, Align v, float centerX, float centerY) {
		group.setPosition(coordinate(h, centerX, 0), coordinate(v, centerY, 0));
	}

	private static void align(Sprite sprite, Align h, Align v, float x, float y, float width, float height, float offsetX, float offsetY) {
		sprite.setPosition(x + span(h, width) + offsetX - span(h, sprite.getWidth()),
				y + span(v, height) + offsetY - span(v, sprite.getHeight()));
	}

	// Distance from a box's left/bottom to the anchor's edge (or centre).
	private static float span(Align anchor, float size) {
		if (anchor == Align.LEFT || anchor == Align.BOTTOM)
			return 0;
		if (anchor == Align.CENTER)
			return size / 2;
		return size;
	}
}
