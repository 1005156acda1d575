/*
 * Loads three typefaces from the assets fonts folder, all in the constructor. If an asset is
 * missing, construction throws before any field can be used.
 */
package utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * The game's typefaces, loaded from assets/fonts.
 */
public class FontLoader {

	public Typeface typeface;
	public Typeface font;
	public Typeface geomFont;

	public FontLoader(AssetManager assets) {
		typeface = Typeface.createFromAsset(assets, "fonts/main.ttf");
		font = Typeface.createFromAsset(assets, "fonts/title.ttf");
		geomFont = Typeface.createFromAsset(assets, "fonts/geom.ttf");
	}
}
