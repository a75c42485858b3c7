/*
 * Builds a loading popup over a background texture, with logo, animal, bar and fill images. An
 * action attached to the fill passes SoundLoader.manager.getProgress() to setLoadingProgress,
 * which swaps the fill's drawable for a region cut to that fraction of a 516 width.
 */
package app.levelcomplete;

import assets.Textures;

import b3.m_2;

import c3.h_2;

import calmeVo.PopupPanel;

import scene.SoundLoader;
import scene.WidgetFactory;

import x3.Image;

import y3.TextureRegionDrawable;

public class LoadingScreen extends PopupPanel
{
	public LoadingScreen()
	{
		super(Textures.load("texture/Loading/loading_bg.jpg"));

		var logo = WidgetFactory.newCenteredSpriteAuto(Textures.load("texture/Loading/loading_logo.png"), content);

		logo.i0(panelWidth / 2, panelHeight / 2 + logo.y() / 1.15f, 1);

		var animal = WidgetFactory.newCenteredSpriteAuto(Textures.load("texture/Loading/loading_animal.png"), content);
		animal.o0(panelWidth, (int)(panelHeight / 1.45f));
		animal.i0(panelWidth / 2, animal.y() / 2, 1);

		var bar = WidgetFactory.newCenteredSpriteAuto(Textures.load("texture/Loading/loading_bar.png"), content);
		bar.i0(panelWidth / 2, panelHeight / 2 - bar.y() * 1.2f, 1);

		Image fill = WidgetFactory.newCenteredSpriteAuto(Textures.load("texture/Loading/loading_fill.png"), content);
		fill.i0(bar.K(1), bar.M(1) + 5, 1);
		fill.f0(8);
		fill.k(new v3.Action()
		{
			@Override
			public boolean a(float delta)
			{
				// 516 is the full fill width, so a progress of 0.5 gives a region 258 wide and 1
				// gives all 516.
				setLoadingProgress(fill, SoundLoader.manager.getProgress(), 516);
				return false;
			}
		});
	}

	// Crops the fill image to the loaded fraction of maxWidth, keeping its left edge in place
	public static void setLoadingProgress(Image image, float progress, float maxWidth)
	{
		progress = q3.MathUtils.a(progress, 0, 1);

		float height = image.y();

		// This point is read with argument 8 before the drawable and size change, and the same 8
		// is passed back at the end, so the image returns to this point after resizing.
		var position = new q3.Vector2(image.K(8), image.M(1));

		h_2 region = ((TextureRegionDrawable)image.B0()).q();

		m_2 texture = region.f();

		// Same texture and the old region's d(), e() and b() values, with the width truncated to
		// int: progress 0.25 and width 516 give 129.
		region = new h_2(texture, region.d(),
			region.e(),
			(int)(maxWidth * progress), region.b());

		image.C0(new TextureRegionDrawable(region));
		image.o0(maxWidth * progress, height);
		image.i0(position.x, position.y, 8);
	}
}
