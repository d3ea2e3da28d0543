/*
 * Builds the 7-row by 6-column grid of Items with random values from 0 to MAX_COUNT-1; createItems
 * must run first, since it sets the static cell size d and radius r that createItem also uses.
 */
package m6world.fun.factory;

import java.util.LinkedList;
import java.util.Random;

public class ItemFactory {
	public static final float RC = 7;	public static final float CC = 6;
	public static int getRC() { return (int)(RC); }
	public static int getCC() { return ((int)CC); }
	public static int MAX_COUNT =  ItemBase.new_img.length;
	
	public static Item createItem(int row, int col) {
		float x = d * col;
		// Rows count upward above the grid: row 1 gives y=-50 when d=60.
		float y = d * (-row) + r / 3;
		int num = createNum();
		return new Item(num, x, y,r); 
	}
	public static Item[][] createItems(float w) {
		Item[][] items = new Item[getRC()][getCC()];
		// w=360 gives d=60 and r=30, placing items[2][3] at x=180, y=130.
		d = w/CC; r = d / 2; 
		for (int i = 0;i < RC; i++) {
			for (int j = 0; j < CC; j++) {
				float x = d * j;
				float y = d * i + r / 3;
				int num = createNum();
				items[i][j] = new Item(num, x, y,r); 
			}
		}
		return items;
	}

	public static int createNum() { 
		return rand.nextInt(MAX_COUNT);
	}
	
	static LinkedList<Integer> nums = new LinkedList<Integer>();

	static Random rand = new Random();
	public static void createNums()
	{
		for(int i=0;i<1000;i++){
			nums.add(createNum());
		}
	}
	static float d, r ;

}
