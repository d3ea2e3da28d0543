/*
 * One colored game piece: a circle of radius r whose top-left corner is (x, y), with value
 * indexing both GameView.colors and the shared bitmaps. draw picks the plain or selected bitmap,
 * move slides the piece toward a target y, and isTouching tests a touch point.
 */
package m6world.fun.factory;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import m6world.fun.swipe.out.GameView;

public class Item extends ItemBase{
	public boolean selected = false; 
	public boolean exist = true; 
	private int value;
	
	Paint p = new Paint();
	float movespeed;
	boolean wrong;
	
	int iw,ih;

	public Item(int n, float x, float y,float r) {
		p.setColor(Color.WHITE);
		p.setStrokeWidth(10f);

		p.setStyle(Paint.Style.STROKE);
		movespeed = 24f;
		this.setX(x);
		this.y = y;
		// PADDING and SHRINK are static, so every new Item resets them for all items; r=30 gives 3
		// and 6.
		PADDING = (int) (r/10f);
		SHRINK = PADDING * 2;
		this.r = r ;
		// Fraction of the gap closed per move call: r=30 closes a third each time.
		movespeed = 10f / r;
		value = n;
		p.setStrokeWidth(r / 5);
		initBmps((int)r);
		p.setColor(GameView.colors[value]);
	}

	@Override 
	public Item clone() {
		return new Item(value, x,y,r);
	}
	@Override
	public void draw(Canvas canvas) {
		
		if(!selected && bmp[value]!= null)
			canvas.drawBitmap(bmp[value], x+PADDING, y+PADDING, p);
		else 
			if(selected && bmps[value]!= null)
		{
			canvas.drawCircle(x+r, y+r, r, p);
			canvas.drawBitmap(bmps[value], x+SHRINK, y+SHRINK, p);
		}
	}
	
	// Eases downward toward the target y; jumps directly when moving up.
	public void move(float y2)
	{
		if(y2 > y)
			y+=(y2-y)*movespeed;
		else y = y2;
	}

	public boolean isTouching (float x2,float y2)
	{
		// Offsets from the center (x+r, y+r); the hit circle has radius sqrt(0.9)·r, about 0.95r.
		x2 = x + r - x2;
		y2 = y + r - y2;
		
		return (x2*x2 + y2 * y2 <= r*r *0.9);
	} 

	public void setNew() {
		value = ItemFactory.createNum();
		// Restarts just above the top edge with a new random value.
		y = -r ; 
		p.setColor(GameView.colors[value]);
	}

	@Override
	public float getY() {
		return y;
	}
	@Override
	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}
	public boolean isSelected() {
		return selected;	
	}

	public void setSelected(boolean is) {
		selected = is;
	}
	public void setWrong() {
		wrong = true;
	}
	public int getValue(){
		return value;
	}
	public void setValue(int n){
		value = n;
	}
	
}
