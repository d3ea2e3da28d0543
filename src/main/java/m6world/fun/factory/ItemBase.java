/*
 * Shared base for board pieces: position and radius fields, the abstract draw and coordinate
 * getters, and static bitmaps built once and shared by every piece. Each color index has a larger
 * bitmap for normal drawing and a smaller one for the selected state.
 */
package m6world.fun.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import m6world.fun.swipe.out.GameActivity;
import m6world.fun.swipe.out.R;

public abstract class ItemBase {
	public static int PADDING = 3;
	public static int SHRINK = PADDING * 3;

	static int[] new_img = {R.drawable.sgreen, R.drawable.sblue, R.drawable.sred,R.drawable.spurple,R.drawable.syellow};
	static int[] ruby_img = {R.drawable.rgreen, R.drawable.rblue, R.drawable.rred,R.drawable.rpurple,R.drawable.ryellow};
	static int[] pool_img = {R.drawable.b6, R.drawable.b2, R.drawable.b3,R.drawable.b4,R.drawable.b5};
	static int[] myfruits = {R.drawable.greenf, R.drawable.bluef, R.drawable.redf,R.drawable.violetf,R.drawable.yellowf};
	
	static Bitmap[] bmp = new Bitmap[new_img.length];
	static Bitmap[] bmps = new Bitmap[new_img.length];
	/**
	 * Once set, initBmps ignores later radii, so bitmap sizes follow the first Item built.
	 */
	static boolean init = false;

	
	public float y;
	public float x;
	public float r;
	public abstract void draw(Canvas canvas) ;

	/**
	 * Scales bm to exactly the requested size; height precedes width in the parameters.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth, scaleHeight);
	    Bitmap resizedBitmap = Bitmap.createBitmap(
	        bm, 0, 0, width, height, matrix, false);
	    return resizedBitmap;
	}

	
	public static void initBmps(int r) {
		if (!init)
		{
			for (int i = 0; i < bmp.length; i++)
			{
				// Width (r-PADDING)*2 drawn at x+PADDING spans x+PADDING to x+2r-PADDING, centered
				// on x+r; r=30 and PADDING=3 give a 54-pixel square.
				bmp[i] = getResizedBitmap(BitmapFactory.decodeResource(GameActivity.context.getResources(), pool_img[i]), (r - ItemBase.PADDING)*2,(r - ItemBase.PADDING)*2);
				bmps[i] = getResizedBitmap(BitmapFactory.decodeResource(GameActivity.context.getResources(), pool_img[i]), (r - ItemBase.SHRINK)*2,(r - ItemBase.SHRINK)*2);
			}
			init = true;
		}
	}
	public abstract float getX();
	public abstract float getY();
	
	 


	
}
