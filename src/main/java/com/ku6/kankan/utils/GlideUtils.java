/*
 * Loads an image URL or resource id into an ImageView through Glide, in variants that differ in
 * placeholder, size, cropping and circular shape. Every circular variant passes a
 * GlideCircleTransform, which cuts a centred square from the decoded bitmap, paints it as a filled
 * circle through a shader and strokes a ring whose width is given in dp and converted to pixels.
 * The transform's id includes border width and color, so Glide's caches keep results with
 * different borders apart. The load itself runs asynchronously inside Glide after each method
 * returns.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ku6.kankan.R;

public class GlideUtils {


	public static void LoadImage(Context mContext, String url, ImageView iv) {

		// RESULT stores the transformed, center-cropped bitmap on disk rather than the source, so
		// the same URL requested at another size is decoded again.
		Glide.with(mContext).load(url).centerCrop()
				.placeholder(R.color.black_overlay)
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.into(iv);
	}

	public static void LoadImage(Context mContext, String url,int placeholder, ImageView iv) {

		Glide.with(mContext).load(url).centerCrop().
				placeholder(placeholder).
				diskCacheStrategy(DiskCacheStrategy.RESULT).
				into(iv);
	}

	public static void LoadImageWithSize(Context mContext, String url, int w, int h, ImageView iv) {

		// override fixes the decoded size at w by h pixels instead of the view's measured size;
		// this variant sets no crop and no placeholder.
		Glide.with(mContext).load(url).override(w, h)
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.into(iv);
	}

	public static void LoadImageWithLocation(Context mContext, Integer id, ImageView iv) {

		// The Integer argument selects Glide's resource-id overload of load, so id must be a
		// drawable or mipmap resource.
		Glide.with(mContext).load(id)
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.into(iv);
	}

	//圆形img 圆圈paint
	public static void LoadCircleImage(Context mContext, String url, ImageView iv) {

		// Ring width 1.5 dp in white. skipMemoryCache(false) leaves memory caching on, as it would
		// be without the call.
		Glide.with(mContext).load(url).skipMemoryCache(false).centerCrop()
				.placeholder(R.mipmap.default_comments_user)
				.transform(new GlideCircleTransform(mContext, 1.5f, mContext.getResources().getColor(R.color.white)))
				.into(iv);
	}

	public static void LoadCircleImageFragment(android.support.v4.app.Fragment fragment, String url, ImageView iv) {
		// Any exception thrown while building or starting the request, for example with a fragment
		// that has no context, is dropped, and the view keeps whatever it showed before.
		try {
			Glide.with(fragment).load(url).centerCrop()
					.skipMemoryCache(false)
					.placeholder(R.mipmap.default_comments_user)
					.transform(new GlideCircleTransform(fragment.getContext(), 1.5f, fragment.getResources().getColor(R.color.white)))
					.into(iv);
		} catch (Exception e) {
		}
	}

	//圆形img 圆圈paint
	public static void LoadCircleImageNoCircle(Context mContext, String url, ImageView iv) {

		// A width of 0 makes the cropped square span the full short side, since nothing is
		// subtracted for the ring.
		Glide.with(mContext).load(url).centerCrop()
				.placeholder(R.mipmap.default_comments_user)
				.transform(new GlideCircleTransform(mContext, 0f, mContext.getResources().getColor(R.color.white)))
				.into(iv);
	}

	//圆形img 圆圈paint
	public static void LoadCircleImageSlick(Context mContext, String url, ImageView iv) {

		Glide.with(mContext).load(url).centerCrop()
				.placeholder(R.mipmap.default_comments_user)
				.transform(new GlideCircleTransform(mContext, 1f, mContext.getResources().getColor(R.color.white)))
				.into(iv);
	}

	public static void LoadCircleImageSlick(Context mContext, String url, int placeholder, ImageView iv) {
		Glide.with(mContext).load(url).centerCrop()
				.placeholder(placeholder)
				.transform(new GlideCircleTransform(mContext, 1f, mContext.getResources().getColor(R.color.white)))
				.into(iv);
	}

	//圆形img 圆圈paint
	public static void LoadCircleImageGrey(Context mContext, String url, ImageView iv) {

		Glide.with(mContext).load(url).centerCrop()
				.placeholder(R.mipmap.default_comments_user)
				.transform(new GlideCircleTransform(mContext, 1f, mContext.getResources().getColor(R.color.gray_e5e9ec)))
				.into(iv);
	}

	//圆形img 圆圈paint
	public static void LoadCircleImageGreyE8(Context mContext, String url, ImageView iv) {

		Glide.with(mContext).load(url).centerCrop()
				.placeholder(R.mipmap.default_comments_user)
				.transform(new GlideCircleTransform(mContext, 1f, mContext.getResources().getColor(R.color.color_e8e8e8)))
				.into(iv);
	}


	/**
	 * Its output size comes only from the source bitmap: outWidth and outHeight are ignored.
	 */
	public static class GlideCircleTransform extends BitmapTransformation {
		/**
		 * Null only when the one-argument constructor is used; circleCrop then draws no ring, and
		 * getId reports "none".
		 */
		private Paint mBorderPaint;
		/**
		 * Ring width in pixels, already multiplied by the display density; it is 0 when the
		 * one-argument constructor is used.
		 */
		private float mBorderWidth;

		public GlideCircleTransform(Context context) {
			super(context);
		}

		public GlideCircleTransform(Context context, float width, int borderColor) {
			super(context);
			// Converts dp to pixels using the system density rather than the density from the
			// passed context; at density 3.0 a width of 1.5 gives 4.5 px.
			mBorderWidth = Resources.getSystem().getDisplayMetrics().density * width;
			mBorderPaint = new Paint();
			mBorderPaint.setDither(true);
			mBorderPaint.setAntiAlias(true);
			mBorderPaint.setColor(borderColor);
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setStrokeWidth(mBorderWidth);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return circleCrop(pool, toTransform);
		}

		private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
			if (source == null) return null;

			// The square side is the short side minus half the ring width, truncated. For a
			// 200×300 source with a 4.5 px ring: 200 − 2.25 = 197.75, giving 197.
			int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2.0f));
			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;

			Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

			// A pooled bitmap of the same size and config is reused when one exists; otherwise a
			// new one is allocated.
			Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(result);
			final Paint paint = new Paint();
			// squared and result are both size×size, so the shader maps pixels one to one, and
			// CLAMP never shows inside the circle.
			BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			paint.setAntiAlias(true);
			float r = size / 2f;
			// Fills the inscribed circle; pixels outside it are not drawn on.
			canvas.drawCircle(r, r, r, paint);
			if (mBorderPaint != null) {
				// A stroke is centred on its path, so insetting by half the width keeps the ring's
				// outer edge at r. With r = 98.5 and a 4.5 px ring, the ring is drawn at 96.25 and
				// spans 94 to 98.5.
				float borderRadius = r - mBorderWidth / 2.0f;
				canvas.drawCircle(r, r, borderRadius, mBorderPaint);
			}
			return result;
		}

		@Override
		public String getId() {
			// Used as the cache key. With the one-argument constructor the id ends in "-0.0-none".
			return getClass().getName() + "-" + mBorderWidth + "-"
					+ (mBorderPaint != null ? String.valueOf(mBorderPaint.getColor()) : "none");
		}
	}

}
